/*
 * Drives ThemeDetailActivity under Robolectric through its launch, the apply button, the EU
 * agreement dialog and the ad sequence. Every test starts the screen with start(), which waits for
 * a marker task on TaskRunner queue 6 and then runs the main looper for one frame. The
 * Choreographer is paused before each test, so frames move only when idle() advances the clock in
 * 16 ms steps. Timing checks, such as the ring showing at start and gone after 800 ms, depend on
 * that. ring() tells whether the loading view is still the topmost child of the content container.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.BaseAd;
import com.google.android.gms.ads.InterstitialAd;
import com.launcher.theme3d.t600002984.R;
import com.telbenex.launcher.cmbase.utils.TaskRunner;
import com.telbenex.launcher.theme.base.PrivacyActivity;
import com.telbenex.launcher.theme.base.ThemeConstants;
import com.telbenex.launcher.theme.base.view.AgreeDialog;
import com.telbenex.launcher.theme.base.view.NativeAdDialog;
import com.telbenex.launcher.theme.base.view.PreviewFrameLayout;
import com.telbenex.launcher.theme.base.view.launcher.ActivityLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {

    /** Starts the launcher activity and lets the ad config load (queue 6, then the main looper). */
    public static ThemeDetailActivity start() throws InterruptedException {
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The latch shows that queue 6 has reached a task posted now, and the assert fails the test if
     * that task has not run within 5 s. idle(0) then runs exactly one 16 ms step, so results
     * posted back to the main looper are delivered.
     */
    private static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskRunner.post(6, latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        idle(0);
    }

    @Before
    public void framesOnlyAsTheClockMoves() {
        // With the Choreographer paused, frame callbacks run only when the looper clock is
        // advanced, so the tests set the animation timing through idle().
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper for ms, a frame at a time. */
    private static void idle(long ms) {
        // The loop runs floor(ms / 16) + 1 steps: idle(0) still runs one frame, and idle(600) runs
        // 38 steps, 608 ms in all.
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(ThemeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View ring(ThemeDetailActivity activity) {
        ViewGroup container = (ViewGroup) activity.getContentContainer();
        // Only the last child is checked, so null means either that the ring has gone or that
        // another view now sits above it.
        View top = container.getChildAt(container.getChildCount() - 1);
        return top instanceof LoadingView ? top : null;
    }

    /**
     * Registered per intent, this ResolveInfo from another package makes the shadow package
     * manager report a handler for that intent alone.
     */
    private static ResolveInfo resolver() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "com.example.other.Main";
        return info;
    }

    @Test
    public void launcherActivityShowsHeaderAndPreviewsUnderTheRing() throws Exception {
        ThemeDetailActivity activity = start();

        assertEquals("Launcher Theme", text(activity, R.id.detail_name));
        assertEquals("Version 1.0", text(activity, R.id.detail_version));
        assertEquals("By Theme Studio", text(activity, R.id.detail_author));
        ViewGroup previews = (ViewGroup) activity.findViewById(R.id.detail_previews);
        assertEquals(2, previews.getChildCount());
        assertTrue(previews.getChildAt(1) instanceof PreviewFrameLayout);
        assertNotNull(ring(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_privacy).getVisibility());
    }

    @Test
    public void applyLaunchesTheThemeOrFallsBackToTheDetailUrl() throws Exception {
        ThemeDetailActivity activity = start();
        View apply = activity.findViewById(R.id.detail_apply);
        // At first only the detail page resolves, so the click must fall back to viewing that URL.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getDetailUrl()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, resolver());

        apply.performClick();
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Once the theme URI resolves as well, the same click opens it instead and passes this
        // package's name under KEY_PACKAGE_NAME.
        Intent theme = new Intent(Intent.ACTION_VIEW, Uri.parse(ActivityLauncher.THEME_URI));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(theme, resolver());
        apply.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(theme.getData(), started.getData());
        assertEquals(activity.getPackageName(), started.getStringExtra(ThemeConstants.KEY_PACKAGE_NAME));
    }

    @Test
    public void euDeviceAsksForTheAgreementAfterTheFill() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The SIM country is set before start, so the screen comes up on the EU path and the
        // privacy entry, hidden in the first test, can be clicked.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");

        ThemeDetailActivity first = start();
        first.findViewById(R.id.detail_privacy).performClick();
        assertEquals(PrivacyActivity.EXTRA_FROM_DETAIL,
                shadowOf(first).getNextStartedActivity().getStringExtra(PrivacyActivity.EXTRA_FROM));
        // The agreement dialog waits for the clock; 600 ms of frames bring it up.
        assertNull(ShadowDialog.getLatestDialog());
        idle(600);
        AgreeDialog dialog = (AgreeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // back with the dialog open is the dialog's (a disagree): the screen stays
        first.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());
        // Even after a disagree, the ring is gone within 400 ms more.
        idle(400);
        assertNull(ring(first));

        // A refusal is not stored, so a new screen asks again after 600 ms.
        ThemeDetailActivity second = start();
        idle(600);
        AgreeDialog agree = (AgreeDialog) ShadowDialog.getLatestDialog();
        agree.findViewById(R.id.agree_agree).performClick();
        // The stored flag in isFirstLauncher is what the third launch reads.
        assertTrue(app.getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE)
                .getBoolean("isAgreeEuropeUnionProtocol", false));
        // agreeing loads the ad config; the primary ad skips the 5 s finish to its end
        settle();
        idle(100);
        assertNull(ring(second));

        // with the agreement stored on an earlier launch the ring ends as quickly as outside the EU
        ThemeDetailActivity third = start();
        // 800 ms is the same wait the non-EU ad test allows before the ring must be gone.
        idle(800);
        assertNull(ring(third));
    }

    @Test
    public void primaryAdShowsAfterTheRingAndBackShowsTheSecondary() throws Exception {
        // The shown lists may already hold entries from earlier tests, so indices from
        // nativeBefore and googleBefore pick out this test's entries.
        List<String> nativeShown = BaseAd.getShown();
        int nativeBefore = nativeShown.size();
        List<String> googleShown = InterstitialAd.getShown();
        int googleBefore = googleShown.size();

        ThemeDetailActivity activity = start();
        // Nothing is shown while the ring is up; the primary native ad appears only after 800 ms
        // of frames.
        assertEquals(nativeBefore, nativeShown.size());
        assertNotNull(ring(activity));
        idle(800);
        assertEquals("fb-native-1001", nativeShown.get(nativeBefore));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NativeAdDialog);
        assertNull(ring(activity));

        // The first back shows the secondary interstitial and keeps the screen. The second back
        // finishes without another show, so the size stays at googleBefore + 1.
        activity.onBackPressed();
        assertEquals("google-interstitial-1002", googleShown.get(googleBefore));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(googleBefore + 1, googleShown.size());
        assertTrue(activity.isFinishing());
    }
}
