// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.InterstitialAd (no network,
// nothing drawn).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A load completes on the main looper: an ad with a non-empty ad unit id loads, any other fails
 * with AdRequest.ERROR_CODE_INVALID_REQUEST. Showing uses a loaded ad up, records its ad unit
 * id, then reports on the main looper that the ad opened and closed at once.
 */
public class InterstitialAd {
    private static final List<String> SHOWN = new ArrayList<>();

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ad unit ids of the ads shown so far, oldest first.
     */
    public static List<String> getShown() {
        return SHOWN;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK throws IllegalStateException if no ad unit id is set; this stub reports
     * ERROR_CODE_INVALID_REQUEST instead.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adUnitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /** Whether the ad has loaded and is not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The SDK calls onAdClosed when the user closes the ad; here it follows onAdOpened at once.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            SHOWN.add(adUnitId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdOpened();
                        listener.onAdClosed();
                    }
                }
            });
        }
    }
}
