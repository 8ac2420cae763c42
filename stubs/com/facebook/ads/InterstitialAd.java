// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd: u2bfu2bd under
// its plain names.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends u2bfu2bd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(final InterstitialAdListener adListener) {
        ʾʻ(new u2c9ufe73() {
            @Override
            public void ʾʻ(u2c8u674_2 ad) {
                adListener.onAdLoaded(ad);
            }

            @Override
            public void ʾʻ(u2c8u674_2 ad, u2bfu2c9 error) {
                adListener.onError(ad, error);
            }

            @Override
            public void ˈٴ(u2c8u674_2 ad) {
                adListener.onAdClicked(ad);
            }

            @Override
            public void ʻʾ(u2c8u674_2 ad) {
                adListener.ʻʾ(ad);
            }

            @Override
            public void ˑⁱ(u2c8u674_2 ad) {
                adListener.ˑⁱ(ad);
            }

            @Override
            public void ʿˉ(u2c8u674_2 ad) {
                adListener.ʿˉ(ad);
            }
        });
    }

    public void loadAd() {
        ʾʻ();
    }

    public boolean isAdLoaded() {
        return ʻʾ();
    }

    public void show() {
        ʿˉ();
    }

    /** Drops the listener and the loaded ad. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
