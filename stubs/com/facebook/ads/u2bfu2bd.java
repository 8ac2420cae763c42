// Stand-in for the Facebook Audience Network SDK's interstitial ad under its shrunk name;
// InterstitialAd is the same ad under its plain name. A shown ad then reports, on the main looper,
// that it opened (ʻʾ) and made an impression (ʿˉ), then calls ˑⁱ.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        if (markShown()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.ʻʾ(u2bfu2bd.this);
                        listener.ʿˉ(u2bfu2bd.this);
                        listener.ˑⁱ(u2bfu2bd.this);
                    }
                }
            });
        }
    }
}
