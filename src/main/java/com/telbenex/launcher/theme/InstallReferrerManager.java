/*
 * Fetches install referrer data through a referrer client until one fetch succeeds, takes a
 * channel and a campaign id from the referrer query string, saves them and reports the result as a
 * statistics event. The flow starts in init, which does nothing once the preference flag is set.
 * Then connect opens a client whose listener either passes to handleReferrerData or reports the
 * failure and schedules a retry through handler. The single instance keeps the client, the handler
 * and retryCount between calls, and release ends the connection and drops pending retries. Only a
 * successful read sets the flag, so a failed run is tried again on the next init.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerManager {
	private static final String LOG_TAG = "InstallReferrerManager";
	
    /**
     * Query keys read from the referrer string: utm_source gives the channel in
     * handleReferrerData, and the other three give buildCampaignId.
     */
    private static final String KEY_UTM_SOURCE = "utm_source";
    private static final String KEY_PID = "pid";
    private static final String KEY_AF_SITEID = "af_siteid";
    private static final String KEY_CLICK_ID = "clickid";
	
	/**
	 * Codes that handleReferrerData reports when it has no client or gets no response; they go
	 * into the same report field as the client's own response codes.
	 */
	private static final int ERROR_CLIENT_NULL = 10;
	private static final int ERROR_REFERRER_NULL = 11;
	
	/**
	 * Set to true only after referrer data was handled; init reads it and returns early once it is
	 * true.
	 */
	private static final String PREF_INSTALL_REFERRER_INIT = "IS_INSTALL_REFERRER_INIT";
	
	private static final int MAX_RETRY_COUNT = 3;

	/**
	 * Counts scheduled retries, and init resets it to 0; with a limit of 3, one run makes at most
	 * four connection attempts before release.
	 */
	private int retryCount = 0;
	
	/**
	 * The no-arg constructor binds this handler to the looper of the creating thread, so delayed
	 * retries run on that thread; init replaces it and release clears it and sets it to null.
	 */
	private Handler handler = new Handler();
	
	/**
	 * The current connection; connect replaces it and release sets it to null.
	 */
	private com.referrer.client.api.ReferrerClient installReferrerClient;
	
	private InstallReferrerManager() {
		
	}
	
	/**
	 * The listener captures context, so every retry and the final data read use the context first
	 * given to connect.
	 */
	private com.referrer.client.api.ReferrerStateListener createCallback(final Context context) {
		return new com.referrer.client.api.ReferrerStateListener() {

            @Override
            public void onSetupFinished(int responseCode) {
                // OK passes to handleReferrerData and stops. FEATURE_NOT_SUPPORTED reports and
                // stops, with no retry and no release. SERVICE_UNAVAILABLE reports and then falls
                // through to the retry, and any other code retries without a report.
                switch (responseCode) {
                    case com.referrer.client.api.ReferrerClient.OK:
                        handleReferrerData(context);
                        return;
                    case com.referrer.client.api.ReferrerClient.SERVICE_UNAVAILABLE:
                    	reportConnectFailure(responseCode);
                    	break;
                    case com.referrer.client.api.ReferrerClient.FEATURE_NOT_SUPPORTED:
                    	reportConnectFailure(responseCode);
                    	return;
                    default:
                    	break;
                }
                // Retry the connection after a delay, up to MAX_RETRY_COUNT times
                if (retryCount < MAX_RETRY_COUNT) {
                    // Example: counts 0, 1 and 2 each schedule a new connect 2000 ms later; on the
                    // fourth failure the count is already 3, so the client is released instead.
                    retryCount++;
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            connect(context);
                        }

                    }, 2000);
                } else {
                    release();
                }
            }

            @Override
            public void onServiceDisconnected() {
            }
        };
	}

	/**
	 * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
	 * initialisation runs that only once.
	 */
	private static class SingletonHolder {
		private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
	}

	public static final InstallReferrerManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	
	/**
	 * Returns the pid, af_siteid and clickid values joined with '#', or null when the input is
	 * empty or none of those keys appear.
	 */
	private String buildCampaignId(String referrerUrl) {
		if (TextUtils.isEmpty(referrerUrl)) {
			return null;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		StringBuilder sb = new StringBuilder();
		try {
			String[] keyValues = referrerUrl.split("&");
			for (int i = 0; keyValues != null && i < keyValues.length; i++) {
				String[] keyValue = keyValues[i].split("=");
				// Exactly two parts are needed, so 'a=b=c' and 'a=' are skipped, because split
				// drops the trailing empty part; a repeated key keeps its last value.
				if (keyValue != null && keyValue.length == 2) {
					params.put(keyValue[0], keyValue[1]);
				}
			}
		} catch (Exception e) {
		}
		
		
		// Example: 'pid=x&af_siteid=y&clickid=z' gives 'x#y#z', and only 'pid=x' gives 'x#'. Keys
		// match case-sensitively here, unlike utm_source below.
		if (params.containsKey(KEY_PID)) {
			sb.append(params.get(KEY_PID)).append("#");
		}
		
		if (params.containsKey(KEY_AF_SITEID)) {
			sb.append(params.get(KEY_AF_SITEID)).append("#");
		}
		
		if (params.containsKey(KEY_CLICK_ID)) {
			sb.append(params.get(KEY_CLICK_ID));
		}
		
		String result = sb.toString();
		if (result.isEmpty()) {
			return null;
		}
		
		return result;
	}

	/**
	 * Failures carry url '0', zero times and a false flag, which reportReferrer sends as '2'.
	 */
	private void reportConnectFailure(int errorCode) {
		Log.d(LOG_TAG, "InstallReferrerManager:connectFailure:errorCode=" + errorCode);
		reportReferrer(errorCode, "0", 0, 0, false);
	}
	
    /**
     * Static, so callers do not need the instance. Numbers are sent as decimal strings under the
     * beautify_referrer event, and value becomes '1' or '2'.
     */
    public static void reportReferrer(
    		int code, 
    		String url, 
    		long clickTime, 
    		long installTime, 
    		boolean value) {
    	ThemeStatistics.report(true, 
    			"beautify_referrer", 
    			"code", String.valueOf(code), 
    			"url", url, 
    			"clktime", String.valueOf(clickTime), 
    			"intime", String.valueOf(installTime), 
    			"value", value ? "1" : "2");
	}	

    private void handleReferrerData(Context context) {
		if (installReferrerClient == null) {
			reportConnectFailure(ERROR_CLIENT_NULL);
			return;
		}
		
        com.referrer.client.api.ReferrerInfo response = null;
        // A RemoteException is only printed; response then stays null and is reported as
        // ERROR_REFERRER_NULL.
        try {
            response = installReferrerClient.getInstallReferrer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (response == null) {
        	reportConnectFailure(ERROR_REFERRER_NULL);
        	return;
        }

        String referrerUrl = response.getReferrerUrl();
        long referrerClickTime = response.getReferrerClickTime();
        long appInstallTime = response.getInstallTime();
        boolean instantExperienceLaunched = response.isInstantExperienceLaunched();
        Log.d(LOG_TAG, "InstallReferrerManager:handleData:" + "referrerUrl=" + referrerUrl
                + ", referrerClickTime=" + referrerClickTime
                + ", appInstallTime=" + appInstallTime
                + ", instantExperienceLaunched=" + instantExperienceLaunched);

        String cn = null;
        
        try {
            if (!TextUtils.isEmpty(referrerUrl)) {
                String[] keyValues = referrerUrl.split("&");
                if (keyValues.length > 0) {
                    for (int i = 0; i < keyValues.length; i++) {
                    	String[] keyValue = keyValues[i].split("=");
                    	// Only the first pair whose trimmed, lower-cased key is utm_source counts,
                    	// and its value is kept unchanged.
                    	if (keyValue.length == 2 && KEY_UTM_SOURCE.equals(keyValue[0].trim().toLowerCase())) {
                    		cn = keyValue[1];
                    		break;
                    	}
                    }
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	// This runs even if parsing throws, so a channel is always saved. DEFAULT_CHANNEL is
        	// used when no utm_source was found, and the campaign id may be null.
        	if (TextUtils.isEmpty(cn)) {
            	cn = ThemeStatistics.DEFAULT_CHANNEL;
            }
            
            String cn2 = buildCampaignId(referrerUrl);
            Log.d(LOG_TAG, "handleData:cn=" + cn + ", cn2=" + cn2);
            EuropeUnionUtils.saveChannel(context, cn, cn2);
            
        }
        
        // The success report sends the channel, not the raw referrer string, in its url field.
        reportReferrer(com.referrer.client.api.ReferrerClient.OK, cn, referrerClickTime, appInstallTime, instantExperienceLaunched);
        
        // Written only on this path, after the channel is saved; apply stores it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putBoolean(PREF_INSTALL_REFERRER_INIT, true)
        .apply();
        
        release();
	}
	
	/**
	 * Ends any earlier connection before building a new client, so a retry never leaves two open.
	 * Exceptions are printed and not rethrown, and connect itself schedules no retry.
	 */
	private void connect(final Context context) {
		try {
			if (installReferrerClient != null) {
				installReferrerClient.endConnection();
			}
			installReferrerClient = com.referrer.client.api.ReferrerClient.newBuilder(context).build();
            installReferrerClient.startConnection(createCallback(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Entry point, skipped once the flag is set. It creates a Handler, so it must run on a thread
	 * that has a looper.
	 */
	public void init(final Context context) {
		boolean isInstallReferrerInit = PreferenceManager.getDefaultSharedPreferences(context)
		.getBoolean(PREF_INSTALL_REFERRER_INIT, false);
		Log.d(LOG_TAG, "InstallReferrerManager:init:isInstallReferrerInit=" + isInstallReferrerInit);
		if (!isInstallReferrerInit) {
			retryCount = 0;
			handler = new Handler();
			connect(context);
		}
	}
	
	/**
	 * Can be called more than once because each part is checked for null first; passing null to
	 * removeCallbacksAndMessages drops every pending retry.
	 */
	public void release() {
		if (installReferrerClient != null) {
			installReferrerClient.endConnection();
			installReferrerClient = null;
		}
		
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
