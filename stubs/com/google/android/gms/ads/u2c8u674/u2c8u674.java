// Stand-in for the Google Mobile Ads SDK's native ad options under their shrunk name.
package com.google.android.gms.ads.u2c8u674;

/**
 * Native ad options; the stand-in's options hold nothing.
 */
public class u2c8u674 {
    private u2c8u674() {
    }

    /** Builds options. */
    public static class u2beu2bb {
        /** Builds the options. */
        public u2c8u674 ʾʻ() {
            return new u2c8u674();
        }
    }
}
