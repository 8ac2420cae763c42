/*
 * Application class that tracks live activities through its own lifecycle callbacks and sets up
 * environment, statistics, consent and networking when the process starts. onCreate stores the
 * instance, initialises ThemeEnvironment, registers the callbacks and updates consent for EU
 * users. It then runs initThirdParty, which configures the Infoc reporting client and starts the
 * install referrer fetch. finishAllActivities walks the activity list that onActivityCreated fills
 * and onActivityDestroyed empties.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cm.base.infoc.InfocClient;
import com.cm.base.infoc.config.InfocConfig;
import com.cm.base.infoc.config.ReportSwitch;
import com.cm.impl.InfocDelegate;
import com.cm.kinfoc.api.KInfocManager;
import com.telbenex.base.util.PrivacyUtils;
import com.telbenex.base.volley.RequestQueueManager;
import com.telbenex.launcher.cmbase.utils.DeviceUtils;
import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.cmbase.utils.TaskRunner;
import com.telbenex.launcher.theme.base.ActivityFinisher;
import com.telbenex.launcher.theme.base.ThemeEnvironment;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

import java.util.LinkedList;
import java.util.List;

public class ThemeApplication extends Application
        implements Application.ActivityLifecycleCallbacks, ActivityFinisher {

    private static ThemeApplication instance;
    /**
     * Holds each activity from creation to destruction, in creation order.
     */
    private List<Activity> activeActivities = new LinkedList<>();

    private void initThirdParty() {
        KInfocManager.setDelegate(new InfocDelegate());

        // ThemeStatistics is initialised before isReportEnabled and getChannelId are read below.
        ThemeStatistics.getInstance().init();

        InfocClient.setDebugMode(false);
        InfocClient.setServerUrl("http://infoc.example");
        boolean reportEnabled = ThemeStatistics.isReportEnabled();
        InfocClient.setReportSwitch(getApplicationContext(), reportEnabled ? ReportSwitch.OPEN : ReportSwitch.CLOSED);

        InfocConfig config = new InfocConfig(getApplicationContext());
        config.setDeviceId(DeviceUtils.getDeviceId(getApplicationContext()));
        InfocClient.init(this, "beautify_public", ThemeStatistics.getChannelId(getApplicationContext()), 74, config);
        
        // Runs last, after the reporting setup; it does nothing once referrer data was already
        // handled.
        InstallReferrerManager.getInstance().init(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activeActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activeActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ThemeEnvironment.init(this);

        // Makes this object receive the callbacks below for every activity in the process.
        registerActivityLifecycleCallbacks(this);

        updateConsentIfEuUser();

        initThirdParty();

        TaskRunner.init();

        // Short-circuit: non-EU users are allowed without another updateConsent call, and EU users
        // are allowed only when updateConsent returns true.
        if (!EuropeUnionUtils.isEuUser(this) || EuropeUnionUtils.updateConsent(this)) {
            PrivacyUtils.setAllowed(this, true);
        }

        EuropeUnionUtils.init(this);
        RequestQueueManager.init(this);

    }

    public void updateConsentIfEuUser() {
        if (EuropeUnionUtils.isEuUser(this)) {
            EuropeUnionUtils.updateConsent(this);
        }
    }

    @Override
    public void finishAllActivities() {
        // Walks back from the newest activity by index, so a removal during the loop leaves the
        // indices still to visit valid; null entries are skipped.
        for (int i = activeActivities.size() - 1; i >= 0; i--) {
            Activity a = activeActivities.get(i);
            if (a != null) {
                a.finish();
            }
        }
    }
}
