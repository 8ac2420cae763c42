/*
 * Checks what ThemeApplication sets up when Robolectric creates it: the engine context, privacy
 * consent, channel tagging of reports, EU rules from SIM country or locale, TaskRunner threading
 * and ScreenDimens conversions. The EU cases call onCreate again after changing the SIM country or
 * the agreement preference, so each check sees the state that start produced.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.engine.script.util.ScreenDimens;
import com.cm.base.infoc.InfocClient;
import com.cmcm.gl.engine.c3dengine.C3DEngine;
import com.telbenex.base.util.PrivacyUtils;
import com.telbenex.base.util.StatisticsReporter;
import com.telbenex.base.util.ThreadUtils;
import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.cmbase.utils.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final ThemeApplication app = (ThemeApplication) RuntimeEnvironment.getApplication();

    /** A statistics event; true if it reached the analytics stand-in. */
    private boolean reported(String event) {
        StatisticsReporter.reportEvent(app, event, "1");
        // Counts only a report with the channel 10000000 and value 1. An event blocked by missing
        // consent never shows up in the sent list.
        return InfocClient.getSent().contains(event + " channel=10000000&value=1");
    }

    @Test
    public void appStartSetsUpEnvironmentAndReportsWithChannel() {
        assertSame(app, C3DEngine.getContext());
        assertTrue(PrivacyUtils.isAllowed(app));
        assertTrue(reported("start_event"));
    }

    @Test
    public void euRulesAtAppStart() {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Inside the EU without agreement: the consent is withdrawn, nothing is reported.
        tm.setSimCountryIso("de");
        // onCreate is run again by hand so the start reads the new SIM country.
        app.onCreate();
        assertTrue(EuropeUnionUtils.isEuropeUnion(app));
        assertFalse(EuropeUnionUtils.isProtocolAgreed(app));
        assertFalse(PrivacyUtils.isAllowed(app));
        assertFalse(reported("eu_not_agreed"));
        // The URL suffix carries the EU state as 1 or 0.
        assertEquals("&eu=1", EuropeUnionUtils.getUrlSuffix());
        // Outside the EU: allowed without agreement.
        tm.setSimCountryIso("us");
        app.onCreate();
        assertFalse(EuropeUnionUtils.isEuropeUnion(app));
        assertTrue(reported("outside_eu"));
        assertEquals("&eu=0", EuropeUnionUtils.getUrlSuffix());
        // Inside the EU with agreement.
        tm.setSimCountryIso("de");
        // commit writes the agreement synchronously, before onCreate reads it.
        app.getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE).edit()
                .putBoolean("isAgreeEuropeUnionProtocol", true).commit();
        app.onCreate();
        assertTrue(EuropeUnionUtils.isProtocolAgreed(app));
        assertTrue(reported("eu_agreed"));
        // No SIM country: the locale decides.
        tm.setSimCountryIso("");
        // The default locale is global, so it is restored in finally for later tests.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // Locale.FRANCE has country FR, inside the EU; Locale.US is outside.
            assertTrue(EuropeUnionUtils.isEuropeUnion(app));
            Locale.setDefault(Locale.US);
            assertFalse(EuropeUnionUtils.isEuropeUnion(app));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void taskRunnerRunsQueueZeroOnMainLooperOthersOff() throws Exception {
        final Thread[] ran = new Thread[2];
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                ran[0] = Thread.currentThread();
            }
        });
        final CountDownLatch done = new CountDownLatch(1);
        // Queue 3 runs off the main thread, and the latch waits up to 5 s for it.
        TaskRunner.post(3, new Runnable() {
            @Override
            public void run() {
                ran[1] = Thread.currentThread();
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The UI task has not run yet, because the paused main looper holds it until idle.
        assertEquals(null, ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // After idle it ran on the main looper's thread, and the queue 3 task did not.
        assertSame(Looper.getMainLooper().getThread(), ran[0]);
        assertNotSame(Looper.getMainLooper().getThread(), ran[1]);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void screenDimensConvertAfterAppStart() throws Exception {
        // xhdpi is density 2, so 800 dp tall is 1600 px.
        assertEquals(1600, ScreenDimens.getDisplayHeightPixels());
        // At density 2, 10 dp or sp is 20 px and 30 px is 15 back.
        assertEquals(20, ScreenDimens.dpToPx(10));
        assertEquals(20, ScreenDimens.spToPx(10));
        assertEquals(15, ScreenDimens.pxToDp(30));
        assertEquals(15, ScreenDimens.pxToSp(30));
        // Design units: short side 960px*2/(2*720dp), long side 1600px*2/(2*1280dp).
        Method convert = ScreenDimens.class.getDeclaredMethod("convertUnit", int.class, float.class,
                android.util.DisplayMetrics.class);
        convert.setAccessible(true);
        // The factors are 1920/1440 ≈ 1.333 and 3200/2560 = 1.25. So 30 px gives 40 and 37.5, and
        // 80 and 75 are twice those.
        assertEquals(80f, (float) convert.invoke(null, 10, 30f, ScreenDimens.getDisplayMetrics()), 0.01f);
        assertEquals(75f, (float) convert.invoke(null, 8, 30f, ScreenDimens.getDisplayMetrics()), 0.01f);
        assertEquals(37.5f, (float) convert.invoke(null, 9, 30f, ScreenDimens.getDisplayMetrics()), 0.01f);
    }
}
