/*
 * Holds one step reading: the wall-clock time it was taken, the milliseconds since boot at that
 * moment, and the step count at that time.
 */
package com.gartelor.android.service;

/***
 *
 * 用于记录当前步数相关信息，用于系统关机/重启后记录
 *
 */
public class StepInfo {

    public long lastStepRecordTime;
    public long lastStepRecordBootTime;
    public int lastStepCount;

    public StepInfo(long lastStepRecordTime, long lastStepRecordBootTime, int lastStepCount) {
        this.lastStepRecordTime = lastStepRecordTime;
        this.lastStepRecordBootTime = lastStepRecordBootTime;
        this.lastStepCount = lastStepCount;
    }
}
