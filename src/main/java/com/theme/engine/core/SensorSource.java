/*
 * A sensor source and its listeners: each listener is registered for one sensor type, which the
 * source stores in the listener's sensorType field. The listener then receives that type's value
 * arrays through onValuesChanged.
 */
package com.theme.engine.core;

/**
 * A source of sensor values: listeners register with it for one sensor type each.
 */
public interface SensorSource {

    /**
     * Sets the listener's sensor type (an android.hardware.Sensor TYPE_ value) and adds it to the
     * listeners that the source hands values of that type.
     */
    void register(SensorListener listener, int type);

    abstract class SensorListener {
        /** The type the listener hears; the source may change it, e.g. gravity to accelerometer. */
        public int sensorType;

        public abstract void onValuesChanged(float[] values);
    }
}
