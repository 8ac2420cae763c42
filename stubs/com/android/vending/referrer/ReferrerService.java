// Stand-in for the Play Store's install-referrer service (the other side of
// com.referrer.client.api.ReferrerClient). It answers what these System properties give it:
// "referrer.url" (the referrer text), "referrer.clickTime" and "referrer.installTime" (seconds),
// "referrer.instantExperience" (true/false). Unset, the url is null and the times are 0.
package com.android.vending.referrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.referrer.InstallReferrerService;
import com.referrer.client.api.ReferrerInfo;

public class ReferrerService extends Service {
    public static final String PROP_URL = "referrer.url";
    public static final String PROP_CLICK_TIME = "referrer.clickTime";
    public static final String PROP_INSTALL_TIME = "referrer.installTime";
    public static final String PROP_INSTANT_EXPERIENCE = "referrer.instantExperience";

    private final IBinder binder = new InstallReferrerService.Stub() {
        @Override
        public Bundle getInstallReferrer(Bundle params) {
            Bundle answer = new Bundle();
            answer.putString(ReferrerInfo.KEY_REFERRER_URL, System.getProperty(PROP_URL));
            answer.putLong(ReferrerInfo.KEY_CLICK_TIME, Long.getLong(PROP_CLICK_TIME, 0));
            answer.putLong(ReferrerInfo.KEY_INSTALL_TIME, Long.getLong(PROP_INSTALL_TIME, 0));
            answer.putBoolean(ReferrerInfo.KEY_INSTANT_EXPERIENCE,
                    Boolean.getBoolean(PROP_INSTANT_EXPERIENCE));
            return answer;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
