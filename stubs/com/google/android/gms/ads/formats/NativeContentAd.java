// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeContentAd.
package com.google.android.gms.ads.formats;

/**
 * Unlike the SDK's class, this one has no asset getters such as getHeadline.
 */
public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
