/*
 * Holds one application context for network request queues, set under a lock on the first init.
 */
package com.telbenex.base.volley;

import android.content.Context;

/**
 * Keeps the app's context that network requests are queued with; set up once, later calls keep
 * it.
 */
public class RequestQueueManager {

    private static Context appContext;

    public static synchronized void init(Context context) {
        // Only the first call stores a context, and later calls are ignored even with another
        // context. The application context is what gets kept, so passing an activity does not hold
        // that activity.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
