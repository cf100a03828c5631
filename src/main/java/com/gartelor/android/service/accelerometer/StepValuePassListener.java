/*
 * Single-method callback interface whose stepChanged hands the implementer one int value chosen by
 * the caller.
 */
package com.gartelor.android.service.accelerometer;

public interface StepValuePassListener {

    void stepChanged(int step);
}
