package com.cmcm.gl.engine.c3dengine.util;

import android.util.DisplayMetrics;

import com.cmcm.gl.engine.c3dengine.C3DEngine;

/**
 * Stand-in for the GL renderer's coordinate helper.
 */
public class CoordinateConverter {

    /**
     * Screen to GL: a screen point (origin top left, y down, in pixels) becomes a scene point
     * (origin at the screen's centre, y up), as {x, y}.
     */
    public static float[] convertCoordinatesSG(float x, float y) {
        DisplayMetrics metrics = C3DEngine.getContext().getResources().getDisplayMetrics();
        return new float[]{x - metrics.widthPixels / 2f, metrics.heightPixels / 2f - y};
    }
}
