/*
 * Declares a service that allows no binding, since onBind returns a null IBinder.
 */
package com.telbenex.launcher.theme.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ThemeService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
