/*
 * Decides whether EU rules apply and keeps the related flags in shared preferences. isEuropeUnion
 * looks up a country code and tests it against a fixed list, and init caches that answer for
 * getUrlSuffix. The protocol agreement lives in the isFirstLauncher preferences under the key that
 * AgreeDialog writes and ThemeDetail reads. updateConsent turns a missing agreement into withdrawn
 * data consent, and saveChannel stores the channel that ThemeStatistics later reads.
 */
package com.telbenex.launcher.cmbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telbenex.base.util.PrivacyUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * EU rules: whether the device is in the EU (by its SIM or network country, else the locale),
 * the user's agreement to the EU protocol, and the install channel.
 */
public class EuropeUnionUtils {

    /**
     * This file and KEY_CHANNEL are shared with ThemeStatistics.getChannelId, which reads the
     * channel saved here.
     */
    public static final String PREFS_CHANNEL = "channel";
    public static final String KEY_CHANNEL = "cn";
    public static final String KEY_CHANNEL2 = "cn2";

    private static final String PREFS_PROTOCOL = "isFirstLauncher";
    private static final String KEY_AGREED = "isAgreeEuropeUnionProtocol";

    private static final List<String> EU_COUNTRIES = Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie",
            "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se");

    /**
     * Set only by init; it stays false until init runs, so getUrlSuffix answers &eu=0 before then.
     */
    private static boolean europeUnion;

    public static boolean isEuropeUnion(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            // An empty SIM country falls back to the network country. When both are empty, or
            // there is no telephony service, the default locale decides.
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Lowercased with a fixed locale so that an upper-case locale country such as DE matches
        // de in the list; an empty code matches nothing.
        return country != null && EU_COUNTRIES.contains(country.toLowerCase(Locale.US));
    }

    /**
     * The user falls under the EU rules when the device is in the EU.
     */
    public static boolean isEuUser(Context context) {
        return isEuropeUnion(context);
    }

    private static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS_PROTOCOL, Context.MODE_PRIVATE)
                .getBoolean(KEY_AGREED, false);
    }

    /**
     * True once the protocol is agreed, so that the ad config may load at once; an EU user who
     * still has to agree gets it loaded only after agreeing.
     */
    public static boolean isProtocolAgreed(Context context) {
        return isAgreed(context);
    }

    /**
     * Brings the consent in line with the agreement: a missing (or revoked) agreement withdraws
     * it. Returns whether the protocol is agreed.
     */
    public static boolean updateConsent(Context context) {
        boolean agreed = isAgreed(context);
        // Only a missing agreement changes anything: consent is recorded as false and the report
        // switch is closed. An existing agreement leaves the stored consent as it is.
        if (!agreed) {
            PrivacyUtils.setAllowed(context, false);
        }
        return agreed;
    }

    public static void init(Context context) {
        europeUnion = isEuropeUnion(context);
    }

    public static void saveChannel(Context context, String cn, String cn2) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_CHANNEL,
                Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CHANNEL, cn);
        editor.putString(KEY_CHANNEL2, cn2);
        editor.apply();
    }

    /**
     * Tells the pages the app opens whether the EU rules apply, as found by init.
     */
    public static String getUrlSuffix() {
        return europeUnion ? "&eu=1" : "&eu=0";
    }
}
