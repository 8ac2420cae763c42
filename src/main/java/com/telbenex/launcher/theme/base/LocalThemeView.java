/*
 * Loads a theme from the app's private files directory (the "/local_theme" entry under
 * getFilesDir) on a background task as soon as the view is built, then shows it inside this GL
 * group. The constructor fixes the preview size and starts loadTheme. The callback gets onPrepare
 * on the calling thread, then onLoaded on the UI thread, followed there by onReady only if the
 * theme loaded with a valid config. Each onDrawChildStart attaches and sizes a loaded theme and
 * asks for another frame, and release frees the loader.
 */
package com.telbenex.launcher.theme.base;

import android.content.Context;
import android.os.Environment;

import com.cmcm.gl.engine.c3dengine.widget.GLGroup;
import com.telbenex.base.util.ThreadUtils;
import com.telbenex.launcher.cmbase.utils.TaskRunner;
import com.telbenex.launcher.theme.base.view.PreviewFrameLayout;
import com.themeengine.preview.core.ThemeLoader;
import com.app.engine.script.util.ScreenDimens;

import java.io.File;

public class LocalThemeView extends GLGroup {

    private static final String LOCAL_THEME_DIR_NAME = "/local_theme";
    private static final String LOCAL_THEME_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + LOCAL_THEME_DIR_NAME;
    private ThemeLoader themeLoader = new ThemeLoader();
    private final static boolean DEBUG = false;
    private int previewWidth;
    private int previewHeight;
    private final ThemeLoadCallback listener;

    public LocalThemeView(Context context, ThemeLoadCallback cb) {
        super();
        listener = cb;
        previewHeight = ScreenDimens.getDisplayHeightPixels();
        // Width follows from the full screen height times the preview ratio, truncated: a
        // 1920-pixel height with a ratio of 0.5 would give 960.
        previewWidth = (int)(previewHeight * PreviewFrameLayout.WIDTH_HEIGHT_RATIO);
        loadTheme(context);
    }

    @Override
    public void onDrawChildStart() {
        super.onDrawChildStart();
        if (themeLoader.isLoaded()) {
            themeLoader.attachTo(this);
            themeLoader.setSize(previewWidth, previewHeight);
        }
        invalidate();
    }

    public void release() {
        themeLoader.release();
    }

    public void loadTheme(final Context context) {
        if (listener != null) {
            listener.onPrepare();
        }
        TaskRunner.post(6, new Runnable() {
            @Override
            public void run() {
                // A second call after a successful load skips loading but still fires onLoaded
                // and, if valid, onReady.
                if (!themeLoader.isLoaded()) {
                    themeLoader.setMode(1);
                    File themeFile = new File(context.getFilesDir().toString() + LOCAL_THEME_DIR_NAME);
                    themeLoader.load(context, themeFile, false);
                }
                if (listener != null) {
                    ThreadUtils.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded();
                            if (themeLoader != null && themeLoader.isLoaded()
                                    && themeLoader.getTheme().getConfig().isValid()) {
                                listener.onReady();
                            }
                        }
                    });
                }
            }
        });
    }

    public interface ThemeLoadCallback {
        void onPrepare();

        void onLoaded();

        void onReady();
    }
}
