package com.cmcm.gl.engine.c3dengine.widget;

/**
 * Stand-in for the GL renderer's group node. The renderer calls onDrawChildStart before it draws
 * the children; invalidate asks it for another frame. Nothing is drawn.
 */
public class GLGroup extends GLNode {

    /** True while a frame has been asked for and not yet started. */
    public boolean invalidated;

    public GLGroup() {
    }

    public void onDrawChildStart() {
        invalidated = false;
    }

    public void invalidate() {
        invalidated = true;
    }
}
