/*
 * Takes a snapshot of the recorded consent when built. setAgreed changes only this object, and
 * sync pushes its value to the analytics report switch.
 */
package com.telbenex.launcher.theme.base;

import android.content.Context;

import com.cm.base.infoc.InfocClient;
import com.cm.base.infoc.config.ReportSwitch;
import com.telbenex.base.util.PrivacyUtils;

/**
 * The user's consent to data collection as PrivacyUtils records it. sync() hands it to what
 * collects data: the statistics report switch.
 */
public class DataConsent {

    private final Context context;
    private boolean agreed;

    public DataConsent() {
        // ThemeEnvironment.init must run first, since both the context and the PrivacyUtils read
        // depend on it.
        context = ThemeEnvironment.getContext();
        agreed = PrivacyUtils.isAllowed(context);
    }

    public static DataConsent current() {
        // Builds a fresh object on every call, so it reflects the value recorded most recently.
        return new DataConsent();
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public Context getContext() {
        return context;
    }

    public void sync() {
        InfocClient.setReportSwitch(context, agreed ? ReportSwitch.OPEN : ReportSwitch.CLOSED);
    }
}
