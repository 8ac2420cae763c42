// Stand-in for the Google Mobile Ads SDK's native ad loader under its shrunk name (no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.u2c8u674.u2bfu2c9;
import com.google.android.gms.ads.u2c8u674.u2c6u2bf;
import com.google.android.gms.ads.u2c8u674.u2c8u674;

/**
 * A load completes on the main looper: for a non-empty ad unit id an app install ad goes to its
 * listener, or a content ad when only that listener is set; otherwise the ad listener gets
 * u2bbu2be_2.ERROR_CODE_INVALID_REQUEST.
 */
public class u2c8u674_2 {
    private final u2beu2bb builder;

    private u2c8u674_2(u2beu2bb builder) {
        this.builder = builder;
    }

    /** Loads an ad. */
    public void ʾʻ(u2bbu2be_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(builder.adUnitId)) {
                    if (builder.adListener != null) {
                        builder.adListener.ʾʻ(u2bbu2be_2.ERROR_CODE_INVALID_REQUEST);
                    }
                } else if (builder.installListener != null) {
                    builder.installListener.ʾʻ(new u2bfu2c9());
                } else if (builder.contentListener != null) {
                    builder.contentListener.ʾʻ(new u2c6u2bf());
                }
            }
        });
    }

    /** Builds loaders. */
    public static class u2beu2bb {
        private final String adUnitId;
        private u2bfu2c9.u2beu2bb installListener;
        private u2c6u2bf.u2beu2bb contentListener;
        private u2beu2bb_2 adListener;

        public u2beu2bb(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public u2beu2bb ʾʻ(u2bfu2c9.u2beu2bb installListener) {
            this.installListener = installListener;
            return this;
        }

        public u2beu2bb ʾʻ(u2c6u2bf.u2beu2bb contentListener) {
            this.contentListener = contentListener;
            return this;
        }

        public u2beu2bb ʾʻ(u2beu2bb_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Sets the native ad options; the stand-in draws nothing, so they change nothing. */
        public u2beu2bb ʾʻ(u2c8u674 options) {
            return this;
        }

        /** Builds the loader. */
        public u2c8u674_2 ʾʻ() {
            return new u2c8u674_2(this);
        }
    }
}
