/*
 * Checks OrientationMath's script calls and static helpers on quaternion rotation vectors. The
 * shared tracker is reset through reflection so the first sample becomes the reference, and later
 * samples are read as angle changes in x, y, z order.
 */
package com.app.engine.script.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import theme_engine.script.CommandParser.ParameterObject;

@RunWith(RobolectricTestRunner.class)
public class OrientationMathTest {

    private static final float THIRD_PI = (float) (Math.PI / 3);
    private static final float S = (float) Math.sqrt(0.5);

    @Test
    public void firstSampleIsTheReferenceAndLaterOnesTheChangeInXyzOrder() throws Exception {
        // the tracker is shared by every script: start from no reference
        Field shared = OrientationMath.class.getDeclaredField("tracker");
        // The field is private, so access has to be opened before reading it.
        shared.setAccessible(true);
        ((OrientationMath.RotationTracker) shared.get(null)).reset();
        OrientationMath math = new OrientationMath();

        // The first sample is the reference, so the change is 0.
        assertEquals(0f, math.call("getParallaxX", new ParameterObject(new float[]{0, 0, 0, 1})).mFValue, 0);
        float[] aboutZ = {0, 0, S, S, 0};
        // The degrees form: a quarter turn about z reads as -90 in the z slot.
        assertArrayEquals(new float[]{0, 0, -90},
                math.call("getRotationXYZDegreesArray", new ParameterObject(aboutZ)).mFAValue, 1e-2f);
        // The caller's array is left as it was.
        assertArrayEquals(new float[]{0, 0, S, S, 0}, aboutZ, 0);

        // sixty degrees about x, then about y
        float[] aboutX = {0.5f, 0, 0, (float) Math.sqrt(0.75)};
        float[] aboutY = {0, 0.5f, 0, (float) Math.sqrt(0.75)};
        // The static form gives radians, here -π/3 in the x slot.
        assertArrayEquals(new float[]{-THIRD_PI, 0, 0}, OrientationMath.getRotationXYZArray(aboutX), 1e-4f);
        // Parallax Y follows the turn about x and parallax X the turn about y, each +π/3.
        assertEquals(THIRD_PI, math.call("getParallaxY", new ParameterObject(aboutX)).mFValue, 1e-4f);
        assertEquals(THIRD_PI, OrientationMath.getParallaxX(aboutY), 1e-4f);

        // pitch first: a device lying flat, seen upright, is pitched a quarter turn
        assertEquals(90f, OrientationMath.covertRotationVector(new float[]{0, 0, 0, 1})[0], 1e-3f);
    }
}
