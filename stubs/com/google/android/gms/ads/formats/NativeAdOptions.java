// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAdOptions.
package com.google.android.gms.ads.formats;

/**
 * Native ad options; the stand-in's options hold nothing.
 */
public class NativeAdOptions {
    private NativeAdOptions() {
    }

    /**
     * Unlike the SDK's builder, this one has no setters, so every options object is alike.
     */
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
