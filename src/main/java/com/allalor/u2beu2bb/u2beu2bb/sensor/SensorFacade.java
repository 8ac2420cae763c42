/*
 * Lazily builds a SensorHub from the system sensor service on the first addListener call and
 * forwards lifecycle calls to it. Until then the hub is null, so stop, pause, resume and flush do
 * nothing and both status queries return false.
 */
package com.allalor.u2beu2bb.u2beu2bb.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.theme.engine.core.SensorSource;

/**
 * SensorFacade 对接 SensorHub。
 */
public class SensorFacade {

  private Context context;
  private SensorHub hub;

  public SensorFacade(Context context) {
    super();
    this.context = context;
  }

  /**
   * Creates the hub only once; later calls keep the existing hub and its channels.
   */
  private void initHub(Context context){
    if (hub == null){
      SensorManager sensorManager = (SensorManager) context
              .getSystemService(Context.SENSOR_SERVICE);
      hub = new SensorHub(sensorManager);
    }
  }

  public boolean isRunning() {
    if (hub == null) {
        return false;
    }
    return hub.isRegistered();
  }

  public void stop() {
    if (hub != null) {
        hub.stop();
    }
  }

  public void addListener(SensorSource.SensorListener listener) {
    initHub(context);
    hub.addListener(listener);
  }

  public boolean isStarted() {
    if (hub == null) {
        return false;
    }
    return hub.isStarted();
  }

  public void resume() {
    if (hub != null) {
        hub.resume();
    }
  }

  public void flush() {
    if(hub != null){
      hub.flushChannels();
    }
  }

  public void pause() {
    if (hub != null) {
        hub.pause();
    }
  }
}
