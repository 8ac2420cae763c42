/*
 * Measures how far the device has turned since a reference orientation taken from rotation-vector
 * events. The first event after construction or reset only stores its rotation matrix as the
 * reference. Each later event is compared with that reference, so reset rebases the measurement.
 */
package com.allalor.u2beu2bb.u2beu2bb.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

class AngleChangeTracker {
    private boolean initialized = false;
    private float[] referenceMatrix;//参考旋转矩阵
    private float[] currentMatrix;  //当前旋转矩阵
    private float[] tempMatrix;
    private float[] angleChange;    //角度转动
    private float[] quaternionBuffer;//旋转向量的前四个值
    /**
     * 角度变化跟踪器构造器
     */
    public AngleChangeTracker() {
        angleChange = new float[3];
        // 4x4 matrices, the 16-element form that getRotationMatrixFromVector accepts.
        referenceMatrix = new float[16];
        currentMatrix = new float[16];
        tempMatrix = new float[16];
    }

    public void reset(){
        // The next computeAngleChange call then stores a new reference instead of returning
        // angles.
        initialized = false;
    }

    protected void setReference(float[] vector) {
        SensorManager.getRotationMatrixFromVector(referenceMatrix, vector);
        initialized = true;
    }

    /**
     * Returns the angle change from the reference rotation, or null for a null
     * event or when the event only sets the reference.
     */
    public float[] computeAngleChange(Context context, SensorEvent event)
    {
        //参数为空值
        if (event == null){
            return null;
        }
        float[] values = extractValues(event);
        //没有初始化
        if (!initialized) {
            setReference(values);//设置矩阵参数
            return null;
        } else {
            SensorManager.getRotationMatrixFromVector(currentMatrix, values);
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRotation();
            // Fills angleChange with azimuth, pitch and roll in radians between the two matrices;
            // the same array is returned each time and overwritten by the next event.
            SensorManager.getAngleChange(angleChange, currentMatrix, referenceMatrix);
            return angleChange;
        }
    }

    /**
     * Returns at most the first 4 values of the event.
     */
    /*package*/ float[] extractValues(SensorEvent event){
        // Longer arrays are cut to four values in a lazily created buffer reused across calls;
        // shorter ones are passed through as the event's own array.
        if (event.values.length > 4) {
            if (quaternionBuffer == null) {
                quaternionBuffer = new float[4];
            }
            System.arraycopy(event.values, 0, quaternionBuffer, 0, 4);
            return quaternionBuffer;
        }else{
            return event.values;
        }
    }
}
