/*
 * Single-method callback interface whose countStep takes no arguments and returns nothing, so an
 * implementer learns only that the event occurred.
 */
package com.gartelor.android.service.accelerometer;

public interface StepCountListener {

    void countStep();
}
