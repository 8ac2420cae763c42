// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad (no network, nothing drawn).
package com.facebook.ads;

/**
 * An ad.
 */
public interface Ad {
    /**
     * This stub's Ad declares only getPlacementId; the SDK's Ad also declares loadAd and destroy.
     */
    String getPlacementId();
}
