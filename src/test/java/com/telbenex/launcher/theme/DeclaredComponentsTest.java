/*
 * Starts every component the manifest declares. Activities named with Placeholder are set up and
 * must not finish, each service is created and must return null from onBind, and each receiver is
 * built by its no-argument constructor and given an empty intent. The final counts pin how many of
 * each the manifest declares, so adding or removing one fails here.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeclaredComponentsTest {

    @Test
    public void everyDeclaredPlaceholderAndServiceStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);

        int activities = 0;
        for (ActivityInfo a : info.activities) {
            // Other activities are not started here.
            if (a.name.contains("Placeholder")) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(a.name).asSubclass(Activity.class)).setup().get();
                // The class name is the message, so a failure names the component.
                assertTrue(a.name, !activity.isFinishing());
                activities++;
            }
        }
        for (ServiceInfo s : info.services) {
            Service service = Robolectric.buildService(
                    Class.forName(s.name).asSubclass(Service.class)).create().get();
            assertNull(s.name, service.onBind(new Intent()));
        }
        for (ActivityInfo r : info.receivers) {
            BroadcastReceiver receiver = Class.forName(r.name).asSubclass(BroadcastReceiver.class)
                    .getDeclaredConstructor().newInstance();
            // The empty intent has no action, and a receiver that throws on it fails the test.
            receiver.onReceive(context, new Intent());
        }
        assertEquals(4, activities);
        assertEquals(10, info.services.length);
        assertEquals(5, info.receivers.length);
    }
}
