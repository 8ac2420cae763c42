// Stand-in for the Google Mobile Ads SDK's interstitial ad under its shrunk name (no network,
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
 * with u2bbu2be_2.ERROR_CODE_INVALID_REQUEST. Showing uses a loaded ad up, records its ad unit
 * id, then reports on the main looper that the ad opened (ʿˉ) and closed at once (ʻʾ).
 */
public class u2cbu2c8 {
    private static final List<String> SHOWN = new ArrayList<>();

    private String adUnitId;
    private u2beu2bb_2 listener;
    private boolean loaded;

    public u2cbu2c8(Context context) {
    }

    /**
     * Ad unit ids of the ads shown so far, oldest first.
     */
    public static List<String> getShown() {
        return SHOWN;
    }

    /** Sets the ad unit id. */
    public void ʾʻ(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit id. */
    public String ˈٴ() {
        return adUnitId;
    }

    /** Sets the listener. */
    public void ʾʻ(u2beu2bb_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void ʾʻ(u2bbu2be_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adUnitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.ˈٴ();
                } else {
                    listener.ʾʻ(u2bbu2be_2.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /** Whether the ad has loaded and is not shown yet. */
    public boolean ʿˉ() {
        return loaded;
    }

    /** Shows the ad. */
    public void ˋˉ() {
        if (loaded) {
            loaded = false;
            SHOWN.add(adUnitId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.ʿˉ();
                        listener.ʻʾ();
                    }
                }
            });
        }
    }
}
