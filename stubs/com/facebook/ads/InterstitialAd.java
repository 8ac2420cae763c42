// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd. A shown ad then
// reports, on the main looper, that it was displayed, made an impression and was dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK's show returns a boolean and reports dismissal when the user closes the ad; this
     * stub fires all three callbacks at once.
     */
    public void show() {
        if (markShown()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        InterstitialAdListener adListener = (InterstitialAdListener) listener;
                        adListener.onInterstitialDisplayed(InterstitialAd.this);
                        adListener.onLoggingImpression(InterstitialAd.this);
                        adListener.onInterstitialDismissed(InterstitialAd.this);
                    }
                }
            });
        }
    }

    /** Drops the listener and the loaded ad. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
