// Stand-in for the Facebook Audience Network SDK's interstitial ad under its shrunk name;
// InterstitialAd is the same ad under its plain name.
package com.facebook.ads;

import android.content.Context;

public class u2bfu2bd extends BaseAd {
    public u2bfu2bd(Context context, String placementId) {
        super(placementId);
    }

    /** Whether the ad has loaded and is not shown yet. */
    public boolean ʻʾ() {
        return loaded;
    }

    /** Shows the ad. */
    public void ʿˉ() {
        markShown();
    }
}
