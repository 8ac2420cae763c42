/*
 * Holds one app-wide native ad, either an app-install or a content ad, loaded through the Google
 * AdLoader for a given ad unit id. load starts the request and reports it to AdManager2, and the
 * callbacks store the result and report success, failure and clicks the same way.
 * getInterstitialAd returns whatever was stored last, and clear empties it.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public enum  InterstitialAds {
    INSTANCE;

    private NativeAd interstitialAd;

    public NativeAd getInterstitialAd(){
        if (interstitialAd != null) {
            return interstitialAd;
        }

        return null;
    }

    /**
     * Each successful load overwrites the stored ad; a failure keeps the previous one. The load
     * report runs right after the request is issued, before any callback.
     */
    public void load(@NonNull Context context, @NonNull String id) {
        AdLoader adLoader = new AdLoader.Builder(context, id)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        interstitialAd = appInstallAd;
                        AdManager2.reportAdReturn("4", "1", "");
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd appContentAd) {
                        interstitialAd = appContentAd;
                        AdManager2.reportAdReturn("4", "1", "");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdManager2.reportAdReturn("4", "2", "");
                    }
                    @Override
                    public void onAdClicked() {
                        AdManager2.reportAdClick("4", "5");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        AdManager2.reportAdLoad("4");
    }

    /**
     * After this, getInterstitialAd returns null until another load succeeds.
     */
    public void clear() {
        interstitialAd = null;
    }
}
