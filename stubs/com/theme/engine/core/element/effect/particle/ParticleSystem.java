package com.theme.engine.core.element.effect.particle;

import com.cmcm.gl.engine.c3dengine.model.RenderObject;

/**
 * Stand-in for the renderer's particle system: it keeps the settings it is made with and how often
 * it was reset, and draws nothing.
 */
public class ParticleSystem extends RenderObject {

    public final int initCount;
    public final float lifespan;
    public final int maximum;
    public final float centerX;
    public final float centerY;
    public final float centerZ;
    public final int createSpeed;
    public final int force;
    public int resetCount;

    public ParticleSystem(int initCount, float lifespan, int maximum, float centerX, float centerY,
                          float centerZ, int createSpeed, int force) {
        this.initCount = initCount;
        this.lifespan = lifespan;
        this.maximum = maximum;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.createSpeed = createSpeed;
        this.force = force;
    }

    public void reset() {
        resetCount++;
    }
}
