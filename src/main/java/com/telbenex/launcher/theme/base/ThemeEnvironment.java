/*
 * Holds the application context for the whole process. init must run before DataConsent or
 * ThemeStatistics.init, which read the context, and getContext returns null until then.
 */
package com.telbenex.launcher.theme.base;

import android.content.Context;

import com.app.engine.script.util.ScreenDimens;
import com.cmcm.gl.engine.c3dengine.C3DEngine;

/**
 * Set up first at app start: keeps the app's context for the parts that have none handed in
 * (statistics, consent), hands the app's resources to ScreenDimens and its context to the
 * renderer.
 */
public final class ThemeEnvironment {

    private static Context appContext;

    private ThemeEnvironment() {
    }

    public static void init(Context context) {
        // Keeping the application context holds no activity alive; a second init replaces the
        // stored context.
        appContext = context.getApplicationContext();
        ScreenDimens.setDisplayMetrics(appContext.getResources());
        C3DEngine.setContext(appContext);
    }

    public static Context getContext() {
        return appContext;
    }
}
