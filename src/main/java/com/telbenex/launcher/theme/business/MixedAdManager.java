package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.u2bfu2bd;
import com.facebook.ads.u2c8u674_2;
import com.facebook.ads.u2c9ufe73;
import com.facebook.ads.u2d1u5d9;
import com.google.android.gms.ads.u2bbu2be_2;
import com.google.android.gms.ads.u2beu2bb_2;
import com.google.android.gms.ads.u2cbu2c8;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合广告管理
 */
public class MixedAdManager implements u2c9ufe73, AdManager {
    private static final boolean ENABLE_LOGGING = false;
    private static final String FB_HIGH_PROVIDER = "fb_high";
    private static final String FB_LOW_PROVIDER = "fb_low";
    private static final String FB_NATIVE_PROVIDER = "fb_native";
    private static final String GOOGLE_PROVIDER = "google";

    /**
     * An ad's priority is its index here, in placement order with unknown types skipped; e.g.
     * placements fb_high, unknown, google give the google ad priority 1.
     */
    private List<Object> ads = new ArrayList<>();

    /**
     * 广告槽 保存加载/已加载的广告
     */
    private List<AdSlot> loadedAds = new ArrayList<>();
    /**
     * pendingAds takes slots of ads that loaded and can be shown; loadedAds above takes slots of
     * ads that failed.
     */
    private List<AdSlot> pendingAds = new ArrayList<>();
    private boolean ready = false;

    //android dialog
    private com.telbenex.launcher.theme.base.view.NativeAdDialog dialog;
    /**
     * Counts failed loads only; when it equals ads.size(), every ad failed.
     */
    private int loadedCount = 0;
    private AdListener listener;

    private Context context;

    public MixedAdManager(Context context, List<AdConfig.AdPlacement> placements) {
        // With no placements the manager keeps no context and no ads, so loadAds does nothing and
        // isReady stays false.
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
                u2bfu2bd ad = new u2bfu2bd(context, placement.placementId);
                // The manager itself receives Facebook callbacks; each result is mapped back to
                // its slot by placement id.
                ad.ʾʻ(this);
                adObj = ad;
            } else if (GOOGLE_PROVIDER.equals(placement.type)) {
                u2cbu2c8 ad = new u2cbu2c8(context);
                ad.ʾʻ(placement.placementId);
                // Google callbacks carry no ad argument, so each ad gets its own listener that
                // holds it.
                ad.ʾʻ(new GoogleAdListener(ad));
                adObj = ad;
            } else if (FB_NATIVE_PROVIDER.equals(placement.type)) {
                u2d1u5d9 ad = new u2d1u5d9(context, placement.placementId);
                ad.ʾʻ(this);
                adObj = ad;
            } else {
                // 未知类型不加入列表
                continue;
            }
            ads.add(adObj);
        }
    }

    /**
     * Matches by placement id, so placements sharing an id all map to the first index; -1 when
     * none matches.
     */
    private int indexOfFbAd(u2c8u674_2 ad) {
        for (int j = 0, size = ads.size(); j < size; j++){
            Object adObj = ads.get(j);
            if (adObj instanceof u2bfu2bd) {
                u2bfu2bd ad1 = (u2bfu2bd) adObj;
                if (ad.getPlacementId().equals(ad1.getPlacementId())) {
                    return j;
                }
            } else if (adObj instanceof u2d1u5d9) {
                u2d1u5d9 ad1 = (u2d1u5d9) adObj;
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
        int priority;
        Object ad;
    }

    private int indexOfGoogleAd(u2cbu2c8 ad) {
        for (int j = 0, size = ads.size(); j < size; j++){
            Object adObj = ads.get(j);
            if (adObj instanceof u2cbu2c8) {
                u2cbu2c8 ad1 = (u2cbu2c8) adObj;
                if (ad.ˈٴ().equals(ad1.ˈٴ())) {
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
        // Lowest priority wins; null when nothing is pending. A priority of 10000 or more is never
        // picked.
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
     * Ready only when every ad with a lower index has failed; e.g. an ad loaded at priority 2 is
     * ready once ads 0 and 1 are in loadedAds, and priority 0 is ready at once. A priority of -1
     * never makes it ready.
     */
    private void checkReady(int priority) {
        int sum = 0;
        for (int j = 0; j < priority; j++){
            if (hasAdAt(j, loadedAds)) {
                sum++;
            }
        }
        if (sum == priority) {
            // Without a listener, ready stays false and later results keep being collected.
            if (listener != null) {
                ready = true;
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void ʻʾ(u2c8u674_2 ad) {
    }

    @Override
    public void ʾʻ(u2c8u674_2 ad, com.facebook.ads.u2bfu2c9 adError) {
        // Once ready, later load results are ignored.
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

        // Failures are the only path to notifyIfReady; successes go through checkReady.
        notifyIfReady();
    }

    private boolean isMainThread() {
        // 通过判断主线程的Looper和当前线程的Looper是否为同一个来判断
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前为主线程
            return true;
        }
        return false;
    }

    @Override
    public void ˈٴ(u2c8u674_2 ad) {
        if (listener != null){
            listener.onAdClicked();
        }
    }

    @Override
    public void ʾʻ(u2c8u674_2 ad) {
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
    public void ˑⁱ(u2c8u674_2 ad) {

    }

    /**
     * 刷新事件
     * @param ad
     */
    @Override
    public void ʿˉ(u2c8u674_2 ad) {
        AdManager2.INSTANCE.flushPendingEvent();
    }

    @Override
    public void loadAds() {
        if (ads == null || ads.size() <= 0) {
            return;
        }

        for (Object ad1 : ads) {
            if (ad1 instanceof u2cbu2c8) {
                u2cbu2c8 ad = (u2cbu2c8) ad1;
                //admob ad load
                u2bbu2be_2 adRequest = new u2bbu2be_2.u2beu2bb()
                        .ʾʻ();
                ad.ʾʻ(adRequest);
            } else if (ad1 instanceof u2bfu2bd) {
                u2bfu2bd ad = (u2bfu2bd) ad1;
                ad.ʾʻ();
            } else if (ad1 instanceof u2d1u5d9) {
                u2d1u5d9 ad = (u2d1u5d9) ad1;
                ad.ʾʻ();
            }
        }
    }

    @Override
    public boolean isReady() {
        // The answer comes from the provider for the top-priority pending ad, not from the ready
        // flag.
        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof u2cbu2c8) {
                u2cbu2c8 ad = (u2cbu2c8) obj;
                return ad.ʿˉ();
            } else if (obj instanceof u2bfu2bd) {
                u2bfu2bd ad = (u2bfu2bd) obj;
                return ad.ʻʾ();
            } else if (obj instanceof u2d1u5d9) {
                u2d1u5d9 ad = (u2d1u5d9) obj;
                return ad.ˑⁱ();
            }
        }
        return false;
    }

    @Override
    public void show() {
        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof u2cbu2c8) {
                u2cbu2c8 ad = (u2cbu2c8) obj;
                if (ad.ʿˉ()) {
                    ad.ˋˉ();
                }
            } else if (obj instanceof u2bfu2bd) {
                u2bfu2bd ad = (u2bfu2bd) obj;
                if (ad.ʻʾ()) {
                    ad.ʿˉ();
                }
            } else if (obj instanceof u2d1u5d9) {
                u2d1u5d9 ad = (u2d1u5d9) obj;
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
        // Null before ready, even if an ad has already loaded.
        if (!ready){
            return null;
        }

        if (pendingAds.size() > 0) {
            Object obj = pickAd();
            if (obj instanceof u2cbu2c8) {
                return "googleinterstitialAd";
            } else if (obj instanceof u2bfu2bd) {
                return "fbinterstitialAd";
            } else if (obj instanceof u2d1u5d9) {
                return "fbnativeAd";
            }
        }
        return null;
    }

    private void notifyIfReady() {
        if (listener == null){
            return;
        }
        // Each reported ad adds one slot to either list, so the sum reaches ads.size() once every
        // ad has reported.
        int loadedNum = loadedAds.size() + pendingAds.size();
        int total = ads.size();
        // When all failed, onAdReady is sent instead of onAdLoaded; checked first because that
        // case also meets the count below.
        if (loadedCount == total) {
            // every ad failed to load
            ready = true;
            listener.onAdReady();
        } else if (loadedNum >= total) {
            // every ad has either loaded or failed
            ready = true;
            listener.onAdLoaded();
        }
    }

    private class GoogleAdListener extends u2beu2bb_2 {
        private u2cbu2c8 ad;

        public GoogleAdListener(u2cbu2c8 ad) {
            this.ad = ad;
        }

        @Override
        public void ˈٴ() {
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
        public void ʻʾ() {
            AdManager2.INSTANCE.flushPendingEvent();
        }

        @Override
        public void ʾʻ(int i) {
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
        public void ʿˉ() {
        }

        @Override
        public void ʾʻ() {
            //click
            if (listener != null){
                listener.onAdClicked();
            }
        }
    }
}
