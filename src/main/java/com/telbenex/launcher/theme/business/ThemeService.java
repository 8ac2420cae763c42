/*
 * Declares an Android service that does no work of its own and refuses binding by returning null.
 */
package com.telbenex.launcher.theme.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ThemeService extends Service {
    public ThemeService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
