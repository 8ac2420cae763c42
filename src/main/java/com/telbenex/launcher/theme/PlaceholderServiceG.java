/*
 * Declares a service whose only override, onBind, returns null for every intent.
 */
package com.telbenex.launcher.theme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * A placeholder service.
 */
public class PlaceholderServiceG extends Service {
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
