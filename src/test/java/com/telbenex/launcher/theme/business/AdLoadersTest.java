/*
 * Checks when MixedAdManager and FacebookInterstitialAd report an ad as loaded if several
 * placements answer in different orders. Log records onAdLoaded as "loaded " and onAllAdsFailed as
 * "ready ", so each assertion reads which callbacks fired and in what order. placements() turns
 * alternating type and id strings into AdConfig placements. load() attaches the log, starts
 * loading and drains the main looper, so all callbacks have run before the checks.
 */
package com.telbenex.launcher.theme.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.BaseAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the loaded and all-failed callbacks are logged; impressions, clicks and opens leave no
     * trace.
     */
    static class Log implements AdManager.AdListener {
        final StringBuilder text = new StringBuilder();

        public void onAdLoaded() {
            text.append("loaded ");
        }

        public void onAdImpression() {
        }

        public void onAdClicked() {
        }

        public void onAdOpened() {
        }

        public void onAllAdsFailed() {
            text.append("ready ");
        }
    }

    private static List<AdConfig.AdPlacement> placements(String... typesAndIds) {
        List<AdConfig.AdPlacement> list = new ArrayList<>();
        // Reads pairs: an odd number of arguments would throw ArrayIndexOutOfBoundsException at i
        // + 1.
        for (int i = 0; i < typesAndIds.length; i += 2) {
            AdConfig.AdPlacement placement = new AdConfig.AdPlacement();
            placement.type = typesAndIds[i];
            placement.placementId = typesAndIds[i + 1];
            list.add(placement);
        }
        return list;
    }

    private static MixedAdManager load(MixedAdManager manager, Log log) {
        manager.setListener(log);
        manager.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    private static String lastShown() {
        List<String> shown = BaseAd.getShown();
        // Returns the newest entry, and throws if nothing has been shown yet.
        return shown.get(shown.size() - 1);
    }

    @Test
    public void mixedManagerIsReadyInPriorityOrder() {
        // a lower ad that loads first waits for the ones above it, then the top one is picked
        MixedAdManager manager = new MixedAdManager(context, placements("fb_high", "high-1", "fb_native", "native-1"));
        Log log = new Log();
        manager.setListener(log);
        // The lower native placement is loaded on its own, with the manager as its listener,
        // before loadAds; it must fire nothing and leave the ad type null.
        NativeAd early = new NativeAd(context, "native-1");
        early.setAdListener(manager);
        early.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", log.text.toString());
        assertNull(manager.getAdType());
        // After the full load the top placement wins: the listener fires once, the type is the
        // interstitial one, and show() uses high-1.
        load(manager, log);
        assertEquals("loaded ", log.text.toString());
        assertEquals("fbinterstitialAd", manager.getAdType());
        manager.show();
        assertEquals("high-1", lastShown());

        // once the ads above have failed, a lower one is ready (unknown types take no place)
        Log second = new Log();
        // Here fb_low has an empty id, which leaves native-2 as the ad that is loaded and ready.
        manager = load(new MixedAdManager(context, placements("fb_low", "", "other", "x", "fb_native", "native-2")), second);
        assertEquals("loaded ", second.text.toString());
        assertEquals("fbnativeAd", manager.getAdType());
        assertTrue(manager.isReady());

        // every ad failed
        Log failed = new Log();
        // Empty ids on both placements give the case where only onAllAdsFailed is logged.
        manager = load(new MixedAdManager(context, placements("fb_high", "", "google", "")), failed);
        assertEquals("ready ", failed.text.toString());
        assertFalse(manager.isReady());
    }

    @Test
    public void facebookInterstitialWaitsForTheTopPlacementOrTheDelay() {
        FacebookInterstitialAd ads = new FacebookInterstitialAd(context, "top", "low");
        Log log = new Log();
        ads.setListener(log);
        // a lower placement answering first is held back
        ads.onAdLoaded(new InterstitialAd(context, "low"));
        assertEquals("", log.text.toString());
        assertFalse(ads.isReady());
        // After loading, the shows go to top first and then to low, so both loaded ads are kept
        // and used in that order.
        ads.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded ", log.text.toString());
        ads.show();
        assertEquals("top", lastShown());
        ads.show();
        assertEquals("low", lastShown());

        // the top placement never answers (destroy drops the callbacks): the delay makes it ready
        FacebookInterstitialAd late = new FacebookInterstitialAd(context, "", "late-low");
        // With an empty top id and destroy called before loading, only the delay can make the ad
        // ready.
        late.destroy();
        Log lateLog = new Log();
        late.setListener(lateLog);
        late.loadAds();
        // The ad is still not ready at 4400 ms and is ready by 4600 ms, so the delay ends within
        // that window; the late-low ad is then the one shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertFalse(late.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(late.isReady());
        assertEquals("loaded ", lateLog.text.toString());
        late.show();
        assertEquals("late-low", lastShown());
    }
}
