// Stand-in for the Facebook Audience Network SDK: what its ads share (no network, nothing drawn).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A load completes on the main looper: an ad with a non-empty placement id loads, any other fails.
 * Showing uses a loaded ad up and records its placement id.
 */
public abstract class BaseAd implements Ad {
    private static final List<String> SHOWN = new ArrayList<>();

    final String placementId;
    AdListener listener;
    boolean loaded;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Placement ids of the ads shown so far, oldest first.
     */
    public static List<String> getShown() {
        return SHOWN;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Unlike the SDK, which fetches an ad over the network, this stub decides only by whether the
     * placement id is empty and answers on the next main-looper turn.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(BaseAd.this);
                } else {
                    listener.onError(BaseAd.this, new AdError());
                }
            }
        });
    }

    /** Whether the ad has loaded and is not shown yet. */
    public boolean isAdLoaded() {
        return loaded;
    }

    boolean markShown() {
        if (loaded) {
            loaded = false;
            SHOWN.add(placementId);
            return true;
        }
        return false;
    }
}
