/*
 * Builds report strings and passes them, with a table name, to the analytics client. init copies
 * the context from ThemeEnvironment into the singleton, and report silently drops every call while
 * that context is null. Unless forced, a report also needs current data consent.
 */
package com.telbenex.launcher.theme.base.stats;

import android.content.Context;

import com.cm.base.infoc.InfocClient;
import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.DataConsent;
import com.telbenex.launcher.theme.base.ThemeEnvironment;

/**
 * Statistics reports, sent through the analytics client as "channel=<id>&k1=v1&k2=v2".
 * Nothing is sent before init().
 */
public class ThemeStatistics {

    public static final String DEFAULT_CHANNEL = "10000000";

    private static final ThemeStatistics INSTANCE = new ThemeStatistics();

    private Context context;

    private ThemeStatistics() {
    }

    public static ThemeStatistics getInstance() {
        return INSTANCE;
    }

    public void init() {
        context = ThemeEnvironment.getContext();
    }

    /**
     * True while the user consents to data collection.
     */
    public static boolean isReportEnabled() {
        return DataConsent.current().isAgreed();
    }

    /**
     * The channel saved from the install referrer, else the default one.
     */
    public static String getChannelId(Context context) {
        return context.getSharedPreferences(EuropeUnionUtils.PREFS_CHANNEL, Context.MODE_PRIVATE)
                .getString(EuropeUnionUtils.KEY_CHANNEL, DEFAULT_CHANNEL);
    }

    /**
     * @param force send without asking isReportEnabled first; the analytics client's switch
     *              still applies.
     * @param keysAndValues key, value, key, value...
     */
    public static void report(boolean force, String table, String... keysAndValues) {
        Context context = INSTANCE.context;
        // Reads as: no context, or not forced and no consent. So force skips only the consent
        // check.
        if (context == null || !force && !isReportEnabled()) {
            return;
        }
        StringBuilder data = new StringBuilder("channel=").append(getChannelId(context));
        // Pairs are read two at a time, and an unpaired last key is dropped. With no saved
        // channel, table t with a, 1, b gives channel=10000000&a=1. Keys and values are appended
        // as they are.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            data.append('&').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        InfocClient.report(table, data.toString());
    }
}
