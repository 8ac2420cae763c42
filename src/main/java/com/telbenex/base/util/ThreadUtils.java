/*
 * Posts a runnable to TaskRunner's main-thread queue, so TaskRunner.init must have run first.
 */
package com.telbenex.base.util;

import com.telbenex.launcher.cmbase.utils.TaskRunner;

public class ThreadUtils {

    public static void postOnUiThread(Runnable runnable) {
        TaskRunner.post(TaskRunner.QUEUE_MAIN, runnable);
    }
}
