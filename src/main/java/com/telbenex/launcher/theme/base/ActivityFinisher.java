/*
 * A single-method contract for closing every activity the app has open.
 */
package com.telbenex.launcher.theme.base;

/**
 * Finishes every activity the app has open.
 */
public interface ActivityFinisher {
    void finishAllActivities();
}
