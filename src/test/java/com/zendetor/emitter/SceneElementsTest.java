/*
 * Robolectric tests that drive three scene elements, GravityElement, TextElement and
 * ParticleEmitterView, through a ThemeContext rooted at a JUnit temporary folder. Each test first
 * writes the asset files it needs into that folder and then builds the element. It then checks the
 * element's content object (GravityScene, TextDrawable or ParticleEmitter) after feeding it
 * parameters, sensor events or dispatchCommand calls.
 */
package com.zendetor.emitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;

import com.app.engine.script.util.TextDrawable;
import com.cmcm.gl.engine.c3dengine.scene.gravity.GravityScene;
import com.theme.engine.core.ThemeContext;
import com.theme.engine.core.element.particle.emitter.ParticleEmitter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import theme_engine.script.CommandParser.ParameterObject;

@RunWith(RobolectricTestRunner.class)
public class SceneElementsTest {

    /**
     * Each test gets a fresh, empty directory that is deleted afterwards; theme() passes its path
     * as the theme root, so files created here are the ones the elements load.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every call builds a new ThemeContext, so the gravity test keeps a single instance: it has to
     * flush the same sensor registry that the element registered with.
     */
    private ThemeContext theme() {
        return new ThemeContext(app, folder.getRoot().getPath());
    }

    @Test
    public void gravityEventsReachTheSceneTurnedForTheDisplayRotation() throws Exception {
        // The file must exist before GravityElement is constructed, because the next lines expect
        // scene.scene to hold its text right after construction.
        Files.write(folder.newFile("scene.json").toPath(), "{\"balls\":3}".getBytes());
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor is added to the shadow manager so that the events sent at the
        // following steps reach the listeners registered with it.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(manager).addSensor(gravity);
        ThemeContext theme = theme();
        GravityElement element = new GravityElement(theme, "scene.json");
        GravityScene scene = (GravityScene) element.content;
        assertEquals("{\"balls\":3}", scene.scene);

        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[]{2, 9, 1}).build());
        // The test flushes the registry before each read of scene.gravity, so the event has passed
        // through the registry before the values are compared.
        theme.getSensorRegistry().flush();
        // At the default rotation, x=2 and y=9 pass unchanged, while z comes out as 0 rather than
        // the 1 that was sent.
        assertArrayEquals(new float[]{2, 9, 0}, scene.gravity, 0);

        // With the display turned to ROTATION_90, the same event (2, 9) is expected as (-9, 2):
        // the new x is the negated old y and the new y is the old x.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[]{2, 9, 1}).build());
        theme.getSensorRegistry().flush();
        assertArrayEquals(new float[]{-9, 2, 0}, scene.gravity, 0);

        // The test expects a horizontal mode of 1 although -1 is passed, and it reads both modes
        // only after draw().
        element.setGravityMode(-1, 2);
        element.draw();
        assertEquals(1, scene.horizontalGravityMode);
        assertEquals(2, scene.verticalGravityMode);

        // The setGravity command returns null and sets x and y directly from its two floats (3,
        // 4), leaving z at 0.
        assertNull(element.dispatchCommand("setGravity", new ParameterObject(3f), new ParameterObject(4f)));
        assertArrayEquals(new float[]{3, 4, 0}, scene.gravity, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the paint keeps bold only in native graphics
    public void textElementTakesParametersAndCommandsAndCountsPercent() {
        // Every parameter is a string. The color "-65536" is the signed int form of 0xFFFF0000,
        // which is what Color.RED equals, and "TRUE" in capitals is still read as bold.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("text", "Hello");
        parameters.put("size", "24");
        parameters.put("color", "-65536");
        parameters.put("isBold", "TRUE");
        // horizonAlign 1 is expected to give CENTER, and the later setHorizonAlign 2 gives RIGHT.
        parameters.put("horizonAlign", "1");
        parameters.put("textX", "5");
        TextElement text = TextElement.fromParameters(parameters, theme());
        TextDrawable drawable = (TextDrawable) text.content;
        Paint paint = drawable.getPaint();
        assertEquals("Hello", drawable.getText());
        assertEquals(24f, paint.getTextSize(), 0);
        assertEquals(Color.RED, paint.getColor());
        assertTrue(paint.isFakeBoldText());
        assertEquals(Paint.Align.CENTER, paint.getTextAlign());
        assertEquals(5f, drawable.position().x, 0);

        text.dispatchCommand("setText", new ParameterObject("Bye"));
        text.dispatchCommand("setHorizonAlign", new ParameterObject(2f));
        text.dispatchCommand("setTextY", new ParameterObject(7f));
        // getText answers with a ParameterObject whose mSValue carries the current text.
        assertEquals("Bye", text.dispatchCommand("getText").mSValue);
        assertEquals(Paint.Align.RIGHT, paint.getTextAlign());
        assertEquals(7f, drawable.position().y, 0);

        // 37.9 is shown as "37%", so the fraction is dropped rather than rounded.
        text.dispatchCommand("startPercent", new ParameterObject(37.9f));
        assertEquals("37%", drawable.getText());
        // Trace: the target is 39.5, and the three updates show 38%, 39% and 39%, one step per
        // call from 37, halting at 39. With the target set to 0, one update steps back to 38%.
        // resetCleanResult then shows 37%, the value that startPercent set.
        text.dispatchCommand("setResultPercent", new ParameterObject(39.5f));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            text.dispatchCommand("updateResultPercent");
            shown.append(drawable.getText()).append(' ');
        }
        text.dispatchCommand("setResultPercent", new ParameterObject(0f));
        text.dispatchCommand("updateResultPercent");
        shown.append(drawable.getText()).append(' ');
        text.dispatchCommand("resetCleanResult");
        shown.append(drawable.getText());
        assertEquals("38% 39% 39% 38% 37%", shown.toString());
    }

    @Test
    public void particleParametersAndCommandsReachTheEmitterWithOneResetAfterParameters()
            throws Exception {
        // A real 2x2 PNG is written so that the texture parameter can load and emitter.texture is
        // non-null.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("p.png"));
        ParticleEmitterView view = new ParticleEmitterView(theme(), "snow", 7);
        ParticleEmitter emitter = (ParticleEmitter) view.content;
        Map<String, String> parameters = new HashMap<>();
        parameters.put("texture", "p.png");
        parameters.put("particlesMax", "50");
        parameters.put("particleWidth", "2.5");
        parameters.put("isParticleCrossFlip", "true");
        // The color is given as a "#rrggbb" string here, and "#00ff00" is expected to equal
        // Color.GREEN.
        parameters.put("particleEndColor", "#00ff00");
        // This key keeps its "set" prefix, unlike the other keys, and still reaches
        // particleFloatingSpeedXVariance.
        parameters.put("setParticleFloatingSpeedXVariance", "0.5");
        parameters.put("emitterCount", "3");
        parameters.put("particleType", "star");
        assertSame(view, ParticleEmitterView.applyParameters(parameters, view));
        assertNotNull(emitter.texture);
        assertEquals(50, emitter.maxParticles);
        assertEquals(2.5f, emitter.particleWidth, 0);
        assertTrue(emitter.isParticleCrossFlip);
        assertEquals(Color.GREEN, emitter.particleEndColor.argb);
        assertEquals(0.5f, emitter.particleFloatingSpeedXVariance, 0);
        assertEquals(3, emitter.emitterParticleCount);
        assertEquals("star", emitter.particleType);
        // A single applyParameters call that sets many fields leads to exactly one emitter reset.
        assertEquals(1, emitter.resetCount);

        // particleLifespan must parse as a whole number, so "1.5" makes the whole call throw
        // NumberFormatException.
        parameters.put("particleLifespan", "1.5");
        try {
            ParticleEmitterView.applyParameters(parameters, view);
            fail();
        } catch (NumberFormatException expected) {
        }
        // Null parameters return the view unchanged. The resetCount check that follows shows that
        // neither the failed call nor this one added a reset.
        assertSame(view, ParticleEmitterView.applyParameters(null, view));
        assertEquals(1, emitter.resetCount);

        // 2.9 becomes maxParticles 2, because the float is truncated.
        view.dispatchCommand("setMaxParticles", new ParameterObject(2.9f));
        view.dispatchCommand("setParticleStartColor", new ParameterObject("#0000ff"));
        // startEmitter(3, 4) sets both the min and the max start position to 3 on x and to 4 on y,
        // and marks the emitter started.
        view.dispatchCommand("startEmitter", new ParameterObject(3f), new ParameterObject(4f));
        // The argument is built with the explicit type "boolean", and the emitter receives it as
        // Boolean.TRUE.
        view.dispatchCommand("killAllParticleItems", new ParameterObject("boolean", "true"));
        view.dispatchCommand("setParticleAbsAngularSpeedZ", new ParameterObject(6f));
        assertEquals(2, emitter.maxParticles);
        assertEquals(Color.BLUE, emitter.particleStartColor.argb);
        assertArrayEquals(new float[]{3, 3, 4, 4}, new float[]{emitter.particleStartPositionXMin,
                emitter.particleStartPositionXMax, emitter.particleStartPositionYMin,
                emitter.particleStartPositionYMax}, 0);
        assertTrue(emitter.started);
        assertEquals(Boolean.TRUE, emitter.killedWithBlend);
        assertEquals(6f, emitter.particleAbsAngularSpeedZ, 0);
        // Commands change the emitter's fields without resetting it, so the count is still the 1
        // from applyParameters.
        assertEquals(1, emitter.resetCount);

        // release() is expected to drop the emitter's texture and mark the emitter released.
        view.release();
        assertNull(emitter.texture);
        assertTrue(emitter.released);
    }
}
