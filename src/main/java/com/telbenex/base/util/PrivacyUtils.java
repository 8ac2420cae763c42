/*
 * Stores data-collection consent as one boolean in the private preferences file named by PREFS.
 * isAllowed reads it and record writes it, and setAllowed also pushes the new value to the report
 * switch through DataConsent.
 */
package com.telbenex.base.util;

import android.content.Context;

import com.telbenex.launcher.theme.base.DataConsent;

/**
 * Records whether the user allows data collection.
 */
public class PrivacyUtils {

    private static final String PREFS = "privacy";
    private static final String KEY_ALLOWED = "allowed";

    /**
     * Records the consent and syncs it to the statistics report switch.
     */
    public static void setAllowed(Context context, boolean allowed) {
        // Recording comes first because the new DataConsent reads isAllowed in its constructor,
        // and apply updates the in-memory preferences at once, so sync sends the value just
        // stored.
        record(context, allowed);
        new DataConsent().sync();
    }

    /**
     * Records the consent on the given one; its sync() hands it on.
     */
    public static void setAgreed(DataConsent consent, boolean agreed) {
        // Unlike setAllowed, this does not call sync; the caller must do so for the report switch
        // to change.
        consent.setAgreed(agreed);
        record(consent.getContext(), agreed);
    }

    public static boolean isAllowed(Context context) {
        // Answers false while nothing has been recorded.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_ALLOWED, false);
    }

    private static void record(Context context, boolean allowed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ALLOWED, allowed).apply();
    }
}
