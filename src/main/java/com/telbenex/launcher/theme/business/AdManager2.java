/*
 * Loads and shows interstitial ads for a theme through one shared instance. loadAdConfigAsync
 * reads an asset JSON, parsePlacements turns it into a map keyed by place id, and setupPlacements
 * builds and starts a loader for the primary and the secondary place ids. A Handler timeout and
 * the primary listener's callbacks race to report one primary load result and to call
 * onPrimaryAdLoaded or onAdFailed on the registered AdEventListener. Callers then show the primary
 * ad with showLoadedAd, or the secondary one with tryShowSecondaryAd or showAdOrDefer.
 * showAdOrDefer stores a statistics event, which flushPendingEvent reports when no secondary ad is
 * shown.
 */
package com.telbenex.launcher.theme.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telbenex.base.util.StatisticsReporter;
import com.telbenex.launcher.cmbase.utils.TaskRunner;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum AdManager2 {
    INSTANCE;

    /**
     * Keys into the map built by parsePlacements; setupPlacements looks up only these two.
     */
    private static final int PRIMARY_PLACE_ID = 1001;
    private static final int SECONDARY_PLACE_ID = 1002;

    public static final int FALLBACK_PLACE_ID = 1003;

    /**
     * Delay in milliseconds before timeoutRunnable reports the primary load result, unless a
     * primary callback arrives first.
     */
    private static final int AD_TIMEOUT_MS = 5000;

    private static final boolean ENABLE_DEBUG = false;

    public interface AdEventListener {
        public void onPrimaryAdLoaded();

        public boolean isAdAvailable();

        public void onAdFailed();
    }
    public interface AdLoadable {
        public void loadAd();
        public void showAd();
    }

    private Context context;
    private boolean adEnabled;
    private boolean suppressAd;
    private AdEventListener eventListener;
    private boolean adDisplayed;
    /**
     * Static so the static report methods can attach it to every statistics event; it is null
     * until initWithTheme sets it.
     */
    private static String themeId;
    private AdManager primaryLoader;
    private AdManager secondaryLoader;

    /**
     * Set by showAdOrDefer and cleared by flushPendingEvent after reporting.
     * SecondaryAdListener.onAdClicked reads them to choose the click class.
     */
    private boolean hasPendingEvent;
    private String pendingEventName;
    private String pendingEventValue;

    private PrimaryAdListener primaryAdListener;
    private SecondaryAdListener secondaryAdListener;

    private Handler handler;

    private static final String PRIMARY_PLACEMENT_ID = "1966101";
    private static final String SECONDARY_PLACEMENT_ID = "1966100";

    /**
     * Wall-clock start of each load in milliseconds. Results report the elapsed difference as a
     * decimal string: a load started at 1000 that returns at 3400 reports "2400".
     */
    private long primaryStartTime;
    private long secondaryStartTime;

    public static void reportAdClick(String click,String value) {
        ThemeStatistics.report(false,"beautify_theme_adSDK_clickAD","click",click,"class",value,
                "themeid",themeId
        );
    }
    public static void reportAdLoad(String value) {
        ThemeStatistics.report(false,"beautify_theme_adSDK_LoadAD","value",value,
                "themeid",themeId
        );
    }
    public static void reportAdReturn(String value, String result, String loadTime) {
        ThemeStatistics.report(false,"beautify_theme_adSDK_ReturnAD","value",value,
                "themeid",themeId,
                "result",result,
                "loadtime",loadTime
        );
    }

    public static void reportAdShow(String value,String source) {
        ThemeStatistics.report(false,"beautify_theme_adSDK_showAD","class",value,
                "value",source,"themeid",themeId
        );
    }

    /**
     * A new formatter is built on each call and uses the default locale and time zone, so the text
     * follows the 24-hour pattern shown.
     */
    public static String getCurrentTimeText() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    private void reportBackClick(String launcherInstalled,String value) {
        ThemeStatistics.report(false, "beautify_theme_back_click",
                "cminstalled",launcherInstalled,"click",value);
    }

    /**
     * Checks the prefixes in a fixed order (fbi, googlei, fbn, then cmi) and falls back to "0" for
     * null, empty or unmatched types. Matching is case-sensitive, so "fbn_x" gives "4" but
     * "FBinterstitialAd" gives "0".
     */
    private String getAdSourceCode(String adType) {
        String code = "0";
        if (startsWithPrefix(adType,"fbi")) {
            code = "1";
        } else if (startsWithPrefix(adType,"googlei")) {
            code = "3";
        } else if (startsWithPrefix(adType,"fbn")) {
            code = "4";
        } else if (isCmiSource(adType)) {
            code = "2";
        }

        return code;
    }

    private static boolean isCmiSource(String source) {
        return startsWithPrefix(source,"cmi");
    }

    private static boolean startsWithPrefix(String target,String prefix) {
        return !TextUtils.isEmpty(target) && target.startsWith(prefix);
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and decodes it with the platform
     * default charset. An IOException is logged, and whatever was read so far is returned, which
     * may be an empty string. A NullPointerException triggers one more attempt on a fresh stream,
     * and any failure there is also swallowed.
     */
    public static String readAssetText(Context context, String name) {
        BufferedInputStream input = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            input = new BufferedInputStream(context.getAssets().open(name));
            byte[] bytes = new byte[4096];
            int len = 0;
            while ((len = input.read(bytes)) > 0) {
                output.write(bytes, 0, len);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } catch (NullPointerException e) {
            // retry once
            try {
                input = new BufferedInputStream(context.getAssets().open(name));
                byte[] bytes = new byte[4096];
                int len = 0;
                while ((len = input.read(bytes)) > 0) {
                    output.write(bytes, 0, len);
                }
            } catch (IOException ioException) {
                Log.e("", "IOException :" + ioException.getMessage());
            } catch (Exception ignored) {
                // ignore
            } finally {
                // Closes the retry stream; the outer finally passes the same reference to
                // closeQuietly again.
                closeQuietly(input);
            }
        } finally {
            closeQuietly(input);
        }
        return output.toString();
    }

    /**
     * Ignores null and swallows any IOException from close, so cleanup never replaces the read
     * result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Fires AD_TIMEOUT_MS after setupPlacements unless a primary callback removed it first. It
     * detaches the primary listener so that a late onAdLoaded or onAllAdsFailed cannot report a
     * second result. It then reports "1" if the primary loader is ready by now and "0" otherwise,
     * and calls onPrimaryAdLoaded or onAdFailed to match.
     */
    Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            long end = System.currentTimeMillis();
            if (primaryLoader != null) {
                primaryLoader.setListener(null);
            }
            String flag = "0";
            if (primaryLoader != null && primaryLoader.isReady()) {
                flag = "1";
                notifyPrimaryAdLoaded();
            } else {
                if (eventListener != null) {
                    eventListener.onAdFailed();
                }
            }
            reportAdReturn("1",flag,(end-primaryStartTime)+"");
        }
    };

    /**
     * Builds and loads a loader for each of the map entries keyed by PRIMARY_PLACE_ID and
     * SECONDARY_PLACE_ID that exists. The primary timeout runs either way, so without a primary
     * entry it reports the failure. The Handler is created on the calling thread, so that thread
     * needs a Looper.
     */
    private void setupPlacements(HashMap<Integer, AdConfig> adMap) {
        AdConfig primaryAdConfig = adMap.get(PRIMARY_PLACE_ID);
        if (primaryAdConfig != null) {
            List<AdConfig.AdPlacement> adlist = primaryAdConfig.placements;
            primaryLoader = new MixedAdManager(context, adlist);
            primaryAdListener = new PrimaryAdListener();
            primaryLoader.setListener(primaryAdListener);
            primaryLoader.loadAds();
        }
        // The timing and the load report run even without a primary entry, so the timeout later
        // reports result "0" for it.
        primaryStartTime =  System.currentTimeMillis();
        reportAdLoad("1");
        // The Handler binds to the calling thread's Looper. PrimaryAdListener cancels the timeout
        // through this same field.
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, AD_TIMEOUT_MS);

        // The secondary loader has no timeout, and its result is only reported, never forwarded to
        // the event listener.
        AdConfig secondaryAdConfig = adMap.get(SECONDARY_PLACE_ID);
        if (secondaryAdConfig != null) {
            List<AdConfig.AdPlacement> adlist = secondaryAdConfig.placements;
            secondaryLoader = new MixedAdManager(context, adlist);
            secondaryAdListener = new SecondaryAdListener();
            secondaryLoader.setListener(secondaryAdListener);
            secondaryLoader.loadAds();
            secondaryStartTime = System.currentTimeMillis();
            reportAdLoad("2");
        }
    }


    /**
     * Called from both the timeout path and PrimaryAdListener.onAdLoaded. The ready check matters
     * on the timeout path, where the loader may still have nothing loaded.
     */
    private void notifyPrimaryAdLoaded() {
        // onPrimaryAdLoaded fires only while the primary loader reports ready.
        if (primaryLoader != null && primaryLoader.isReady()) {
            if (eventListener != null) {
                eventListener.onPrimaryAdLoaded();
            }
        }
    }

    /**
     * Primary callbacks report result "1" on load and "2" on onAllAdsFailed. Each callback cancels
     * the timeout so that only one result is reported per load.
     */
    class PrimaryAdListener implements AdManager.AdListener {
        /**
         * Source code set by showLoadedAd before showing, so a click reports which ad source was
         * on screen; it is null if a click comes before that.
         */
        private String parameter;
        @Override
        public void onAdLoaded() {

            handler.removeCallbacks(timeoutRunnable);
            reportAdReturn("1","1",(System.currentTimeMillis()-primaryStartTime)+"");
            if (!adDisplayed) {

            	notifyPrimaryAdLoaded();
            }
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAllAdsFailed() {

            handler.removeCallbacks(timeoutRunnable);

            reportAdReturn("1","2",(System.currentTimeMillis()-primaryStartTime)+"");
            if (eventListener != null) {

            	eventListener.onAdFailed();
            }
        }

        @Override
        public void onAdClicked() {
            reportAdClick("1",parameter);
        }

        @Override
        public void onAdOpened() {

        }

    }

    /**
     * Reports secondary results under value "2", timed from secondaryStartTime. Unlike the primary
     * listener, it cancels no timeout and calls no AdEventListener method.
     */
    class SecondaryAdListener implements AdManager.AdListener {

        /**
         * Set only by tryShowSecondaryAd. showAdOrDefer shows the secondary ad without setting it,
         * so clicks there report the previous value or null.
         */
        private String parameter;

        @Override
        public void onAdLoaded() {

            reportAdReturn("2","1",(System.currentTimeMillis()-secondaryStartTime)+"");
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAllAdsFailed() {

            reportAdReturn("2","2",(System.currentTimeMillis()-secondaryStartTime)+"");
        }

        @Override
        public void onAdClicked() {

            // Class "3" marks a click while a pending event name or value is still stored, as
            // after showAdOrDefer showed this ad. Class "2" applies when both are empty, for
            // example after flushPendingEvent cleared them.
            String value = "3";
            if (TextUtils.isEmpty(pendingEventName)&&TextUtils.isEmpty(pendingEventValue)) {
                value = "2";
            }
            reportAdClick(value,parameter);
        }

        @Override
        public void onAdOpened() {

        }

    }

    /**
     * Expects an object whose "poslist" array holds entries with an int "placeid" and an "info"
     * array of objects with "name" and "parameter" strings. Info items with an empty name or
     * parameter are skipped, and a repeated placeid replaces the earlier entry. Any JSONException
     * stops parsing and returns only the entries stored before it, which is an empty map when the
     * root is malformed.
     */
    public static HashMap<Integer, AdConfig> parsePlacements(String adStr) {
        HashMap<Integer, AdConfig> adMap = new HashMap<Integer, AdConfig>();
        try {
            JSONObject adInfo = new JSONObject(adStr);
            JSONArray poslist = adInfo.getJSONArray("poslist");
            if (poslist != null) {
                int placesize = poslist.length();
                for (int i = 0; i < placesize; i++) {
                    AdConfig adConfig = new AdConfig();
                    JSONObject jsonObject = poslist.getJSONObject(i);
                    int placeId = jsonObject.getInt("placeid");
                    JSONArray infos = jsonObject.getJSONArray("info");
                    int size = infos.length();
                    List<AdConfig.AdPlacement> placements = new ArrayList<AdConfig.AdPlacement>();
                    for (int j = 0; j < size; j++) {
                        JSONObject info = infos.getJSONObject(j);
                        String type = info.getString("name");
                        String placementId = info.getString("parameter");
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(placementId)) {
                            AdConfig.AdPlacement placement = new AdConfig.AdPlacement();
                            placement.type = type;
                            placement.placementId = placementId;
                            placements.add(placement);
                        }
                    }
                    adConfig.placements = placements;
                    adConfig.placeId = placeId;
                    adMap.put(placeId, adConfig);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adMap;
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /**
     * Reading and parsing run as one TaskRunner task, and context must already be set.
     * setupPlacements is then posted to QUEUE_MAIN, so its Handler is created on the thread that
     * runs that queue. If the asset text is empty or yields no places, nothing is set up, and no
     * timeout or listener callback ever happens.
     */
    public void loadAdConfigAsync() {
        TaskRunner.post(6,
            new Runnable() {
                @Override
                public void run() {
                    final String adStr = readAssetText(context.getApplicationContext(), "ad_new.json");
                    if (!TextUtils.isEmpty(adStr)) {
                        final HashMap<Integer, AdConfig> placements = parsePlacements(adStr);
                        if (!placements.isEmpty()) {
                            TaskRunner.post(TaskRunner.QUEUE_MAIN,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            setupPlacements(placements);
                                        }
                                    });
                        }
                    }
                }
            });
    }

    /**
     * Clearing adDisplayed lets the next primary load call onPrimaryAdLoaded again.
     */
    public void setContext(Context context) {
        this.context = context;
        adDisplayed = false;
    }

    /**
     * themeId is static, so it applies to report calls from every caller until the next call here.
     */
    public void initWithTheme(Context context, boolean suppressAd, String themeId) {
        this.context = context;
        this.suppressAd = suppressAd;
        AdManager2.themeId = themeId;
        adDisplayed = false;
    }
    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSuppressAd(boolean suppressAd) {
        this.suppressAd = suppressAd;
    }

    /**
     * The event is stored before the branch. If the secondary ad is ready, it is shown and the
     * event stays stored, unreported, where it affects the click class. Otherwise the event is
     * reported at once through flushPendingEvent.
     */
    public void showAdOrDefer(boolean hasPendingEvent, String eventName, String eventValue) {
        this.hasPendingEvent = hasPendingEvent;
        this.pendingEventName = eventName;
        this.pendingEventValue = eventValue;

        if (secondaryLoader != null && secondaryLoader.isReady()) {
            secondaryLoader.show();

            reportAdShow(getAdSourceCode(secondaryLoader.getAdType()),"3");
        } else {
            flushPendingEvent();
        }
    }

    /**
     * Reports only when the flag is set and both strings are non-empty, then clears all three so
     * the event is reported at most once. Otherwise the stored values are left in place.
     */
    public void flushPendingEvent() {
        if (hasPendingEvent && !TextUtils.isEmpty(pendingEventName) && !TextUtils.isEmpty(pendingEventValue)) {
            StatisticsReporter.reportEvent(context, pendingEventName, pendingEventValue);
            hasPendingEvent = false;
            pendingEventName = null;
            pendingEventValue = null;
        }
    }

    /**
     * Needs primaryLoader, which exists only if the config had a primary entry; it is dereferenced
     * without a check. The listener parameter is set and the show is reported before show is
     * called, so a click during display reports this source.
     */
    public void showLoadedAd() {
        String type = getAdSourceCode(primaryLoader.getAdType());

        if (primaryAdListener != null) {
            primaryAdListener.setParameter(type);
        }
        reportAdShow(type,"1");

        primaryLoader.show();

        // Prevents a later onAdLoaded from calling onPrimaryAdLoaded again.
        adDisplayed = true;
    }

    /**
     * Returns true when the listener already has an ad available, in which case nothing is shown
     * here, or when the secondary ad was shown. A true noAdFlag or suppressAd blocks
     * showing.
     */
    public boolean tryShowSecondaryAd(boolean noAdFlag) {
        if (eventListener != null && eventListener.isAdAvailable()) {
            return true;
        }
        if (!suppressAd && !noAdFlag && secondaryLoader != null && secondaryLoader.isReady()) {
            String source = getAdSourceCode(secondaryLoader.getAdType());
            if (secondaryAdListener != null) {
                secondaryAdListener.setParameter(source);
            }

            reportAdShow(source,"2");
            // suppressAd is false inside this branch, so the cminstalled value is always "2".
            reportBackClick(suppressAd?"1":"2","2");

            secondaryLoader.show();

            return true;
        }
        return false;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }


}
