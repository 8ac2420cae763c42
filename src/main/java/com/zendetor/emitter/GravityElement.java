/*
 * Wraps a GravityScene loaded from a JSON resource as an element whose gravity follows the gravity
 * sensor. Each reading is rotated into screen axes for the current display rotation before it
 * reaches the scene; scripts can also set gravity directly with the setGravity command.
 * applyGravity gives the scene the gravity mode from setGravityMode, or the engine defaults when
 * it was not called.
 */
package com.zendetor.emitter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.view.Surface;
import android.view.WindowManager;

import com.cmcm.gl.engine.c3dengine.C3DEngine;
import com.cmcm.gl.engine.c3dengine.scene.gravity.GravityScene;
import com.theme.engine.core.SensorSource;
import com.theme.engine.core.ThemeContext;
import com.theme.engine.core.common.config.EngineConfig;

import theme_engine.script.CommandParser.ParameterObject;

/**
 * 负责场景与加速计的交互。
 */
public class GravityElement extends Element {

    private GravityScene gravityScene;
    /**
     * Reused for every reading; only the first two entries are written, so the third stays 0.
     */
    private float[] adjustedValues = new float[3];
    private int horizontalGravity = -1;
    private int verticalGravity = -1;
    private static final String SET_GRAVITY = "setGravity";

    public GravityElement(final ThemeContext context, String json) {
        super(context);
        gravityScene = createGravityScene(context, json);
        setContent(gravityScene);
        registerGravityListener();
    }

    private GravityScene createGravityScene(final ThemeContext context, String json) {
        GravityScene scene = new GravityScene() {
            @Override
            public Bitmap loadBitmap(String path) {
                // Bitmaps named by the scene file are read through the theme's resource manager.
                return GravityElement.this.themeContext.getResourceManager().getBitmap(path);
            }
        };
        try {
            // A file that fails to load or parse is only logged; the element still gets the
            // unloaded scene.
            scene.load(context.getResourceManager().readFile(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scene;
    }

    private void registerGravityListener() {
        SensorSource.SensorListener gl = new SensorSource.SensorListener() {
            @Override
            public void onValuesChanged(float[] values) {
                if (values == null)
                    return;
                WindowManager wm = (WindowManager) C3DEngine.getContext().getSystemService(Context.WINDOW_SERVICE);
                // Maps device axes to screen axes. Example: at ROTATION_90 a reading x=3, y=7
                // becomes -7, 3.
                switch (wm.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        adjustedValues[0] = values[0];
                        adjustedValues[1] = values[1];
                        break;
                    case Surface.ROTATION_90:
                        adjustedValues[0] = -values[1];
                        adjustedValues[1] = values[0];
                        break;
                    case Surface.ROTATION_180:
                        adjustedValues[0] = -values[0];
                        adjustedValues[1] = -values[1];
                        break;
                    case Surface.ROTATION_270:
                        adjustedValues[0] = values[1];
                        adjustedValues[1] = -values[0];
                        break;
                }
                gravityScene.setGravity(adjustedValues);
            }
        };
        sceneContext.getSensorRegistry().register(gl, Sensor.TYPE_GRAVITY);
    }

    @Override
    public void applyGravity() {
        // The fields start at -1, so without setGravityMode the configured default is used.
        super.applyGravity();
        // -1 selects the configured default
        int gx = (horizontalGravity == -1 ? EngineConfig.defaultHorizontalGravity
                : horizontalGravity);
        int gy = (verticalGravity == -1 ? EngineConfig.defaultVerticalGravity
                : verticalGravity);
        gravityScene.setGravityMode(gx, gy);
    }

    @Override
    public ParameterObject handleCommand(String function,
                                         ParameterObject... params) {
        if (SET_GRAVITY.equals(function)) {
            // Expects at least two parameters, read as float x and y.
            gravityScene.setGravity(params[0].mFValue, params[1].mFValue);
            return null;
        }

        return super.handleCommand(function, params);
    }

    /**
     * Takes effect on the next applyGravity; -1 for an axis falls back to the configured default.
     */
    public void setGravityMode(int x, int y) {
        this.horizontalGravity = x;
        this.verticalGravity = y;
    }
}
