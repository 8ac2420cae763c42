// Stand-in for the analytics SDK's client (com.cm.base.infoc.InfocClient). It sends nothing
// anywhere: while the report switch is OPEN it keeps and logs what it is sent.
package com.cm.base.infoc;

import android.content.Context;
import android.util.Log;

import com.cm.base.infoc.config.InfocConfig;
import com.cm.base.infoc.config.ReportSwitch;

import java.util.ArrayList;
import java.util.List;

public class InfocClient {
    private static final String TAG = "InfocClient";

    private static final List<String> SENT = new ArrayList<>();

    private static boolean debugMode;
    private static String serverUrl;
    private static ReportSwitch reportSwitch = ReportSwitch.CLOSED;
    private static String channel;

    /** In debug mode, reports dropped while the switch is closed are logged too. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setReportSwitch(Context context, ReportSwitch reportSwitch) {
        InfocClient.reportSwitch = reportSwitch;
    }

    public static void init(Context context, String product, String channel, int productId,
            InfocConfig config) {
        InfocClient.channel = channel;
        Log.i(TAG, "init " + product + " #" + productId + " channel " + channel + " device "
                + config.getDeviceId());
    }

    public static void updateChannel(Context context, String channel) {
        InfocClient.channel = channel;
    }

    /**
     * Takes one report; data holds its key=value pairs joined as "k1=v1&k2=v2". While the switch
     * is OPEN it is kept as table + " " + data and logged.
     */
    public static void report(String table, String data) {
        String entry = table + " " + data;
        synchronized (SENT) {
            if (reportSwitch == ReportSwitch.OPEN) {
                SENT.add(entry);
                Log.i(TAG, serverUrl + " (channel " + channel + ") <- " + entry);
            } else if (debugMode) {
                Log.d(TAG, "switch closed, dropped: " + entry);
            }
        }
    }

    /**
     * The reports kept so far, oldest first, each as table + " " + data.
     */
    public static List<String> getSent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
