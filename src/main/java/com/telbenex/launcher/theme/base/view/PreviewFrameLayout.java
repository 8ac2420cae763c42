/*
 * A FrameLayout that takes its height from its parent and derives its width from that height.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one preview (an image or the video) at the screen's width to height ratio: its width
 * follows the height it is given.
 */
public class PreviewFrameLayout extends FrameLayout {

    public static final float WIDTH_HEIGHT_RATIO = 9f / 16f;

    public PreviewFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width it is given is ignored. A height of 1600 gives width 900, and 1000 gives 562,
        // since the cast drops the fraction.
        int width = (int) (height * WIDTH_HEIGHT_RATIO);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
