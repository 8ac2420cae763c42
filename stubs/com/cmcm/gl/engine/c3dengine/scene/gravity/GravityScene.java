package com.cmcm.gl.engine.c3dengine.scene.gravity;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.model.RenderObject;

/**
 * Stand-in for the GL renderer's gravity scene: it keeps its scene description, the gravity and
 * the gravity mode it is given, and draws nothing. Subclasses supply the scene's bitmaps.
 */
public abstract class GravityScene extends RenderObject {

    /** The scene description given to load. */
    public String scene;
    /** The last gravity given: x, y and z. */
    public final float[] gravity = new float[3];
    public int horizontalGravityMode;
    public int verticalGravityMode;

    public abstract Bitmap loadBitmap(String path);

    public void load(String scene) {
        this.scene = scene;
    }

    public void setGravity(float[] values) {
        System.arraycopy(values, 0, gravity, 0, Math.min(values.length, gravity.length));
    }

    public void setGravity(float x, float y) {
        gravity[0] = x;
        gravity[1] = y;
    }

    public void setGravityMode(int horizontal, int vertical) {
        horizontalGravityMode = horizontal;
        verticalGravityMode = vertical;
    }
}
