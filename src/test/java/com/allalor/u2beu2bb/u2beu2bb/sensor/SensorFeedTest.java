/*
 * Checks three sensor pieces under Robolectric's shadow sensor manager. SensorFacade registers,
 * pauses, resumes and stops listeners and passes buffered values on flush. AngleChangeTracker
 * measures rotation against its first sample. SensorSnapshot keeps the latest values of each
 * sensor type. Events are built with SensorEventBuilder and pushed through the shadow manager, and
 * a Recorder keeps copies of what it hears.
 */
package com.allalor.u2beu2bb.u2beu2bb.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.theme.engine.core.SensorSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorFeedTest {

    /**
     * S is sin 45°. The quaternion (0, 0, S, S) is therefore a quarter turn about z.
     */
    private static final float S = (float) Math.sqrt(0.5);

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager manager =
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));

    /**
     * Records every value array it is given, in order.
     */
    private static class Recorder extends SensorSource.SensorListener {
        final List<float[]> heard = new ArrayList<>();

        Recorder(int type) {
            // Sets the type the facade reads. The facade may rewrite it, as the gravity test
            // shows.
            sensorType = type;
        }

        @Override
        public void onValuesChanged(float[] values) {
            // Cloned, so a later write into the same array cannot change what was recorded.
            heard.add(values.clone());
        }
    }

    private static SensorEvent event(int type, float... values) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), values).build();
    }

    @Test
    public void gravityFallsBackToAccelerometerAndFlushPassesOnlyNewValues() {
        // Only an accelerometer exists, so the gravity listener is expected to be moved to the
        // accelerometer type.
        manager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SensorFacade facade = new SensorFacade(app);
        Recorder listener = new Recorder(Sensor.TYPE_GRAVITY);
        facade.addListener(listener);
        assertEquals(Sensor.TYPE_ACCELEROMETER, listener.sensorType);
        assertTrue(facade.isRunning());
        assertEquals(1, manager.getListeners().size());

        manager.sendSensorEventToListeners(event(Sensor.TYPE_ACCELEROMETER, 1, 2, 3));
        // Events are held back, and listeners hear nothing until flush.
        assertTrue(listener.heard.isEmpty());
        facade.flush();
        // The second flush has no new event, so the listener still has one entry.
        facade.flush();
        assertEquals(1, listener.heard.size());
        // Three accelerometer values arrive as four, the last being 0.
        assertArrayEquals(new float[]{1, 2, 3, 0}, listener.heard.get(0), 0);
    }

    @Test
    public void pauseKeepsListenersResumeRegistersAgainStopDropsThem() {
        manager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        SensorFacade facade = new SensorFacade(app);
        Recorder first = new Recorder(Sensor.TYPE_ROTATION_VECTOR);
        facade.addListener(first);

        // Pause unregisters from the manager but keeps the listener, so resume can register it
        // again.
        facade.pause();
        assertFalse(facade.isRunning());
        assertTrue(manager.getListeners().isEmpty());
        facade.resume();
        assertTrue(facade.isRunning());
        manager.sendSensorEventToListeners(event(Sensor.TYPE_ROTATION_VECTOR, 1, 2, 3, 4, 5));
        facade.flush();
        // Five rotation values arrive cut to the first four.
        assertArrayEquals(new float[]{1, 2, 3, 4}, first.heard.get(0), 0);

        // After stop the listeners are gone, so resume registers nothing with the manager.
        facade.stop();
        assertFalse(facade.isStarted());
        facade.resume();
        assertTrue(manager.getListeners().isEmpty());
        Recorder second = new Recorder(Sensor.TYPE_ROTATION_VECTOR);
        // A listener added after stop still hears later events, while the dropped first one stays
        // at one entry.
        facade.addListener(second);
        manager.sendSensorEventToListeners(event(Sensor.TYPE_ROTATION_VECTOR, 5, 6, 7, 8));
        facade.flush();
        assertEquals(1, first.heard.size());
        assertArrayEquals(new float[]{5, 6, 7, 8}, second.heard.get(0), 0);

        // a stop after a pause drops the listeners too
        facade.pause();
        facade.stop();
        facade.addListener(new Recorder(Sensor.TYPE_ROTATION_VECTOR));
        manager.sendSensorEventToListeners(event(Sensor.TYPE_ROTATION_VECTOR, 9, 9, 9, 9));
        facade.flush();
        // second stays at one entry because the stop after pause dropped it as well.
        assertEquals(1, second.heard.size());
    }

    @Test
    public void firstSampleIsTheReferenceAndLaterOnesTheChange() {
        AngleChangeTracker tracker = new AngleChangeTracker();
        // A null event gives null and sets no reference.
        assertNull(tracker.computeAngleChange(app, null));
        // The first event becomes the reference and gives null. (0, 0, 0, 1) is no rotation.
        assertNull(tracker.computeAngleChange(app, event(Sensor.TYPE_ROTATION_VECTOR, 0, 0, 0, 1, 0)));
        // a quarter turn about z
        float[] change = tracker.computeAngleChange(app, event(Sensor.TYPE_ROTATION_VECTOR, 0, 0, S, S, 0));
        // A quarter turn about z from the reference comes back as -π/2 in the first slot.
        assertArrayEquals(new float[]{(float) -Math.PI / 2, 0, 0}, change, 1e-4f);

        // reset forgets the reference, so the next sample is the reference again. The same sample
        // twice then gives a change of zero.
        tracker.reset();
        assertNull(tracker.computeAngleChange(app, event(Sensor.TYPE_ROTATION_VECTOR, 0, 0, S, S)));
        change = tracker.computeAngleChange(app, event(Sensor.TYPE_ROTATION_VECTOR, 0, 0, S, S));
        assertArrayEquals(new float[3], change, 1e-4f);
    }

    @Test
    public void snapshotKeepsEachTypesValues() {
        SensorSnapshot snapshot = new SensorSnapshot();
        float[] matrix = snapshot.getRotationMatrix();
        // Before any rotation event the matrix is the 4×4 identity.
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, matrix, 0);

        snapshot.updateFromEvent(event(Sensor.TYPE_ACCELEROMETER, 1, 2, 3));
        snapshot.updateFromEvent(event(Sensor.TYPE_GRAVITY, 4, 5, 6));
        snapshot.updateFromEvent(event(Sensor.TYPE_ROTATION_VECTOR, 0, 0, S, S));
        snapshot.updateFromEvent(event(Sensor.TYPE_GYROSCOPE, 7, 8, 9));
        assertArrayEquals(new float[]{1, 2, 3}, snapshot.getAccelerometerValues(), 0);
        assertArrayEquals(new float[]{4, 5, 6}, snapshot.getGravityValues(), 0);
        assertArrayEquals(new float[]{0, 0, S, S}, snapshot.getRotationVector(), 0);
        // The same array object is returned and updated in place.
        assertSame(matrix, snapshot.getRotationMatrix());
        // A quarter turn about z has first row (0, -1, 0) and second row (1, 0, 0).
        assertArrayEquals(new float[]{0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, matrix, 1e-6f);
        // Type and last values follow the latest event, here the gyroscope.
        assertEquals(Sensor.TYPE_GYROSCOPE, snapshot.getSensorType());
        assertArrayEquals(new float[]{7, 8, 9}, snapshot.getLastValues(), 0);
    }
}
