// Stand-in for the Google Mobile Ads SDK's ad request under its shrunk name (no network).
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in's requests carry nothing.
 */
public class u2bbu2be_2 {
    /** The error code of a load without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private u2bbu2be_2() {
    }

    /** Builds requests. */
    public static class u2beu2bb {
        /** Builds the request. */
        public u2bbu2be_2 ʾʻ() {
            return new u2bbu2be_2();
        }
    }
}
