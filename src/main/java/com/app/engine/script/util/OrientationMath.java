/*
 * Bridges Android's SensorManager orientation math to the theme script engine: call() matches a
 * command string, unwraps ParameterObject arguments and wraps the result. The parallax and
 * rotation-XYZ commands all feed one shared static RotationTracker, whose first non-null rotation
 * vector becomes the reference and yields zeros, while later vectors report the angle change from
 * that reference. covertRotationVector and the tracker fill static or per-tracker arrays and hand
 * those same arrays back, so a result is overwritten by the next call.
 */
package com.app.engine.script.util;

import android.hardware.SensorManager;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

public class OrientationMath implements ScriptFunction
{
    private static final String COMMAND_PARALLAX_X = "getParallaxX";
    private static final String COMMAND_PARALLAX_Y = "getParallaxY";
    private static final String COMMAND_ROTATION_XYZ_ARRAY = "getRotationXYZArray";
    private static final String COMMAND_ROTATION_XYZ_DEGREES_ARRAY = "getRotationXYZDegreesArray";
    private static final String COMMAND_REMAP_COORDINATE_SYSTEM = "remapCoordinateSystem";
    private static final String COMMAND_COVERT_ROTATION_VECTOR = "covertRotationVector";
    private static final String COMMAND_ORIENTATION = "getOrientation";
    private static final String COMMAND_ROTATION_MATRIX_FROM_VECTOR = "getRotationMatrixFromVector";
    /**
     * Holds 16 floats so getRotationMatrixFromVector fills a 4x4 matrix. Only the first three
     * slots of orientationValues are ever written, by getOrientation.
     */
    private static final float[] rotationMatrix = new float[16];
    private static final float[] orientationValues = new float[9];
    private static final float[] lastDegreesXYZ = new float[3];
    /**
     * One tracker serves getParallaxX, getParallaxY and getRotationXYZArray, so all three measure
     * against the same reference, taken by whichever of them runs first.
     */
    private static final RotationTracker tracker = new OrientationMath.RotationTracker();
    private static float[] identityMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F};
    private static float[] onesVector4 = {1.0F, 1.0F, 1.0F, 1.0F};
    private static float[] spareVector4A = {1.0F, 0.0F, 0.0F, 1.0F};
    private static float[] spareVector4B = {1.0F, 0.0F, 0.0F, 1.0F};
    // receives the cross product in signedAngleOnAxis
    private static float[] scratchVector4 = {1.0F, 0.0F, 0.0F, 1.0F};

    /**
     * Unsigned angle in degrees, 0 to 180, from acos of the dot product over the product of
     * lengths; only x, y and z are read. Example: (1,0,0) and (0,1,0) give acos(0) = 90.
     */
    private static float angleBetween(float[] first, float[] second) {
        float ax = first[0];
        float bx = second[0];
        float ay = first[1];
        float by = second[1];
        float az = first[2];
        float bz = second[2];
        double radians = Math.acos((ax * bx + ay * by + az * bz) / ((float)Math.sqrt(ax * ax + ay * ay + az * az) * (float)Math.sqrt(bx * bx + by * by + bz * bz)));
        float angle = (float)Math.toDegrees(radians);
        // A zero-length vector makes the ratio 0/0, and rounding can push it just past 1 or -1;
        // either gives NaN, which is reported as 0.
        if(Float.isNaN(angle)) {
            angle = 0.0F;
        }

        return angle;
    }

    /**
     * Returns degrees in the order pitch, azimuth, roll. The remap writes back into rotationMatrix.
     */
    public static float[] covertRotationVector(float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
        // Remapping with AXIS_X and AXIS_Z lets the device's y axis take the role of world z, so
        // the angles read as for a device held upright.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, rotationMatrix);
        SensorManager.getOrientation(rotationMatrix, orientationValues);
        lastDegreesXYZ[0] = (float) Math.toDegrees(orientationValues[1]);
        lastDegreesXYZ[1] = (float)Math.toDegrees(orientationValues[0]);
        lastDegreesXYZ[2] = (float)Math.toDegrees(orientationValues[2]);
        return lastDegreesXYZ;
    }

    /**
     * out must be a different array from both inputs, since out[0] is written before first[0] and
     * second[0] are read again. Example: (1,0,0) x (0,1,0) = (0,0,1).
     */
    public static float[] crossProduct(float[] first, float[] second, float[] out) {
        out[0] = first[1] * second[2] - first[2] * second[1];
        out[1] = second[0] * first[2] - second[2] * first[0];
        out[2] = first[0] * second[1] - first[1] * second[0];
        return out;
    }

    public static float[] remapCoordinateSystem(float[] inMatrix, int axisX, int axisY, float[] outMatrix) {
        // The boolean returned by SensorManager is dropped, so outMatrix comes back whether or not
        // the axes were accepted and it was written.
        SensorManager.remapCoordinateSystem(inMatrix, axisX, axisY, outMatrix);
        return outMatrix;
    }

    public static float getParallaxX(float[] rotationVector) {
        // getAngleChange yields radians about z, x and y in that order, so index 2 is the change
        // about y; the tracker's first call returns null, which becomes 0.
        float[] change = tracker.computeAngleChange(rotationVector);
        return change != null && change.length > 2?change[2]:0.0F;
    }

    public static float getParallaxY(float[] rotationVector) {
        float parallax = 0.0F;
        float[] change = tracker.computeAngleChange(rotationVector);
        if(change != null && change.length > 2) {
            // Index 1 is the change about x, returned with its sign flipped; 0 on the tracker's
            // first call.
            parallax = -change[1];
        }

        return parallax;
    }

    public static float[] getOrientation(float[] matrix, float[] values) {
        SensorManager.getOrientation(matrix, values);
        return values;
    }

    public static float[] getRotationMatrixFromVector(float[] matrix, float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
        return matrix;
    }

    /**
     * Reorders the tracker's z, x, y radians into x, y, z. Example: change (0.1, 0.2, 0.3) gives
     * (0.2, 0.3, 0.1). A new zero array comes back on the first call or for a null vector.
     */
    public static float[] getRotationXYZArray(float[] rotationVector) {
        float[] change = tracker.computeAngleChange(rotationVector);
        float[] xyz = new float[]{0.0F, 0.0F, 0.0F};
        if(change != null && change.length > 2) {
            xyz[0] = change[1];
            xyz[1] = change[2];
            xyz[2] = change[0];
        }

        return xyz;
    }

    public static float[] getRotationXYZDegreesArray(float[] rotationVector) {
        // The parameter is reassigned to the new array from getRotationXYZArray, so the caller's
        // rotation vector is left untouched and the degree conversion happens in place on that new
        // array.
        rotationVector = getRotationXYZArray(rotationVector);
        rotationVector[0] = (float)Math.toDegrees(rotationVector[0]);
        rotationVector[1] = (float)Math.toDegrees(rotationVector[1]);
        rotationVector[2] = (float)Math.toDegrees(rotationVector[2]);
        return rotationVector;
    }

    @Override
    public ParameterObject call(String command, ParameterObject... params) {
        // Returns null for any unrecognised command; each branch reads params by fixed index, so
        // too few arguments throw ArrayIndexOutOfBoundsException.
        ParameterObject result = null;
        float[] first;
        if(COMMAND_ROTATION_MATRIX_FROM_VECTOR.equals(command)) {
            first = params[0].mFAValue;
            float[] second = params[1].mFAValue;
            result = new ParameterObject(getRotationMatrixFromVector(first, second));
        } else if(COMMAND_COVERT_ROTATION_VECTOR.equals(command)) {
            first = params[0].mFAValue;
            result = new ParameterObject(covertRotationVector(first));
        } else if(COMMAND_REMAP_COORDINATE_SYSTEM.equals(command)) {
            first = params[0].mFAValue;
            // Axis codes arrive as floats and are truncated to int, so they must be exact
            // SensorManager AXIS values.
            int axisX = (int)params[1].mFValue;
            int axisY = (int)params[2].mFValue;
            float[] outMatrix = params[3].mFAValue;
            result = new ParameterObject(remapCoordinateSystem(first, axisX, axisY, outMatrix));
        } else if(COMMAND_ORIENTATION.equals(command)) {
            first = params[0].mFAValue;
            float[] second = params[1].mFAValue;
            result = new ParameterObject(getOrientation(first, second));
        } else if(COMMAND_PARALLAX_X.equals(command)) {
            result = new ParameterObject(getParallaxX(params[0].mFAValue));
        } else if(COMMAND_PARALLAX_Y.equals(command)) {
            result = new ParameterObject(getParallaxY(params[0].mFAValue));
        } else if(COMMAND_ROTATION_XYZ_ARRAY.equals(command)) {
            result = new ParameterObject(getRotationXYZArray(params[0].mFAValue));
        } else if(COMMAND_ROTATION_XYZ_DEGREES_ARRAY.equals(command)) {
            result = new ParameterObject(getRotationXYZDegreesArray(params[0].mFAValue));
        }

        return result;
    }

    /**
     * Signed angle between first and second as seen along the given axis: that component is zeroed
     * in both to project them onto the perpendicular plane, and the sign comes from the cross
     * product on that axis, with exactly 0 counting as negative. Example, axis 2: (1,0,5) and
     * (0,1,7) give 90 and cross z = 1, so +90; swapped, -90.
     */
    private static float signedAngleOnAxis(float[] first, float[] second, int axis) {
        float firstSaved = first[axis];
        float secondSaved = second[axis];
        first[axis] = 0.0F;
        second[axis] = 0.0F;
        float angle = angleBetween(first, second);
        crossProduct(first, second, scratchVector4);
        angle = angle * (scratchVector4[axis] > 0.0F ? 1.0F : -1.0F);

        // Both inputs were modified above and are restored here, so the caller sees them
        // unchanged.
        first[axis] = firstSaved;
        second[axis] = secondSaved;
        return angle;
    }

    static class RotationTracker
    {
        private float[] angleChange = new float[3];
        private boolean initialized = false;
        private float[] referenceRotation;
        private float[] currentRotation;
        private float[] scratchRotation;
        private float[] quaternionBuffer;

        RotationTracker() {
            this.referenceRotation = new float[16];
            this.currentRotation = new float[16];
            this.scratchRotation = new float[16];
        }

        /**
         * Returns null for a null vector and for the first non-null vector, which only sets the
         * reference; after that it returns the shared angleChange array.
         */
        public float[] computeAngleChange(float[] rotationVector) {
            float[] result = null;
            if(rotationVector != null) {
                rotationVector = this.trimToQuaternion(rotationVector);
                if(!this.initialized) {
                    this.setReference(rotationVector);
                } else {
                    SensorManager.getRotationMatrixFromVector(this.currentRotation, rotationVector);
                    SensorManager.getAngleChange(this.angleChange, this.currentRotation, this.referenceRotation);
                    result = this.angleChange;
                }
            }

            return result;
        }

        protected void setReference(float[] rotationVector) {
            SensorManager.getRotationMatrixFromVector(this.referenceRotation, rotationVector);
            this.initialized = true;
        }

        /**
         * Vectors longer than four values are cut to their first four in a reused buffer, leaving
         * the caller's array unchanged; shorter arrays pass through as given.
         */
        float[] trimToQuaternion(float[] rotationVector) {
            if(rotationVector.length > 4) {
                if(this.quaternionBuffer == null) {
                    this.quaternionBuffer = new float[4];
                }

                System.arraycopy(rotationVector, 0, this.quaternionBuffer, 0, 4);
                rotationVector = this.quaternionBuffer;
            }

            return rotationVector;
        }

        /**
         * Clears only the flag, so the next computeAngleChange call takes a new reference.
         */
        public void reset() {
            this.initialized = false;
        }
    }
}
