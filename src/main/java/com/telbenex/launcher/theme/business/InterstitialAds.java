package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.u2bbu2be_2;
import com.google.android.gms.ads.u2beu2bb_2;
import com.google.android.gms.ads.u2c8u674_2;

public enum  InterstitialAds {
    INSTANCE;

    /**
     * Holds the last ad returned by load; null before any success and after clear.
     */
    private com.google.android.gms.ads.u2c8u674.u2beu2bb interstitialAd;

    public com.google.android.gms.ads.u2c8u674.u2beu2bb getInterstitialAd(){
        if (interstitialAd != null) {
            return interstitialAd;
        }

        return null;
    }

    /**
     * Every call starts a new request; whichever install or content ad arrives last replaces the
     * stored one.
     */
    public void load(@NonNull Context context, @NonNull String id) {
        u2c8u674_2 adLoader = new u2c8u674_2.u2beu2bb(context, id)
                .ʾʻ(new com.google.android.gms.ads.u2c8u674.u2bfu2c9.u2beu2bb() {
                    @Override
                    public void ʾʻ(com.google.android.gms.ads.u2c8u674.u2bfu2c9 appInstallAd) {
                        interstitialAd = appInstallAd;
                        AdManager2.reportAdReturn("4", "1", "");
                    }
                })
                .ʾʻ(new com.google.android.gms.ads.u2c8u674.u2c6u2bf.u2beu2bb() {
                    @Override
                    public void ʾʻ(com.google.android.gms.ads.u2c8u674.u2c6u2bf appContentAd) {
                        interstitialAd = appContentAd;
                        AdManager2.reportAdReturn("4", "1", "");
                    }
                })
                .ʾʻ(new u2beu2bb_2() {
                    @Override
                    public void ʾʻ(int errorCode) {
                        // A failed load leaves any earlier ad stored.
                        AdManager2.reportAdReturn("4", "2", "");
                    }
                    @Override
                    public void ʾʻ() {
                        AdManager2.reportAdClick("4", "5");
                    }
                })
                .ʾʻ(new com.google.android.gms.ads.u2c8u674.u2c8u674.u2beu2bb()
                        .ʾʻ())
                .ʾʻ();

        adLoader.ʾʻ(new u2bbu2be_2.u2beu2bb().ʾʻ());
        // The load report is sent as soon as the request starts, before any result arrives.
        AdManager2.reportAdLoad("4");
    }

    public void clear() {
        interstitialAd = null;
    }
}
