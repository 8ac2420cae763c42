package com.cmcm.gl.engine.c3dengine.node;

import com.cmcm.gl.engine.c3dengine.widget.GLNode;

/**
 * Stand-in for the GL renderer's particle node type. Nothing is drawn.
 */
public class ParticleNode extends GLNode {
}
