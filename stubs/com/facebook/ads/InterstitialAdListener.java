// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAdListener.
package com.facebook.ads;

/**
 * The plain-named listener of InterstitialAd; InterstitialAd hands on each u2c9ufe73 callback to
 * the method of the same name here.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void ʻʾ(Ad ad);

    void ʿˉ(Ad ad);

    void ˑⁱ(Ad ad);
}
