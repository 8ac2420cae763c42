// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad in the given view: records it as shown, and the view's clicks are the ad's
     * clicks.
     */
    public void registerViewForInteraction(View view) {
        // Unlike the SDK, this stub never reports onLoggingImpression for a registered view.
        markShown();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }
}
