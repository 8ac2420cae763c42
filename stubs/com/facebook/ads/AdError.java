// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdError.
package com.facebook.ads;

/**
 * Why an ad failed to load; u2bfu2c9 is the same type under its shrunk name.
 */
public class AdError {
}
