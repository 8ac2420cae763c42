/*
 * Tests the AdManager2 singleton: config parsing, the primary-ad timeout, loading from a config
 * with one placement, and events held back until a secondary ad closes. INSTANCE is shared by
 * every test, including ThemeDetailActivityTest. So loaders are swapped in by reflection, and
 * results are read as slices of the process-wide report and shown-ad lists, starting from sizes
 * noted at the start. sent() filters InfocClient's reports by table name from a given index.
 */
package com.telbenex.launcher.theme.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cm.base.infoc.InfocClient;
import com.facebook.ads.BaseAd;
import com.google.android.gms.ads.InterstitialAd;
import com.telbenex.launcher.theme.ThemeDetailActivityTest;
import com.telbenex.launcher.theme.ThemeLoadingPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AdManager2 manager = AdManager2.INSTANCE;

    /** A loader that never answers; the test decides whether it has an ad. */
    static class SilentLoader implements AdManager {
        /**
         * The test sets ready. show() counts a call and uses up the ad, and setListener(null) is
         * recorded as detached.
         */
        boolean ready;
        int shows;
        boolean detached;

        public void loadAds() {
        }

        public boolean isReady() {
            return ready;
        }

        public void show() {
            shows++;
            ready = false;
        }

        public void destroy() {
        }

        public void setListener(AdListener listener) {
            detached = listener == null;
        }

        public String getAdType() {
            return "fbnativeAd";
        }
    }

    /** There is no setter for the loaders: AdManager2 builds them from the config itself. */
    private void setLoader(String field, AdManager loader) throws Exception {
        // Writes the private field by name, so a renamed field makes the test fail here with
        // NoSuchFieldException.
        Field f = AdManager2.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(manager, loader);
    }

    /** Reports to table sent since index from (other jobs report meanwhile). */
    private static List<String> sent(int from, String table) {
        List<String> all = InfocClient.getSent();
        List<String> found = new ArrayList<>();
        // Entries before from belong to earlier work. The trailing space keeps a table name from
        // matching a longer name that begins with it.
        for (String entry : all.subList(from, all.size())) {
            if (entry.startsWith(table + " ")) {
                found.add(entry);
            }
        }
        return found;
    }

    @Test
    public void parseDropsEmptyEntriesAndKeepsWhatParsedBeforeAnError() {
        // In 1001, the entries with an empty name and an empty parameter are dropped, leaving
        // google/g1. The 1002 entry has no parameter, and the map ends up holding 1001 alone.
        HashMap<Integer, AdConfig> map = AdManager2.parsePlacements("{'poslist':["
                + "{'placeid':1001,'info':[{'name':'','parameter':'p'},{'name':'fb_high','parameter':''},"
                + "{'name':'google','parameter':'g1'}]},"
                + "{'placeid':1002,'info':[{'name':'google'}]}]}");
        assertEquals(1, map.size());
        List<AdConfig.AdPlacement> placements = map.get(1001).placements;
        assertEquals(1, placements.size());
        assertEquals("google", placements.get(0).type);
        assertEquals("g1", placements.get(0).placementId);
    }

    @Test
    public void timeoutReportsAndFailsOverWhenThePrimaryNeverAnswers() throws Exception {
        final StringBuilder log = new StringBuilder();
        // showAd logs "dismiss " and loadAd logs "load ", so the log reads the order in which the
        // manager called the screen.
        AdManager2.AdLoadable screen = new AdManager2.AdLoadable() {
            public void loadAd() {
                log.append("load ");
            }

            public void showAd() {
                log.append("dismiss ");
            }
        };
        int from = InfocClient.getSent().size();

        new ThemeLoadingPresenter(context, false, "t-timeout").setThemeCallback(screen);
        SilentLoader primary = new SilentLoader();
        setLoader("primaryLoader", primary);
        manager.setAdEnabled(true);
        // Running timeoutRunnable directly fires the timeout at once. With the primary not ready,
        // it detaches the listener and turns ads off, and within a second it calls showAd without
        // showing the ad.
        manager.timeoutRunnable.run();
        assertTrue(primary.detached);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("dismiss ", log.toString());
        assertFalse(manager.isAdEnabled());
        assertEquals(0, primary.shows);

        // an ad that is ready when the time is up is shown after the ring
        new ThemeLoadingPresenter(context, false, "t-timeout").setThemeCallback(screen);
        // In the second round the primary is ready, so the timeout leads to showAd, then loadAd,
        // and one show.
        primary.ready = true;
        manager.timeoutRunnable.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("dismiss load ", log.toString());
        assertEquals(1, primary.shows);

        // Each timeout sends one ReturnAD report, with result 0 for the round that was not ready
        // and 1 for the ready round.
        List<String> returns = sent(from, "beautify_theme_adSDK_ReturnAD");
        assertEquals(2, returns.size());
        assertTrue(returns.get(0), returns.get(0).contains("value=1&themeid=t-timeout&result=0"));
        assertTrue(returns.get(1), returns.get(1).contains("value=1&themeid=t-timeout&result=1"));
    }

    @Test
    public void aConfigWithOnePlacementLoadsJustThatOne() throws Exception {
        // setupPlacements is private, so reflection calls it with a freshly parsed map. The
        // context, listener and suppression are reset first because the singleton keeps them
        // between tests.
        Method setup = AdManager2.class.getDeclaredMethod("setupPlacements", HashMap.class);
        setup.setAccessible(true);
        manager.setContext(context);
        manager.setEventListener(null);
        manager.setSuppressAd(false);

        // With only 1001 in the config, the primary loads and shows, and tryShowSecondaryAd
        // returns false because there is no secondary to show.
        setLoader("secondaryLoader", null);
        setup.invoke(manager, AdManager2.parsePlacements(
                "{'poslist':[{'placeid':1001,'info':[{'name':'fb_high','parameter':'only-1001'}]}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        manager.showLoadedAd();
        assertEquals("only-1001", BaseAd.getShown().get(BaseAd.getShown().size() - 1));
        assertFalse(manager.tryShowSecondaryAd(false));

        // Clearing the primary and configuring only 1002 leaves just a secondary, which
        // tryShowSecondaryAd shows.
        setLoader("primaryLoader", null);
        setup.invoke(manager, AdManager2.parsePlacements(
                "{'poslist':[{'placeid':1002,'info':[{'name':'google','parameter':'only-1002'}]}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.tryShowSecondaryAd(false));
        assertEquals("only-1002", InterstitialAd.getShown().get(InterstitialAd.getShown().size() - 1));
    }

    @Test
    public void pendingEventIsSentOnce() throws Exception {
        manager.setContext(context);
        // There is no secondary loader, so no ad holds the event back.
        setLoader("secondaryLoader", null);
        int from = InfocClient.getSent().size();

        // ev_now is sent exactly once across the call and the flush. The unflagged event is never
        // sent.
        manager.showAdOrDefer(true, "ev_now", "v1");
        manager.flushPendingEvent();
        manager.showAdOrDefer(false, "ev_unflagged", "v0");
        assertEquals(1, sent(from, "ev_now").size());
        assertTrue(sent(from, "ev_unflagged").isEmpty());
    }

    @Test
    public void eventHeldForTheSecondaryAdIsSentWhenTheAdCloses() throws Exception {
        // start() sets the manager up from the activity's config, so showAdOrDefer shows the
        // secondary interstitial at once.
        ThemeDetailActivityTest.start();
        List<String> googleShown = InterstitialAd.getShown();
        int shownBefore = googleShown.size();
        int from = InfocClient.getSent().size();

        manager.showAdOrDefer(true, "ev_applied", "42");
        assertEquals("google-interstitial-1002", googleShown.get(shownBefore));
        // The event is held while the ad is up. Idling the looper lets the ad close, and the event
        // then goes out with its value at the end.
        assertTrue(sent(from, "ev_applied").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> applied = sent(from, "ev_applied");
        assertEquals(1, applied.size());
        assertTrue(applied.get(0), applied.get(0).endsWith("&value=42"));
        // A flush after delivery sends nothing more.
        manager.flushPendingEvent();
        assertEquals(1, sent(from, "ev_applied").size());
    }
}
