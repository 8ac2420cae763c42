// Stand-in for the install-referrer client library's answer object.
package com.referrer.client.api;

import android.os.Bundle;

/**
 * The Play Store's answer, read from the bundle its referrer service returns under these keys.
 * Times are in seconds.
 */
public class ReferrerInfo {
    public static final String KEY_REFERRER_URL = "install_referrer";
    public static final String KEY_CLICK_TIME = "referrer_click_time";
    public static final String KEY_INSTALL_TIME = "install_time";
    public static final String KEY_INSTANT_EXPERIENCE = "instant_experience_launched";

    private final Bundle data;

    ReferrerInfo(Bundle data) {
        this.data = data;
    }

    public String getReferrerUrl() {
        return data.getString(KEY_REFERRER_URL);
    }

    public long getReferrerClickTime() {
        return data.getLong(KEY_CLICK_TIME);
    }

    public long getInstallTime() {
        return data.getLong(KEY_INSTALL_TIME);
    }

    public boolean isInstantExperienceLaunched() {
        return data.getBoolean(KEY_INSTANT_EXPERIENCE);
    }
}
