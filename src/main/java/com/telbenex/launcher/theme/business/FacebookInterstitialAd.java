/*
 * Loads one interstitial per placement id, with index 0 having the highest priority, and presents
 * them to callers through the AdManager interface. loadAds starts every load and posts
 * readyRunnable SHOW_DELAY_MS later; a load of index 0, or an error from it, ends that wait early.
 * Once ready is true, the listener hears onAdLoaded at most once, and show displays the first
 * loaded ad in array order. Each error is counted, and onAllAdsFailed is sent when the count
 * reaches the number of placements.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAd implements InterstitialAdListener,AdManager {

    private static final long SHOW_DELAY_MS = 4500;

    private static final boolean DEBUG = false;

    /**
     * Null when no placement ids were given. The handler then stays null too, so loadAds and show
     * do nothing and isReady returns false.
     */
    private InterstitialAd[] ads;
    private boolean ready;
    private Handler handler;
    private AdManager.AdListener listener;

    /**
     * Marks that the listener was told about a load, not that an ad was displayed.
     */
    private boolean shown;

    private int loadedCount;

    /**
     * Runs after SHOW_DELAY_MS, or directly from onError for index 0. With ids A and B, if B loads
     * after one second, onAdLoaded sees it is not index 0 and stays quiet. At 4.5 seconds this
     * sets ready, isReady finds B loaded, and the listener gets onAdLoaded once.
     */
    Runnable readyRunnable = new Runnable() {

        @Override
        public void run() {
            ready = true;
            // A lower placement that loaded before ready is announced now.
            if (isReady() && !shown) {
                shown = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }

    };

    /**
     * Every InterstitialAd gets this object as its listener before any load starts. The Handler
     * binds to the calling thread's Looper, so that thread needs one.
     */
    public FacebookInterstitialAd(Context context, String ... placementIds) {
        if (placementIds == null || placementIds.length == 0) {
            return;
        }
        int length = placementIds.length;
        ads = new InterstitialAd[length];
        for (int i = 0; i < length; i++) {
            String placementId = placementIds[i];
            InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
            interstitialAd.setAdListener(this);
            ads[i] = interstitialAd;
        }
        handler = new Handler();
    }


    private boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * The listener is cleared first, so callbacks arriving during or after destroy reach nobody.
     */
    @Override
    public void destroy() {
        listener = null;
        if (ads != null&&ads.length>0) {
            for (InterstitialAd ad : ads) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void loadAds() {
        if(ads!=null&&ads.length>0){
            for(InterstitialAd ad:ads){
                if(ad!=null){
                    ad.loadAd();
                }
            }
        }
        if(handler!=null){
             handler.postDelayed(readyRunnable, SHOW_DELAY_MS);
        }
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        int length = ads.length;
        for (int i = 0; i < length; i++) {
            InterstitialAd ad = ads[i];
            // Matching is by placement id, and only a load of index 0 skips the wait.
            if (ad != null && loadedAd.getPlacementId().equals(ad.getPlacementId()) && i == 0) {
                // only the ad with highest priority will show if it's loaded.
                handler.removeCallbacks(readyRunnable);
                ready = true;
                break;
            }
        }
        // shown lets onAdLoaded reach the listener at most once, and only after ready. A lower
        // placement that loaded before ready is reported once ready turns true.
        if (ready&&!shown) {
            shown = true;
            if(listener!=null){
                listener.onAdLoaded();
            }
        }
    }


    @Override
    public void onError(Ad failedAd, AdError error) {
        int length = ads.length;
        for (int i = 0; i < length; i++) {
            InterstitialAd ad = ads[i];
            if (ad != null && failedAd.getPlacementId().equals(ad.getPlacementId())) {
                if (i == 0) {
                    // Cancels the pending delay and runs it at once, so a lower placement that
                    // already loaded is announced without waiting.
                    handler.removeCallbacks(readyRunnable);
                    readyRunnable.run();
                }
                // Counts failed placements. When the count equals ads.length, every placement has
                // errored and onAllAdsFailed is sent.
                loadedCount++;
            }
        }
        if(loadedCount==ads.length){
            if(listener!=null){
                listener.onAllAdsFailed();
            }
        }
    }


    @Override
    public void setListener(AdManager.AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (listener != null) {
            listener.onAdImpression();
        }
    }


    /**
     * Once ready, any loaded placement counts, not only index 0.
     */
    @Override
    public boolean isReady() {
        if (!ready) {
            return false;
        }
        if (ads != null && ads.length > 0) {
            for (InterstitialAd ad : ads) {
                if (ad != null&&ad.isAdLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Shows the first loaded ad in array order, which is the highest-priority one available, and
     * does nothing when none is loaded.
     */
    @Override
    public void show() {
        if (ads != null && ads.length > 0) {
            for (InterstitialAd ad : ads) {
                if (ad != null&&ad.isAdLoaded()) {
                    ad.show();
                    return;
                }
            }
        }
    }


    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad){}

    /**
     * Returns the same text for every placement.
     */
    @Override
    public String getAdType() {
        return "FBinterstitialAd";
    }

}
