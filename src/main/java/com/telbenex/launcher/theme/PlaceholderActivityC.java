/*
 * Declares an activity whose onCreate passes straight to Activity.onCreate and sets no content
 * view of its own.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A placeholder activity.
 */
public class PlaceholderActivityC extends Activity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
