// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener; its callbacks do
// nothing until a subclass overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
