// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAd (nothing
// drawn).
package com.google.android.gms.ads.formats;

/**
 * A native ad: an app install ad or a content ad.
 */
public abstract class NativeAd {
}
