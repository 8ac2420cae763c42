/*
 * Connects the LoadingView to the ad manager singleton by creating the view, initialising the
 * manager for the theme and registering itself for ad events. A loaded primary ad ends the loading
 * through requestComplete with a callback that calls loadAd, disables ads and shows the loaded ad.
 * A failed ad ends it with a callback that calls showAd and disables ads. Whether either callback
 * runs depends on the LoadingView's agreement state, because requestComplete can ignore the call.
 */
package com.telbenex.launcher.theme;

import android.content.Context;

import com.telbenex.launcher.theme.business.AdManager2;

public class ThemeLoadingPresenter implements AdManager2.AdEventListener {

    private LoadingView loadingView;
    private AdManager2.AdLoadable themeCallback;

    public ThemeLoadingPresenter(Context context, boolean suppressAd, String themeId) {
        createLoadingView(context);
        AdManager2.INSTANCE.initWithTheme(context, suppressAd, themeId);
        AdManager2.INSTANCE.setEventListener(this);
    }

    private void createLoadingView(Context context) {
        this.loadingView = new LoadingView(context);
    }

    /**
     * On ad failure, the callback runs at once after the user agreed, or at the end of the finish
     * when no agreement is needed.
     */
    private void attachCompleteListener() {
        if (loadingView != null) {
            loadingView.requestComplete(new LoadingView.OnCompleteListener() {

                @Override
                public void onComplete() {
                    if (themeCallback != null) {
                        themeCallback.showAd();
                    }
                    AdManager2.INSTANCE.setAdEnabled(false);
                }
            });
        }
    }
    
    @Override
    public boolean isAdAvailable() {
        return AdManager2.INSTANCE.isAdEnabled();
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public void setThemeCallback(AdManager2.AdLoadable adLoadable) {
        themeCallback = adLoadable;
    }

    public void setSuppressAd(boolean suppressAd) {
        AdManager2.INSTANCE.setSuppressAd(suppressAd);
    }

    @Override
    public void onAdFailed() {
        attachCompleteListener();
    }

    public boolean handleBack() {
        return null != loadingView ? loadingView.handleBack() : true;
    }
    
    @Override
    public void onPrimaryAdLoaded() {
        startLoading();
    }
    
    public void startLoading() {
        if (loadingView != null) {
            loadingView.requestComplete(new LoadingView.OnCompleteListener() {

                @Override
                public void onComplete() {
                    if (themeCallback != null) {
                        themeCallback.loadAd();
                    }
                    AdManager2.INSTANCE.setAdEnabled(false);
                    AdManager2.INSTANCE.showLoadedAd();
                }
            });
        }
    }
    
    public boolean tryShowSecondaryAd(boolean noAdFlag) {
        return AdManager2.INSTANCE.tryShowSecondaryAd(noAdFlag);
    }
    
}
