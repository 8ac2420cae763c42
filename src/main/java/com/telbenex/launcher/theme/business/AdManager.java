package com.telbenex.launcher.theme.business;

public interface AdManager {
    void loadAds();
    boolean isReady();
    void show();

    void destroy();

    void setListener(AdListener listener);

    String getAdType();

    /**
     * MixedAdManager sends onAllAdsFailed when every ad failed, and onAdLoaded when one can be
     * shown.
     */
    interface AdListener{
        void onAdLoaded();
        void onAdImpression();
        void onAdClicked();
        void onAdOpened();
        void onAllAdsFailed();
    }
}
