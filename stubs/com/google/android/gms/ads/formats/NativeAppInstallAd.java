// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAppInstallAd.
package com.google.android.gms.ads.formats;

/**
 * Unlike the SDK's class, this one has no asset getters such as getHeadline.
 */
public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
