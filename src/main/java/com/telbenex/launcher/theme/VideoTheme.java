/*
 * A theme that hands a bundled raw video to the detail screen and has no preview images. onSetup
 * points the host's videoUri at the raw resource named video, but only when it exists, and
 * populateDetail runs the loading flow after the base setup.
 */
package com.telbenex.launcher.theme;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

class VideoTheme extends ThemeBase {

    VideoTheme(ThemeDetailActivity host) {
        super(host);
    }

    @Override
    public void onSetup() {
        // set video uri
        int resId = host.getResources().getIdentifier("video", "raw", host.getPackageName());
        if (resId > 0) {
            host.videoUri = Uri.parse(
                    "android.resource://" + host.getPackageName() + "/" + resId);
        }
    }

    @Override
    public void populateDetail() {
        super.populateDetail();
        if (themeDetail != null) {
            showLoadingFlow();
        }
    }
    
    @Override
    public List<Drawable> getPreviewDrawables() {
        return new ArrayList<Drawable>();
    }
}
