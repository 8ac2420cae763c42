/*
 * position() always returns the same Position instance, which callers change in place.
 */
package com.cmcm.gl.engine.c3dengine.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL renderer's drawable object: it keeps its position and texture and draws
 * nothing.
 */
public class RenderObject {

    private final Position position = new Position();
    /** The texture the renderer would draw the object with. */
    public Bitmap texture;

    public Position position() {
        return position;
    }

    /** The renderer's draw call; the stand-in draws nothing. */
    public void dispatchDraw() {
    }

    public static class Position {
        public float x;
        public float y;
        public float z;
    }
}
