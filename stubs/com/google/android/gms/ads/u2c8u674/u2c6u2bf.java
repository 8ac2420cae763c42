// Stand-in for the Google Mobile Ads SDK's native content ad under its shrunk name.
package com.google.android.gms.ads.u2c8u674;

public class u2c6u2bf extends com.google.android.gms.ads.u2c8u674.u2beu2bb {
    /** Receives a loaded content ad. */
    public interface u2beu2bb {
        void ʾʻ(u2c6u2bf ad);
    }
}
