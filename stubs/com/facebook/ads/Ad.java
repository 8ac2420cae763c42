// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad (no network, nothing drawn).
package com.facebook.ads;

/**
 * An ad; u2c8u674_2 is the same type under its shrunk name.
 */
public interface Ad {
    String getPlacementId();
}
