/*
 * Sends one event through ThemeStatistics.report: the event name becomes the table and eventValue
 * goes under the key value.
 */
package com.telbenex.base.util;

import android.content.Context;

import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

/**
 * Sends a single named event as a statistics report.
 */
public class StatisticsReporter {

    public static void reportEvent(Context context, String eventName, String eventValue) {
        // The report is not forced, so nothing is sent without consent; a value v is sent as
        // channel=<id>&value=v.
        ThemeStatistics.report(false, eventName, "value", eventValue);
    }
}
