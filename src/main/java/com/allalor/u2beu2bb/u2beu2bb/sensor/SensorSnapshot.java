/*
 * Holds the latest readings from several sensor types, filled from raw SensorEvents, and keeps a
 * 4x4 rotation matrix in step with the rotation vector. updateFromEvent records the event's type
 * and values, then routes accelerometer, gravity and rotation-vector events to their own fields.
 */
package com.allalor.u2beu2bb.u2beu2bb.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * SensorSnapshot is not thread safe.
 */
public class SensorSnapshot {
    private float[] accelerometerValues;
    private float[] gravityValues;
    private float[] rotationVector;
    private float[] lastValues;
    private int sensorType;

    /**
     * Constructor will initialize the rotation matrix.
     */
    public SensorSnapshot() {
        // Starts as the identity matrix, so getRotationMatrix is usable before any rotation-vector
        // event.
        rotationMatrix = new float[16];
        rotationMatrix[0] = rotationMatrix[5] = rotationMatrix[10] = rotationMatrix[15] = 1.0f;
    }

    public void setAccelerometerValues(float[] values) {
        this.accelerometerValues = values;
    }

    /* rotation matrix */
    private float[] rotationMatrix;

    public float[] getRotationMatrix() {
        return rotationMatrix;
    }

    public int getSensorType() {
        return this.sensorType;
    }

    public void updateFromEvent(SensorEvent event) {
        sensorType = event.sensor.getType();
        // Stored by reference, not copied, like the arrays kept by the setters below.
        lastValues = event.values;
        // Other sensor types only update the last values.
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER: //硬件加速计的输出
                setAccelerometerValues(event.values);
                return;
            case Sensor.TYPE_ROTATION_VECTOR: //旋转向量传感器
                setRotationVector(event.values);
                return;
            case Sensor.TYPE_GRAVITY:
                setGravityValues(event.values);
                return;
        }
    }

    /** Stores the rotation vector and updates the rotation matrix from it. */
    public void setRotationVector(float[] values) {
        this.rotationVector = values;
        // The matrix array is overwritten in place, so a caller holding the array from
        // getRotationMatrix sees the update.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
    }

    public float[] getRotationVector() {
        return rotationVector;
    }

    public float[] getAccelerometerValues() {
        return accelerometerValues;
    }


    public void setGravityValues(float[] values) {
        this.gravityValues = values;
    }

    public float[] getLastValues() {
        return lastValues;
    }

    public float[] getGravityValues() {
        return gravityValues;
    }
}
