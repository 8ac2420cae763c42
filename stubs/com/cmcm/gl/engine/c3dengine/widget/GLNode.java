package com.cmcm.gl.engine.c3dengine.widget;

/**
 * Stand-in for the GL renderer's scene node: the type that nodes attach to. Nothing is drawn.
 */
public class GLNode {
}
