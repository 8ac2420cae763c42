/*
 * Checks the install-referrer flow that ThemeApplication starts. InstallReferrerManager binds
 * through ReferrerClient, reads the referrer that ReferrerService builds from system properties,
 * saves a channel and campaign id in the channel preferences and sends a beautify_referrer report.
 * Tests register the service through ShadowApplication, advance the paused main looper to drive
 * retries, and find their reports by index into InfocClient's sent list, using a size taken before
 * each step.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.android.vending.referrer.ReferrerService;
import com.cm.base.infoc.InfocClient;
import com.google.android.referrer.InstallReferrerService;
import com.referrer.client.api.ReferrerClient;
import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    private final ThemeApplication app = (ThemeApplication) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @After
    public void clearProperties() {
        // System properties outlive a test, so they are cleared after each one.
        System.clearProperty(ReferrerService.PROP_URL);
        System.clearProperty(ReferrerService.PROP_CLICK_TIME);
        System.clearProperty(ReferrerService.PROP_INSTALL_TIME);
    }

    /** beautify_referrer reports sent from index `from` on. */
    private static List<String> referrerReports(int from) {
        List<String> sent = InfocClient.getSent();
        List<String> found = new ArrayList<>();
        // Only entries from index from on are read, so reports from earlier steps are ignored.
        for (String entry : sent.subList(from, sent.size())) {
            if (entry.startsWith("beautify_referrer ")) {
                found.add(entry);
            }
        }
        return found;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the referrer flow again for the given url; returns the saved {cn, cn2}. */
    private String[] referrerFor(String url) {
        System.setProperty(ReferrerService.PROP_URL, url);
        // Clears the default preferences before calling init again, so state left by an earlier
        // run is gone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        InstallReferrerManager.getInstance().init(app);
        // One second of looper time lets the answer arrive and be saved.
        idle(1);
        SharedPreferences channel = app.getSharedPreferences(EuropeUnionUtils.PREFS_CHANNEL, Context.MODE_PRIVATE);
        return new String[] {channel.getString(EuropeUnionUtils.KEY_CHANNEL, null),
                channel.getString(EuropeUnionUtils.KEY_CHANNEL2, null)};
    }

    @Test
    public void appStartSavesAndReportsReferrerChannelOnce() {
        System.setProperty(ReferrerService.PROP_URL, "utm_source=fb&pid=p1&af_siteid=s2&clickid=c3");
        System.setProperty(ReferrerService.PROP_CLICK_TIME, "11");
        System.setProperty(ReferrerService.PROP_INSTALL_TIME, "22");
        // Registered after onCreate already tried, so that first connect finds no service.
        shadowApp.setComponentNameAndServiceForBindService(ReferrerClient.SERVICE, new ReferrerService().onBind(null));
        int before = InfocClient.getSent().size();
        // The connect made in onCreate found no service; the retry after 2 s reaches it.
        idle(3);
        List<String> reports = referrerReports(before);
        // The last report is checked because the failed first attempt reports too. It carries
        // channel fb, code 0 and the click and install times from the properties.
        assertEquals("beautify_referrer channel=fb&code=0&url=fb&clktime=11&intime=22&value=2",
                reports.get(reports.size() - 1));
        assertEquals("fb", ThemeStatistics.getChannelId(app));
        // cn2 joins pid, af_siteid and clickid with #.
        assertEquals("p1#s2#c3", app.getSharedPreferences(EuropeUnionUtils.PREFS_CHANNEL, Context.MODE_PRIVATE)
                .getString(EuropeUnionUtils.KEY_CHANNEL2, null));
        // The connection is unbound once the answer is read.
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());

        // A second start does not ask again.
        int afterFirst = InfocClient.getSent().size();
        // A fresh onCreate sends no new referrer report, even after 10 s.
        app.onCreate();
        idle(10);
        assertTrue(referrerReports(afterFirst).isEmpty());
    }

    @Test
    public void campaignIdAndDefaultChannel() {
        shadowApp.setComponentNameAndServiceForBindService(ReferrerClient.SERVICE, new ReferrerService().onBind(null));
        idle(3);
        // An empty utm_source gives the default channel 10000000, and pid p with clickid c gives
        // p#c.
        String[] saved = referrerFor("pid=p&clickid=c&utm_source=");
        assertEquals("10000000", saved[0]);
        assertEquals("p#c", saved[1]);
        // UTM_SOURCE in capitals still sets the channel, and af_siteid alone gives s#.
        saved = referrerFor("af_siteid=s&UTM_SOURCE=x");
        assertEquals("x", saved[0]);
        assertEquals("s#", saved[1]);
        saved = referrerFor("utm_source=y&other=1");
        assertEquals("y", saved[0]);
        // With none of pid, af_siteid or clickid, cn2 is not saved.
        assertNull(saved[1]);
    }

    @Test
    public void nonLocalBinderCarriesTheSameBundle() throws RemoteException {
        System.setProperty(ReferrerService.PROP_URL, "utm_source=r");
        System.setProperty(ReferrerService.PROP_CLICK_TIME, "5");
        final IBinder stub = new ReferrerService().onBind(null);
        // A plain Binder that forwards transactions. asInterface finds no local stub in it and
        // builds a Proxy that goes through Parcels.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
        // For the stub itself, asInterface returns the same object.
        assertSame(stub, InstallReferrerService.Stub.asInterface(stub));
        InstallReferrerService proxy = InstallReferrerService.Stub.asInterface(remote);
        assertTrue(proxy instanceof InstallReferrerService.Stub.Proxy);
        Bundle expected = InstallReferrerService.Stub.asInterface(stub).getInstallReferrer(new Bundle());
        Bundle params = new Bundle();
        params.putString("package_name", app.getPackageName());
        Bundle got = proxy.getInstallReferrer(params);
        // Same keys and values either way, so the Parcel round trip carries the whole Bundle.
        assertEquals(expected.keySet(), got.keySet());
        for (String key : expected.keySet()) {
            assertEquals(key, expected.get(key), got.get(key));
        }
        // An unknown transaction code is not handled, and transact returns false.
        assertFalse(stub.transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), Parcel.obtain(), 0));
    }

    @Test
    public void unavailableServiceRetriesThenReleases() {
        int before = InfocClient.getSent().size();
        idle(30);
        // The start's connect and three retries, each reported; then it gives up.
        List<String> reports = referrerReports(before);
        // Four attempts are reported: the start's connect and three retries.
        assertEquals(4, reports.size());
        // The last failure has code 1, the default channel and zero values.
        assertEquals("beautify_referrer channel=10000000&code=1&url=0&clktime=0&intime=0&value=2", reports.get(3));
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
        // After giving up, nothing is left bound and the init flag is not saved.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("IS_INSTALL_REFERRER_INIT"));

        // Refused to this app: reported once, not retried.
        int afterRetries = InfocClient.getSent().size();
        // Binding now throws SecurityException. It is reported once with code 2, and no retry
        // follows even after 30 s.
        shadowApp.setThrowInBindService(new SecurityException());
        InstallReferrerManager.getInstance().init(app);
        idle(30);
        reports = referrerReports(afterRetries);
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("&code=2&"));
    }
}
