/*
 * Shares one Android SensorEventListener across several sensor types and passes the latest
 * readings on to engine listeners. Each sensor type gets a SensorChannel that stores the newest
 * values and marks itself dirty when an event arrives; flushChannels later delivers them, so
 * listener callbacks run on the flushing thread. addListener starts the hub and registers the
 * needed sensor, pause unregisters sensors but keeps listeners, resume re-registers every channel,
 * and stop unregisters and forgets all listeners.
 */
package com.allalor.u2beu2bb.u2beu2bb.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.theme.engine.core.SensorSource;

import java.util.ArrayList;

public class SensorHub {
    /**
     * Whether the device has a gravity sensor.
     */
    private boolean gravityAvailable = true;
    /**
     * Searched linearly by getChannel, which reuses an existing match, so there is at most one
     * channel per sensor type.
     */
    private ArrayList<SensorChannel> channels = new ArrayList<SensorChannel>();
    private SensorEventListener listener;
    /**
     * Registered flag.
     */
    private boolean registered = false;

    /**Sensor manager.*/
    private SensorManager sensorManager;
    public SensorHub(final SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // Without a gravity sensor, requestChannel later redirects gravity requests to the
        // accelerometer.
        if (this.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null){
            this.gravityAvailable = false; //软件传感器没有用
        }
        this.listener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only stores the values; listeners hear of them on the next flushChannels.
                // getChannel creates a channel if an event arrives for a type that has none.
                getChannel(event.sensor.getType()).updateValues(event.values);
            }
        };
    }

    private boolean started = false;

    /**
     * 注册传感器监听
     */
    private void registerChannel(SensorChannel channel) {
        // The hub-wide flag is set before the type check, whatever the outcome below.
        if (!registered) {
            registered = true;
        }

        try {
            // A channel is registered at most once until unregisterAll clears its flag; types
            // other than the four cases below are never registered with the system.
            if (!channel.registered) {
                switch (channel.sensorType) {
                    // Accelerometer and gyroscope use the normal delay; gravity and rotation
                    // vector use the faster game delay.
                    case Sensor.TYPE_ACCELEROMETER:
                        channel.registered = true;
                        sensorManager.registerListener(listener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER ),
                                SensorManager.SENSOR_DELAY_NORMAL);
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        channel.registered = true;
                        sensorManager.registerListener(listener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE  ),
                                SensorManager.SENSOR_DELAY_NORMAL);
                        break;
                    case Sensor.TYPE_GRAVITY:
                        channel.registered = true;
                        sensorManager.registerListener(listener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),
                                SensorManager.SENSOR_DELAY_GAME);
                        break;
                    case Sensor.TYPE_ROTATION_VECTOR://旋转向量传感器
                        channel.registered = true;
                        sensorManager.registerListener(listener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                                SensorManager.SENSOR_DELAY_GAME);
                        break;
                }
            }
        }
        catch (Exception ignore) {}
    }

    /**
     * A single unregisterListener call detaches every sensor, since all share one listener. stop
     * passes true and drops channel listeners, also after a pause; pause passes false so resume
     * can re-register them.
     */
    private void unregisterAll(boolean clearListener) {
        // With clearListener false and nothing registered, the whole call is skipped.
        if (registered || clearListener) {
            sensorManager.unregisterListener(listener);
            registered = false;
            for (int i=0; i < channels.size(); i++) {
                SensorChannel channel = channels.get(i);
                channel.registered = false;
                if (clearListener) {
                    channel.clearListeners();
                }
            }
        }
    }

    private void requestChannel(SensorSource.SensorListener listener) {
        // Example: a gravity listener on a device without that sensor has its sensorType rewritten
        // to TYPE_ACCELEROMETER, so it joins the accelerometer channel and receives accelerometer
        // values. The listener object itself is changed.
        if (listener.sensorType == Sensor.TYPE_GRAVITY
                && !gravityAvailable) {
            listener.sensorType = Sensor.TYPE_ACCELEROMETER;
        }
        SensorChannel channel = getChannel(listener.sensorType);
        channel.addListener(listener);
        registerChannel(channel);
    }

    private void registerAllChannels(){
        for (int i=0; i < channels.size(); i++) {
            registerChannel(channels.get(i));
        }
    }

    /**
     * Unregisters the sensors but keeps the listeners of the channels.
     */
    public void pause() {
        // Before the first addListener, or after stop, there is nothing to pause.
        if (started) {
            unregisterAll(false);
        }
    }

    /**
     * Get the channel by sensor type, creating it if there is none yet.
     */
    public SensorChannel getChannel(int sensorType) {
        for (int i = 0; i < channels.size(); i++) {
            SensorChannel channel = channels.get(i);
            if (channel.sensorType == sensorType) return channel;
        }

        SensorChannel channel = new SensorChannel(sensorType);
        channels.add(channel);
        return channel;
    }

    public void addListener(SensorSource.SensorListener listener) {
        // Marks the hub started so that pause, resume and stop take effect.
        if (!started) {
            this.started = true;
        }
        requestChannel(listener);
    }

    public boolean isGravityAvailable() {
        return gravityAvailable;
    }

    public void resume() {
        if (started) {
            // Channels keep their listeners through pause, so re-registering them restores
            // delivery.
            registerAllChannels();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        // Clears started first; a later addListener starts the hub again and registers only the
        // channel it needs.
        if (started) {
            this.started = false;
            unregisterAll(true);
        }
    }

    public void flushChannels(){
        // Nothing is delivered while sensors are unregistered, even if a channel still holds
        // unseen values from before a pause.
        if (registered) {
            for (int i = 0 ; i < channels.size(); i++){
                channels.get(i).notifyListeners();
            }
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Latest values of one sensor type and the listeners for them.
     */
    public static class SensorChannel {
        ArrayList<SensorSource.SensorListener> listeners;
        private float[] values;
        private boolean dirty;
        protected boolean registered;
        protected int sensorType;

        public SensorChannel(int sensorType) {
            listeners = new ArrayList<SensorSource.SensorListener>();
            // Holds up to four values. updateValues copies the shorter of the two lengths, so for
            // a three-axis event values[3] keeps its earlier value, 0 at first.
            values = new float[4];
            dirty = false;
            this.sensorType = sensorType;
        }

        public void clearListeners() {
            this.listeners.clear();
        }

        public void addListener(SensorSource.SensorListener listener) {
            // Adding the same listener twice has no effect.
            if (!listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public void updateValues(float[] vals) {
            dirty = true;
            int len = vals.length > values.length ? values.length : vals.length;
            for (int i = 0; i < len; i++) {
                values[i] = vals[i];
            }
        }


        public void notifyListeners() {
            // Listeners are called once per batch: several updates between flushes produce one
            // callback with the newest values, and a flush with no new event calls none. They
            // receive the channel's own array, which later events overwrite.
            if (dirty) {
                dirty = false;
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onValuesChanged(values);
                }
            }
        }

    }

}
