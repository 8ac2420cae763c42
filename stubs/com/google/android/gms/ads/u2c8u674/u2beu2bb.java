// Stand-in for the Google Mobile Ads SDK's native ad under its shrunk name (nothing drawn).
package com.google.android.gms.ads.u2c8u674;

/**
 * A native ad: an app install ad (u2bfu2c9) or a content ad (u2c6u2bf).
 */
public abstract class u2beu2bb {
}
