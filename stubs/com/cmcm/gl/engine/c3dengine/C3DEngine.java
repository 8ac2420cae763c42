/*
 * Keeps one static Context; getContext gives null until setContext is called.
 */
package com.cmcm.gl.engine.c3dengine;

import android.content.Context;

/**
 * Stand-in for the GL renderer's engine entry point: it only holds the application context that
 * app start hands over, for the code that asks the engine for it.
 */
public class C3DEngine {

    private static Context context;

    public static void setContext(Context context) {
        C3DEngine.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
