// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdError.
package com.facebook.ads;

/**
 * Why an ad failed to load.
 */
public class AdError {
}
