// Stand-in for the Facebook Audience Network SDK's native ad under its shrunk name.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class u2d1u5d9 extends BaseAd {
    public u2d1u5d9(Context context, String placementId) {
        super(placementId);
    }

    /** Whether the ad has loaded and is not shown yet. */
    public boolean ˑⁱ() {
        return loaded;
    }

    /**
     * Shows the ad in the given view: records it as shown, and the view's clicks are the ad's
     * clicks.
     */
    public void registerViewForInteraction(View view) {
        markShown();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ˈٴ(u2d1u5d9.this);
                }
            }
        });
    }
}
