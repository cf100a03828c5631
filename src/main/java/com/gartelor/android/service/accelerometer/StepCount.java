/*
 * Counts steps from the accelerometer. The StepDetector must be registered as a sensor listener
 * for anything to be counted. It finds peaks in the acceleration magnitude and calls countStep,
 * which adds one to a total seeded by setSteps and passes the new total to the
 * StepValuePassListener.
 */
package com.gartelor.android.service.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器计步：StepDetector检测到一步就回调countStep，累计后交给StepValuePassListener
 */
public class StepCount implements StepCountListener {

    /**
     * Running total, not only new steps: setSteps seeds it and each detected step adds one.
     */
    private int count;
    private StepValuePassListener mStepValuePassListener;
    /**
     * Built with this object as its listener, so every detected step returns to countStep.
     */
    private final StepDetector mStepDetector = new StepDetector(this);

    public StepDetector getStepDetector() {
        return mStepDetector;
    }

    public void initListener(StepValuePassListener listener) {
        this.mStepValuePassListener = listener;
    }

    /**
     * 设置起始步数(当天已记录的步数)
     */
    public void setSteps(int initValue) {
        this.count = initValue;
    }

    @Override
    public void countStep() {
        count++;
        // Steps counted before initListener stay in count and are reported with the next step.
        if (mStepValuePassListener != null) {
            mStepValuePassListener.stepChanged(count);
        }
    }

    /**
     * 波峰检测：加速度模值出现波峰，且与之前波谷的落差足够大、距上一步足够久，记为一步
     */
    public static class StepDetector implements SensorEventListener {
        // 波峰波谷最小落差 m/s²
        private static final float MIN_SWING = 2.0f;
        // 两步最小间隔 ms
        private static final long MIN_INTERVAL = 250;

        private final StepCountListener mStepCountListener;
        /**
         * Starting at gravity means a phone at rest does not look like a swing up from zero.
         */
        private float lastValue = SensorManager.GRAVITY_EARTH;
        private float valley = SensorManager.GRAVITY_EARTH;
        private boolean rising;
        /**
         * Negative so that the first peak passes the interval check even when timestamps start
         * near zero.
         */
        private long lastStepTime = -MIN_INTERVAL;

        public StepDetector(StepCountListener listener) {
            this.mStepCountListener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events with no sensor are still processed; only events from another sensor type are
            // dropped.
            if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float[] v = event.values;
            float value = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            // Sensor timestamps are in nanoseconds; dividing by 1,000,000 gives milliseconds to
            // compare with MIN_INTERVAL.
            long time = event.timestamp / 1000000;
            // A peak is seen one sample late, when a rise turns into a fall. Example: readings
            // 9.5, 12.0, 11.0 with valley 9.5 give a swing of 2.5, which counts as a step if 250
            // ms have passed.
            if (rising && value < lastValue) {
                // lastValue是波峰
                if (lastValue - valley >= MIN_SWING && time - lastStepTime >= MIN_INTERVAL) {
                    lastStepTime = time;
                    mStepCountListener.countStep();
                }
                // The peak becomes the new valley, so the next step needs a fresh fall and rise;
                // the min below lowers it again.
                valley = lastValue;
            }
            // Equal readings keep the previous direction, so a flat top does not end a rise.
            if (value != lastValue) {
                rising = value > lastValue;
            }
            valley = Math.min(valley, value);
            lastValue = value;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
