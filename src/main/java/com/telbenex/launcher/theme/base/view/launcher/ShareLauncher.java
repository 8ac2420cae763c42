/*
 * ActivityLauncher with no package or class, so the cloned intent is launched without a target.
 */
package com.telbenex.launcher.theme.base.view.launcher;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ShareLauncher extends ActivityLauncher {

    public ShareLauncher(Context context, Intent intent, List<ActivityLauncher> hint) {
        super(context, intent, null, null);
    }
}
