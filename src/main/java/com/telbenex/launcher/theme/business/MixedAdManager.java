/*
 * Loads interstitial and native ads from several Facebook and Google placements at once and tells
 * one listener when an ad is worth showing or when all have failed. Each ad's priority is its
 * index in the ad list, which is built from the placements in order with unknown types dropped;
 * lower numbers win. Load callbacks put successes in pendingAds and failures in loadedAds, and
 * once the ready flag is set, later load results are ignored. Callers construct the manager, set a
 * listener, call loadAds, and after onAdLoaded use isReady, getAdType and show, which all pick the
 * lowest-priority pending ad.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合广告管理
 */
public class MixedAdManager implements InterstitialAdListener, AdManager {
    private static final boolean ENABLE_LOGGING = false;
    private static final String FB_HIGH_PROVIDER = "fb_high";
    private static final String FB_LOW_PROVIDER = "fb_low";
    private static final String FB_NATIVE_PROVIDER = "fb_native";
    private static final String GOOGLE_PROVIDER = "google";

    /**
     * Ad objects in placement order; each index is that ad's priority and is found again by
     * placement or unit id in the callbacks.
     */
    private List<Object> ads = new ArrayList<>();

    /**
     * 广告槽 保存加载/已加载的广告
     */
    private List<AdSlot> loadedAds = new ArrayList<>();
    /**
     * Slots of ads that loaded successfully, the only ones pickAd, isReady, show and getAdType
     * consider; failures go to loadedAds instead.
     */
    private List<AdSlot> pendingAds = new ArrayList<>();
    /**
     * Set once the listener has been told of a result; every load callback returns early after
     * that, so the slot lists stop changing.
     */
    private boolean ready = false;

    //android dialog
    private com.telbenex.launcher.theme.base.view.NativeAdDialog dialog;
    /**
     * Counts failed loads only; when it equals the ad count, every ad failed.
     */
    private int loadedCount = 0;
    private AdListener listener;

    private Context context;

    /**
     * With null or empty placements the constructor returns early, leaving context null and the ad
     * list empty, so loadAds does nothing. Facebook high and low types both become Facebook
     * interstitials.
     */
    public MixedAdManager(Context context, List<AdConfig.AdPlacement> placements) {
        if (placements == null || placements.size() == 0){
            return;
        }

        this.context = context;

        com.telbenex.base.volley.RequestQueueManager.init(context.getApplicationContext());

        //configure ads
        for (int i = 0, size = placements.size(); i < size; i++){
            AdConfig.AdPlacement placement = placements.get(i);
            Object adObj = null;

            if (FB_HIGH_PROVIDER.equals(placement.type) || FB_LOW_PROVIDER.equals(placement.type)) {
                InterstitialAd ad = new InterstitialAd(context, placement.placementId);
                ad.setAdListener(this);
                adObj = ad;
            } else if (GOOGLE_PROVIDER.equals(placement.type)) {
                com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(context);
                ad.setAdUnitId(placement.placementId);
                ad.setAdListener(new GoogleAdListener(ad));
                adObj = ad;
            } else if (FB_NATIVE_PROVIDER.equals(placement.type)) {
                NativeAd ad = new NativeAd(context, placement.placementId);
                ad.setAdListener(this);
                adObj = ad;
            } else {
                // 未知类型不加入列表
                continue;
            }
            ads.add(adObj);
        }
    }

    /**
     * Matches by placement id, so if two placements share an id, callbacks from either resolve to
     * the first index; returns -1 when none matches.
     */
    private int indexOfFbAd(Ad ad) {
        for (int j = 0, size = ads.size(); j < size; j++){
            Object adObj = ads.get(j);
            if (adObj instanceof InterstitialAd) {
                InterstitialAd ad1 = (InterstitialAd) adObj;
                if (ad.getPlacementId().equals(ad1.getPlacementId())) {
                    return j;
                }
            } else if (adObj instanceof NativeAd) {
                NativeAd ad1 = (NativeAd) adObj;
                if (ad.getPlacementId().equals(ad1.getPlacementId())) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * 以priority匹配广告槽
     */
    private boolean hasAdAt(int priority, List<AdSlot> adSlots) {
        for (int j = 0, size = adSlots.size(); j < size; j++){
            AdSlot adSlot = adSlots.get(j);
            if (adSlot != null && adSlot.priority == priority) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已广告在列表中的次序分ad槽，保证加载和播放次序
     */
    private class AdSlot {
        /**
         * Index of the ad in the ad list; a lower value is shown first.
         */
        int priority;
        Object ad;
    }

    private int indexOfGoogleAd(com.google.android.gms.ads.InterstitialAd ad) {
        for (int j = 0, size = ads.size(); j < size; j++){
            Object adObj = ads.get(j);
            if (adObj instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd ad1 = (com.google.android.gms.ads.InterstitialAd) adObj;
                if (ad.getAdUnitId().equals(ad1.getAdUnitId())) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * 从pending队列中挑选下次展示的广告对象，priority数值最小的会优先展示
     */
    private Object pickAd() {
        // Starts from 10000, so a slot needs a smaller priority to be chosen. Example: pending
        // slots with priorities 2 and 0 yield the ad at 0, and an empty list yields null.
        int priority = 10000;
        Object obj = null;
        for (int j = 0, size = pendingAds.size(); j < size; j++){
            AdSlot adSlot = pendingAds.get(j);
            if (adSlot != null && adSlot.priority < priority) {
                priority = adSlot.priority;
                obj = adSlot.ad;
            }
        }
        return obj;
    }

    /**
     * Reports ready when every ad ranked above the one just loaded has already failed. Example
     * with ads A, B, C: if A failed and B (priority 1) loads, j=0 is in loadedAds, so sum 1 equals
     * 1 and the listener fires. If A is still loading, sum 0 does not match, and a later failure
     * of A leaves notification to notifyIfReady. A loading first (priority 0) fires at once; an
     * unmatched -1 never fires.
     */
    private void checkReady(int priority) {
        int sum = 0;
        for (int j = 0; j < priority; j++){
            if (hasAdAt(j, loadedAds)) {
                sum++;
            }
        }
        if (sum == priority) {
            // Without a listener, ready stays false and load results keep being collected.
            if (listener != null) {
                ready = true;
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // Once ready, late failures are dropped, so the counts and lists stay as they were at
        // notification.
        if (ready){
            return;
        }
        int priority = indexOfFbAd(ad);

        //加载失败，收集下来
        if (priority != -1) {
            loadedCount++;
            AdSlot adSlot = new AdSlot();
            adSlot.priority = priority;
            adSlot.ad = ad;
            loadedAds.add(adSlot);
        }

        notifyIfReady();
    }

    /**
     * Compares the current thread's Looper with the main one; a thread without a Looper gets null
     * and so is not the main thread.
     */
    private boolean isMainThread() {
        // 通过判断主线程的Looper和当前线程的Looper是否为同一个来判断
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前为主线程
            return true;
        }
        return false;
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null){
            listener.onAdClicked();
        }
    }

    /**
     * Records a successful Facebook interstitial or native load. An unmatched ad adds no slot but
     * still reaches checkReady with -1.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (ready){
            return;
        }

        int priority = indexOfFbAd(ad);

        //加载完成，收集下来
        if (priority != -1) {
            AdSlot adSlot = new AdSlot();
            adSlot.priority = priority;
            adSlot.ad = ad;
            pendingAds.add(adSlot);
        }

        checkReady(priority);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * 刷新事件
     * @param ad
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        // Called when Facebook logs an impression; the same flush runs when a Google interstitial
        // closes.
        AdManager2.INSTANCE.flushPendingEvent();
    }

    @Override
    public void loadAds() {
        if (ads == null || ads.size() <= 0) {
            return;
        }

        // Every ad starts loading at once, so callbacks for different placements may arrive in any
        // order; priority comes from the list index, not from arrival.
        for (Object ad1 : ads) {
            if (ad1 instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd ad = (com.google.android.gms.ads.InterstitialAd) ad1;
                //admob ad load
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                ad.loadAd(adRequest);
            } else if (ad1 instanceof InterstitialAd) {
                InterstitialAd ad = (InterstitialAd) ad1;
                ad.loadAd();
            } else if (ad1 instanceof NativeAd) {
                NativeAd ad = (NativeAd) ad1;
                ad.loadAd();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Asks the SDK object of the chosen ad whether it is loaded; with nothing pending the
        // answer is false.
        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd ad = (com.google.android.gms.ads.InterstitialAd) obj;
                return ad.isLoaded();
            } else if (obj instanceof InterstitialAd) {
                InterstitialAd ad = (InterstitialAd) obj;
                return ad.isAdLoaded();
            } else if (obj instanceof NativeAd) {
                NativeAd ad = (NativeAd) obj;
                return ad.isAdLoaded();
            }
        }
        return false;
    }

    @Override
    public void show() {
        // Shows only the highest-priority pending ad, and for interstitials does nothing if the
        // SDK reports it not loaded. Nothing is removed from pendingAds, so repeated calls pick
        // the same ad.
        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd ad = (com.google.android.gms.ads.InterstitialAd) obj;
                if (ad.isLoaded()) {
                    ad.show();
                }
            } else if (obj instanceof InterstitialAd) {
                InterstitialAd ad = (InterstitialAd) obj;
                if (ad.isAdLoaded()) {
                    ad.show();
                }
            } else if (obj instanceof NativeAd) {
                NativeAd ad = (NativeAd) obj;
                //android dialog
                if (dialog == null) {
                    dialog = new com.telbenex.launcher.theme.base.view.NativeAdDialog(context);
                    dialog.setNativeAd(ad);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Drops the listener and closes the native ad dialog; ads and slots are kept, and later
        // callbacks notify nobody.
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //让项目自身监听到广告事件
    @Override
    public void setListener(AdListener listener) {

        this.listener = listener;
    }

    @Override
    public String getAdType() {
        // Null until a result has been reported; afterwards it names the SDK type of the ad that
        // show would use.
        if (!ready){
            return null;
        }

        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof com.google.android.gms.ads.InterstitialAd) {
                return "googleinterstitialAd";
            } else if (obj instanceof InterstitialAd) {
                return "fbinterstitialAd";
            } else if (obj instanceof NativeAd) {
                return "fbnativeAd";
            }
        }
        return null;
    }

    /**
     * Called only after a failure. Example with three ads where B and C loaded while A was pending
     * and A then fails: loadedCount 1 is not 3, but loadedNum 1+2 reaches 3, so onAdLoaded is
     * sent. Three failures give loadedCount 3 and onAllAdsFailed.
     */
    private void notifyIfReady() {
        if (listener == null){
            return;
        }
        int loadedNum = loadedAds.size() + pendingAds.size();
        int total = ads.size();
        // When all failed, onAllAdsFailed is sent instead of onAdLoaded; checked first because that
        // case also meets the count below.
        if (loadedCount == total) {
            // every ad failed to load
            ready = true;
            listener.onAllAdsFailed();
        } else if (loadedNum >= total) {
            // every ad has either loaded or failed
            ready = true;
            listener.onAdLoaded();
        }
    }

    /**
     * Per-ad Google listener that keeps the ad it was created for, since these callbacks carry no
     * ad reference. It feeds the same slot lists and checks as the Facebook callbacks.
     */
    private class GoogleAdListener extends com.google.android.gms.ads.AdListener {
        private com.google.android.gms.ads.InterstitialAd ad;

        public GoogleAdListener(com.google.android.gms.ads.InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoaded() {
            if (ready){
                return;
            }
            //加载成功
            int priority = indexOfGoogleAd(ad);
            if (priority != -1){
                AdSlot adSlot = new AdSlot();
                adSlot.priority = priority;
                adSlot.ad = ad;
                pendingAds.add(adSlot);
            }

            checkReady(priority);
        }

        @Override
        public void onAdClosed() {
            AdManager2.INSTANCE.flushPendingEvent();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            if (ready){
                return;
            }
            int priority = indexOfGoogleAd(ad);
            if (priority != -1){
                loadedCount++;
                AdSlot adSlot = new AdSlot();
                adSlot.priority = priority;
                adSlot.ad = ad;
                loadedAds.add(adSlot);
            }

            notifyIfReady();
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
            //click
            if (listener != null){
                listener.onAdClicked();
            }
        }
    }
}
