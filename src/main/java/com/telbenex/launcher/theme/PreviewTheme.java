/*
 * A theme whose detail screen shows two preview images, looked up by drawable name in the host's
 * package. After the base class fills the detail, populateDetail also calls populate on it and
 * then runs the loading flow.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

class PreviewTheme extends ThemeBase {
    private final Context context;

    PreviewTheme(ThemeDetailActivity host) {
        super(host);
        context = host;
    }

    @Override
    public void populateDetail() {
        super.populateDetail();
        if (themeDetail != null) {
            themeDetail.populate();
            showLoadingFlow();
        }
    }
    
    @Override
    public List<Drawable> getPreviewDrawables() {
        List<Drawable> list = new ArrayList<Drawable>();
        // getIdentifier returns 0 for a missing name and getDrawable then throws, so both
        // drawables must exist.
        int resId1 = host.getResources().getIdentifier("launcher_preview1", "drawable",
                host.getPackageName());
        int resId2 = host.getResources().getIdentifier("launcher_preview2", "drawable",
                host.getPackageName());
        list.add(context.getResources().getDrawable(resId1));
        list.add(context.getResources().getDrawable(resId2));
        return list;
    }

}
