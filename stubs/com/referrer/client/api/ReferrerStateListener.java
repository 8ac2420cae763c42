// Stand-in for the install-referrer client library's connection listener.
package com.referrer.client.api;

/**
 * Told on the main thread how {@link ReferrerClient#startConnection} ended, and when a connected
 * service goes away.
 */
public interface ReferrerStateListener {

    /**
     * @param responseCode {@link ReferrerClient#OK}, {@link ReferrerClient#SERVICE_UNAVAILABLE}
     *                     or {@link ReferrerClient#FEATURE_NOT_SUPPORTED}
     */
    void onSetupFinished(int responseCode);

    void onServiceDisconnected();
}
