// Stand-in for the Google Mobile Ads SDK's native app install ad under its shrunk name.
package com.google.android.gms.ads.u2c8u674;

public class u2bfu2c9 extends com.google.android.gms.ads.u2c8u674.u2beu2bb {
    /** Receives a loaded app install ad. */
    public interface u2beu2bb {
        void ʾʻ(u2bfu2c9 ad);
    }
}
