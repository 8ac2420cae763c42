/*
 * Checks that LocalThemeView reports its load stages through ThemeLoadCallback, and that it calls
 * onReady only when the theme config under the app files directory parses. load() builds a view
 * and waits for a marker task on TaskRunner queue 6. It then drains the main looper, so callbacks
 * posted there are recorded before the list is returned.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telbenex.launcher.cmbase.utils.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalThemeViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localThemeIsReadyOnlyWhenItsConfigParses() throws Exception {
        File config = new File(context.getFilesDir(), "local_theme/theme/theme_basic_config.xml");
        // mkdirs creates local_theme/theme before the first write; on the second write the folder
        // already exists.
        config.getParentFile().mkdirs();
        // A complete config gives all three stages in order. The truncated config written next
        // stops after loaded.
        write(config, "<ThemeBasicConfig version=\"1\"><App package=\"com.a\"/></ThemeBasicConfig>");
        assertEquals(Arrays.asList("prepare", "loaded", "ready"), load());

        write(config, "<ThemeBasicConfig version=\"1\"><App");
        assertEquals(Arrays.asList("prepare", "loaded"), load());
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private List<String> load() throws Exception {
        final List<String> calls = new ArrayList<>();
        new LocalThemeView(context, new LocalThemeView.ThemeLoadCallback() {
            @Override
            public void onPrepare() {
                calls.add("prepare");
            }

            @Override
            public void onLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onReady() {
                calls.add("ready");
            }
        });
        // Both the 10 s wait on queue 6 and the looper idle come before the list is read; without
        // them, late callbacks would be missing from it.
        CountDownLatch loaded = new CountDownLatch(1);
        TaskRunner.post(6, loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }
}
