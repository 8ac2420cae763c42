/*
 * Process-wide defaults kept in static, non-final fields, so a change made anywhere is seen by
 * every later reader.
 */
package com.theme.engine.core.common.config;

/**
 * The engine's configured defaults.
 */
public class EngineConfig {

    /**
     * Gravity modes of the horizontal and vertical axes that a gravity scene gets when its element
     * asks for the default (-1).
     */
    public static int defaultHorizontalGravity = 1;
    public static int defaultVerticalGravity = 1;
}
