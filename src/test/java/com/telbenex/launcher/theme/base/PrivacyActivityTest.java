/*
 * Checks PrivacyActivity's two EU entries. Delete opens WebViewActivity with a query built from
 * the default locale. Revoke asks through a dialog before it clears the stored agreement and the
 * data consent. reportsKept() sends a forced ThemeStatistics report and counts how many reached
 * InfocClient, so a rise of one shows that forced reports still pass, and no rise shows that they
 * are dropped.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cm.base.infoc.InfocClient;
import com.telbenex.base.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void deleteOpensWebPageWithBuiltUrl() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.ll_europe_delete).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        Locale l = Locale.getDefault();
        // The expected value is only the query part, from the default language and country, and
        // the same string is expected as both the URL and the title.
        String params = "lan=" + l.getLanguage() + "&country=" + l.getCountry() + "&pid=0024025";
        assertEquals("?" + params, started.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("?" + params, started.getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    @Test
    public void revokeClearsAgreementAndConsentKeepOnlyCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("isFirstLauncher", 0);
        prefs.edit().putBoolean("isAgreeEuropeUnionProtocol", true).apply();
        PrivacyUtils.setAllowed(activity, true);
        // The second call adds one kept report, which shows forced reports pass while consent is
        // allowed; the running count is now kept + 1.
        int kept = reportsKept();
        assertEquals(kept + 1, reportsKept());

        activity.findViewById(R.id.ll_europe_revoke).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button only closes the dialog, leaving the preference and DataConsent
        // agreed.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("isAgreeEuropeUnionProtocol", false));
        assertTrue(DataConsent.current().isAgreed());

        activity.findViewById(R.id.ll_europe_revoke).performClick();
        assertTrue(dialog.isShowing());
        // The negative button revokes. It removes the preference key entirely rather than setting
        // it false, and it turns off PrivacyUtils and report sending.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("isAgreeEuropeUnionProtocol"));
        assertFalse(PrivacyUtils.isAllowed(activity));
        assertFalse(ThemeStatistics.isReportEnabled());
        // The cleared consent reaches the report switch: a forced report is now dropped.
        assertEquals(kept + 1, reportsKept());
    }

    private static int reportsKept() {
        ThemeStatistics.report(true, "privacy_test", "k", "v");
        int n = 0;
        // Counts every privacy_test entry sent so far, so the callers compare against an earlier
        // count rather than a fixed number.
        for (String sent : InfocClient.getSent()) {
            n += sent.startsWith("privacy_test ") ? 1 : 0;
        }
        return n;
    }
}
