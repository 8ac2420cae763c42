/*
 * Checks how ActivityLauncher aims its intent and what launch() does when nothing resolves that
 * intent. Also checks how buildShareIntent and ShareLauncher prepare and send a share.
 * installTaker registers a handler activity in another package with the shadow package manager.
 * Before that call, launches find no handler; after it, they succeed and can be read back with
 * getNextStartedActivity.
 */
package com.telbenex.launcher.theme.base.view.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void installTaker(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.taker";
        info.activityInfo.name = "com.example.taker.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void targetsTheGivenComponentAndFallsBackWhenNothingTakesIt() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/theme"));
        // A package and a class together set a component, a package alone sets only the package,
        // and a class alone sets neither.
        assertEquals(new ComponentName("p", "p.A"),
                new ActivityLauncher(activity, view, "p", "p.A").intent.getComponent());
        Intent packageOnly = new ActivityLauncher(activity, view, "p", null).intent;
        assertEquals("p", packageOnly.getPackage());
        assertNull(packageOnly.getComponent());
        Intent classOnly = new ActivityLauncher(activity, view, null, "p.A").intent;
        assertNull(classOnly.getPackage());
        assertNull(classOnly.getComponent());
        // view still has no package after the launchers were built, so the package set on
        // packageOnly did not land on the caller's intent.
        assertNull(view.getPackage());

        final int[] fallbacks = {0};
        // The overridden tryFallback counts its calls and reports success, so launch() returns
        // true with nothing started when no activity takes the intent.
        ActivityLauncher launcher = new ActivityLauncher(activity, view, null, null) {
            @Override
            public boolean tryFallback() {
                fallbacks[0]++;
                return true;
            }
        };
        assertTrue(launcher.launch(activity));
        assertEquals(1, fallbacks[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A null intent does not launch, even with a component named.
        assertFalse(new ActivityLauncher(activity, null, "p", "p.A").launch(activity));

        // Once a handler exists, the same launcher starts the intent directly and tryFallback is
        // not called again, so the count stays 1.
        installTaker(view);
        assertTrue(launcher.launch(activity));
        assertEquals(1, fallbacks[0]);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareIntentSendsAnImageOnlyForAnExistingFile() throws Exception {
        File image = folder.newFile("shot.png");
        // An existing file gives an image share, with the file's URI as EXTRA_STREAM.
        Intent withImage = ActivityLauncher.buildShareIntent("http://img", image.getPath(), "Subject",
                "Text", "http://web");
        assertEquals("image/*", withImage.getType());
        assertEquals(Uri.fromFile(image), withImage.getParcelableExtra(Intent.EXTRA_STREAM));

        // A directory path and a path to no file both give a plain-text share without a stream.
        Intent folderPath = ActivityLauncher.buildShareIntent(null, folder.getRoot().getPath(), null, "Text", null);
        Intent missing = ActivityLauncher.buildShareIntent(null, image.getPath() + ".gone", null, "Text", null);
        for (Intent text : new Intent[] {folderPath, missing}) {
            assertEquals("text/plain", text.getType());
            assertFalse(text.hasExtra(Intent.EXTRA_STREAM));
        }

        // With no handler installed, the share does not launch. After installTaker it starts,
        // carrying the subject, the text, both URL extras and FLAG_ACTIVITY_NEW_TASK.
        assertFalse(new ShareLauncher(activity, withImage, null).launch(activity));
        installTaker(withImage);
        assertTrue(new ShareLauncher(activity, withImage, null).launch(activity));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Subject", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://web", sent.getStringExtra(ActivityLauncher.EXTRA_WEB_URL));
        assertEquals("http://img", sent.getStringExtra(ActivityLauncher.EXTRA_IMG_URL));
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
