/*
 * Drives a full start of the launcher activity with native graphics and dumps what it shows. The
 * referrer binding has to be in place before the activity starts. A recursive printer walks the
 * view tree, and the picture draws any showing dialog centred over the activity's window.
 */
package com.telbenex.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.referrer.ReferrerService;
import com.cm.base.infoc.InfocClient;
import com.facebook.ads.BaseAd;
import com.google.android.gms.ads.InterstitialAd;
import com.referrer.client.api.ReferrerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part under Robolectric and no more. Android has created
 * ThemeApplication; this binds the Play Store referrer stand-in (its answer comes from the
 * referrer.* system properties given on the command line), starts the manifest's launcher activity,
 * runs the main looper and the background tasks for some seconds, then prints the screen, the
 * analytics reports and the shown ads, and writes target/app-start.png. Run it with the README's
 * start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the launch, so a bind made during startup reaches the service.
        shadowOf(app).setComponentNameAndServiceForBindService(ReferrerClient.SERVICE,
                new ReferrerService().onBind(null));

        // The launcher class is taken from the manifest's launch intent rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible in order.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Real sleeps let background threads advance while idleFor moves the paused main looper's
        // clock. 100 rounds give about 2 s of real time and 10 s of looper time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the latest dialog is looked at.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("== Analytics reports");
        for (String report : InfocClient.getSent()) {
            System.out.println("  " + report);
        }
        System.out.println("== Ads shown: facebook " + BaseAd.getShown() + ", google "
                + InterstitialAd.getShown());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog: a 480 px screen and a 400 px dialog shift it 40 px right.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f,
                    (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Picture: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped, and so are their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own package, get a resource name. Other ids
        // print without one.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Non-empty TextView text is printed in quotes.
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
