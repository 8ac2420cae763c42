/*
 * Declares a broadcast receiver that does nothing with any broadcast it receives in onReceive.
 */
package com.telbenex.launcher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A placeholder receiver.
 */
public class PlaceholderReceiverD extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    /* stub */
  }
}
