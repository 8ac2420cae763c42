/*
 * Builds its view in code as a padded vertical column: a label registered as the native ad's view,
 * then a close button.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.launcher.theme3d.t600002984.R;

/**
 * Shows a native ad: the ad's view, and a button that closes the dialog.
 */
public class NativeAdDialog extends ThemeDialog {

    private NativeAd nativeAd;

    public NativeAdDialog(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, truncated: at density 2.0 this is 32, and at 1.5 it is 24.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView adView = new TextView(context);
        adView.setText(R.string.native_ad_label);
        adView.setPadding(0, 0, 0, padding);
        content.addView(adView);

        Button close = new Button(context);
        close.setText(R.string.native_ad_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);

        // onCreate runs on first show, so setNativeAd must be called before then. Otherwise the
        // label is shown but never registered with an ad.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(adView);
        }
    }
}
