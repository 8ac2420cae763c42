/*
 * Theme detail screen that supplies the ThemeDetailBase hooks: preview and thumbnail drawables,
 * icon, package, detail URL and subtitle. Setup and content filling go to a presenter chosen in
 * onCreate: a VideoTheme when isVideoTheme() is true, otherwise a PreviewTheme. Back presses go
 * through only when that presenter's shouldShow() allows them. File, asset and network checks are
 * public, and getThemeDetail is package-private, so other classes holding this activity can query
 * them.
 */
package com.telbenex.launcher.theme;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.cm.base.infoc.InfocClient;
import com.telbenex.base.util.StringResolver;
import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.ThemeDetailBase;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;
import com.telbenex.launcher.theme.base.view.ThemeDetail;
import com.launcher.theme3d.t600002984.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetailActivity extends ThemeDetailBase {

    private static final String EMPTY_PREFIX = "";
    private static final String EMPTY_SUFFIX = "";
    private static final String EMPTY_VALUE = "";

    
    /**
     * Null until onCreate sets it, so onBackPressed, onSetup and populateDetail must not run
     * earlier.
     */
    private ThemeBase presenter;

    private ThemeBase getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // When shouldShow() is false the back press is swallowed and the activity stays.
        if (getPresenter().shouldShow()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists if the base onCreate calls onSetup
        // or populateDetail.
        presenter = isVideoTheme() ? new VideoTheme(this) : new PreviewTheme(this);
        super.onCreate(savedInstanceState);
        
        //infoc
        InfocClient.updateChannel(getApplicationContext(), ThemeStatistics.getChannelId(getApplicationContext()));
    }

    @Override
    protected void onSetup() {
        getPresenter().onSetup();
    }

    ThemeDetail getThemeDetail() {
        return themeDetail;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_launcher;
    }

    /**
     * True for directories as well as files, since File.exists checks any path.
     */
    public boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // No active network gives null and so false; a network that is still connecting counts as
        // available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void populateDetail() {
        getPresenter().populateDetail();
    }

    @Override
    protected List<Drawable> getPreviewDrawables() {
        // A new list on each call, with preview1 before preview2.
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.launcher_preview1));
        drawables.add(getResources().getDrawable(R.drawable.launcher_preview2));

        return drawables;
    }

    /**
     * Checks only the root of the app's assets, not subfolders. Names must match exactly, and an
     * empty name or an IOException gives false.
     */
    public boolean isAssetPresent(String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return false;
        }
        AssetManager assetManager = getAssets();
        try {
            String[] assetNames = assetManager.list("");
            for (int i = 0; i < assetNames.length; i++) {
                if (assetName.equals(assetNames[i])) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected String getDetailUrl() {
    	// Built on every call, so the suffix reflects the state of EuropeUnionUtils at that
    	// moment.
    	return StringResolver.resolve(EMPTY_VALUE)
            + EMPTY_PREFIX + StringResolver.resolve(EMPTY_SUFFIX)
            + EuropeUnionUtils.getUrlSuffix();
    }

    @Override
    protected String getSubtitle() {
        return EMPTY_VALUE;
    }

    @Override
    protected String getAppPackage() {
        return getPackageName();
    }

    @Override
    protected boolean isDownloadable() {
        // This theme always reports itself as downloadable.
        return true;
    }

    @Override
    protected Drawable getThumbnail() {
        // The thumbnail is a third preview image, not one of those in getPreviewDrawables.
        return getResources().getDrawable(R.drawable.launcher_preview3);
    }
}
