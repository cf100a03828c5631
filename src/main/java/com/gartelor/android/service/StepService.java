/*
 * Counts today's steps in a sticky foreground service, using the step counter sensor, the step
 * detector sensor or an accelerometer fallback, and uploads the count. onCreate restores today's
 * baseline from SPUtils and detects a reboot during downtime, then starts the sensor on a new
 * thread and schedules a check every 5 minutes. The static CURRENT_STEP is shared by the sensor
 * callbacks, the UI callback, the server merge, the uploads and the midnight reset. Uploads go
 * through onUploadSteps, which first adds the server's total for today when no local record
 * existed.
 */
package com.gartelor.android.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.gartelor.android.R;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.WalkCarbonReductionListRsp;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.service.accelerometer.StepCount;
import com.gartelor.android.service.accelerometer.StepValuePassListener;
import com.gartelor.android.util.Logger;
import com.gartelor.android.util.SPUtils;
import com.gartelor.android.util.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *
 *
 * [实现的主要功能]
 * 计步传感器 或者 加速度传感器 步数获取
 *
 * [获取到的数据如何使用]
 * 上传步数接口
 *
 */

public class StepService extends Service implements SensorEventListener, ContextTag {

  private String TAG = "StepService";
  public static final int NOTIFICATION_ID = 1;

  /**
   * Stays -1 until addCountStepListener picks the counter or the detector; in accelerometer mode
   * it stays -1, so uploadSteps never uploads.
   */
  public static int stepSensorType = -1;

  private SensorManager sensorManager;

  private StepCount mStepCount;

  /**
   * Today's step total, static so other classes can read it.
   */
  public static int CURRENT_STEP = 0;

  private UpdateUiCallBack mCallback;

  // 最近一次步数
  public static int lastSteps;

  // 是否有保存的步数记录
  private boolean hasRecord = false;

  /**
   * Cumulative counter reading treated as today's zero; today's steps are the reading minus this,
   * plus beforeRebootStepCount.
   */
  private int baselineStepCount = 0;
  // 关机/重启后 先前记录的步数
  private int beforeRebootStepCount;
  // 首次收到步数变化时上传一次步数
  private boolean firstUpload = true;

  // 从服务器查询当前步数，并进行累加
  private boolean needGetServerSteps;

  /**
   * Returned from onBind so bound clients can reach this instance.
   */
  private StepBinder stepBinder = new StepBinder();

  @Override
  public void onCreate() {
    super.onCreate();
    Logger.e(TAG, "onCreate()");

    // A stored time of 0 means nothing was saved; each cast needs the stored type to match its
    // default (long or int).
    long lastStepRecordTime = (long) SPUtils.get(this,"lastStepRecordTime",0L);
    long lastStepRecordBootTime = (long) SPUtils.get(this,"lastStepRecordBootTime",0L);
    int lastStepCount = (int) SPUtils.get(this,"lastStepCount",0);
    Date now = new Date();
    if (lastStepRecordTime != 0){ // 有上次保存的步数记录
      hasRecord = true;

      long todayFirstStepRecordTime = (long) SPUtils.get(this,"todayFirstStepRecordTime",0L);
      Date lastDate = new Date(todayFirstStepRecordTime);
      // Dates are compared as yyyyMMdd in the default time zone, so a stored time of 0 formats as
      // an epoch date and counts as another day.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
      String today = format.format(now); // 当前日期
      String firstRecordDay = format.format(lastDate); // 上次记录的日期
      boolean isSameDay = today.equals(firstRecordDay);
      // Same day: the baseline is the counter reading saved as today's first, and a pre-reboot
      // count applies only if it was also saved today.
      if (isSameDay){ // 当天
        // 计算出当天首次步数数字
        baselineStepCount = (int) SPUtils.get(this,"todayFirstStepCount",0);

        // 今天的上轮开机步数
        long todayBeforeRebootStepRecordTime = (long) SPUtils.get(this,"todayBeforeRebootStepRecordTime",0L);
        lastDate = new Date(todayBeforeRebootStepRecordTime);
        String beforeRebootRecordDay = format.format(lastDate); // 上次记录的日期
        if (beforeRebootRecordDay.equals(today)){ // 当天
          beforeRebootStepCount = (int) SPUtils.get(this,"todayBeforeRebootStepCount",0);
        }
      }else{ // 非当天
        // 当天历史首次步数记录 = 上次记录的最后一次步数
        baselineStepCount = lastStepCount;
        // The reading is stored with the current time, so a later restart today takes the same-day
        // branch.
        SPUtils.put(this,"todayFirstStepRecordTime",now.getTime());
        SPUtils.put(this,"todayFirstStepCount",lastStepCount);
      }

      long nowTime = now.getTime();
      long nowBootTime = SystemClock.elapsedRealtime(); // 距离开机毫秒数
      long wallTimeDiff = nowTime - lastStepRecordTime;
      long bootTimeDiff = nowBootTime - lastStepRecordBootTime;
      boolean isRebootUndetected = true;
      // Without a reboot, time since boot grows with wall time, so the two gaps match within 10 s.
      // Example: saved at wall 1,000,000 and boot 500,000, now wall 1,600,000 and boot 1,100,000
      // gives 600,000 − 600,000 = 0, so no reboot. A negative boot gap, or one much smaller than
      // the wall gap, means a reboot.
      if ((bootTimeDiff >= 0) && (wallTimeDiff - bootTimeDiff <= 10 * 1000)){
        isRebootUndetected = false;
      }
      if (isRebootUndetected){ // 服务停止期间开机了/服务停止期间系统重启了
        // After a reboot the counter starts again from 0, so the baseline is 0 and today's earlier
        // steps are carried in beforeRebootStepCount.
        baselineStepCount = 0;
        if (isSameDay){
          beforeRebootStepCount = (int) SPUtils.get(this,"lastToadyStepCount",0);
          // Saved with today's time so a later restart today reloads it in the same-day branch.
          SPUtils.put(this,"todayBeforeRebootStepCount",beforeRebootStepCount);
          SPUtils.put(this,"todayBeforeRebootStepRecordTime",nowTime);
        }
      }
    }else{
      // 无上次保存的步数记录，进行服务器步数校验
      needGetServerSteps = true;
    }

    // 初始化当前统计步数数值
    initTodayData();

    // 启动步数监听
    new Thread(new Runnable() {
      public void run() {
        // Runs on a new thread so onCreate returns without waiting for sensor lookup and
        // registration.
        startStepDetector();
      }
    }).start();

    // 5分钟检查一次上传步数时间
    scheduleResetTask();

    // Posted "upload_steps" strings then reach onUploadSteps on the main thread.
    EventBus.getDefault().register(this);
  }

  /**
   * Created when the service is constructed, on the main thread, so resetSteps runs there.
   */
  private Handler handler = new Handler();

  /**
   * Each run of resetSteps calls this again, so checks repeat every 5 minutes until onDestroy
   * clears the handler.
   */
  public void scheduleResetTask() {

    // This runs once. resetSteps posts it again, so the check repeats every day.
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        resetSteps();
      }
    },5*60*1000);
  }

  // 每天24点重制步数
  public void resetSteps() {
    Date date = new Date();
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.setTime(date);
    tomorrow.add(Calendar.DAY_OF_MONTH,1);
    tomorrow.set(Calendar.HOUR_OF_DAY,0);
    tomorrow.set(Calendar.MINUTE,0);
    tomorrow.set(Calendar.SECOND,0);
    tomorrow.set(Calendar.MILLISECOND,0);
    // Next local midnight. Example: at 23:57:00 the gap is 180,000 ms, under 300,000, so the reset
    // runs; at 23:50 it is 600,000 and nothing happens.
    long nextDayTime = tomorrow.getTimeInMillis();
    long nowTime = date.getTime();
    long diffValue = nextDayTime - nowTime;
    // In the last 5 minutes before midnight, the current counter reading becomes the new baseline
    // and the day's count is uploaded; the next day then counts from 0 in every mode.
    if (diffValue < 5 * 60 * 1000){
      // lastSteps stays 0 until a step counter event arrives. The step detector uploads its own
      // count.
      if (lastSteps > 0){
        // Taking the current reading as the baseline makes tomorrow's counter steps start at 0.
        baselineStepCount = lastSteps;
        // Saved as the next day's first reading, so a restart tomorrow keeps this baseline.
        SPUtils.put(this,"todayFirstStepRecordTime",nextDayTime);
        SPUtils.put(this,"todayFirstStepCount",lastSteps);
        // Calls doUploadSteps directly because uploadSteps refuses to upload in this window.
        doUploadSteps();
      }else if (stepSensorType == Sensor.TYPE_STEP_DETECTOR){
        doUploadSteps();
      }
      // beforeRebootStepCount in SPUtils is left alone; its date check stops it from applying
      // tomorrow.
      beforeRebootStepCount = 0;
      CURRENT_STEP = 0;
      // Pushes the new 0 into the accelerometer counter when that mode is active.
      initTodayData();
    }
    scheduleResetTask();
  }

  /**
   * Has no effect in the sensor modes, where mStepCount stays null.
   */
  private void initTodayData() {
    if (mStepCount != null){
      mStepCount.setSteps(CURRENT_STEP);
    }
  }

  /**
   * Only one callback is kept, and a new one replaces it; only onSensorChanged calls it, so
   * accelerometer steps never reach it.
   */
  public void registerCallback(UpdateUiCallBack callback) {
    this.mCallback = callback;
  }

  /**
   * 获取一个空的通知 PendingIntent
   *
   * @param flags PendingIntent 标志
   * @return
   */
  public PendingIntent getDefalutIntent(int flags) {
    // Uses an empty Intent, with NOTIFICATION_ID as the request code.
    return PendingIntent.getActivity(this, NOTIFICATION_ID, new Intent(), flags);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return stepBinder;
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Below API 25 a blank Notification is used with SameNotificationService; from API 25 a built
    // notification with icon and text. START_STICKY asks the system to recreate the service after
    // it is killed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
      Intent innerIntent = new Intent(StepService.this, SameNotificationService.class);
      startService(innerIntent);

      Notification notification = new Notification();
      startForeground(NOTIFICATION_ID,notification);
    }else {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
              .setSmallIcon(R.mipmap.ic_launcher)
              .setContentTitle("魔绿正在计步")
              .setContentText("请不要关闭");
      startForeground(NOTIFICATION_ID,builder.build());
    }
    return START_STICKY;
  }

  /**
   * 开启计步
   */
  private void startStepDetector() {
    if (sensorManager != null) {
      sensorManager = null;
    }
    sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
    // The step counter and step detector sensor types exist only from API 19.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      addCountStepListener();
    } else {
      addBasePedometerListener();
    }
  }

  /**
   * 添加计步监听
   */
  private void addCountStepListener() {
    // Prefers the counter, then the detector, then the accelerometer.
    Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    if (countSensor != null) {
      stepSensorType = Sensor.TYPE_STEP_COUNTER;
      Logger.e(TAG, "Sensor.TYPE_STEP_COUNTER");
      sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
    } else if (detectorSensor != null) {
      // Detector events carry no total, so counting resumes from the saved "lastToadyStepCount".
      CURRENT_STEP = (int) SPUtils.get(this,"lastToadyStepCount",0);
      stepSensorType = Sensor.TYPE_STEP_DETECTOR;
      Logger.e(TAG, "Sensor.TYPE_STEP_DETECTOR");
      sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
    } else {
      // The foreground notification is removed before falling back to the accelerometer.
      stopForeground(true);
      Logger.e(TAG, "Count sensor not available!");
      addBasePedometerListener();
    }

  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (stepSensorType == Sensor.TYPE_STEP_COUNTER) {

      // The counter sensor reports a cumulative float count since boot, not today's steps.
      int tempStep = (int) event.values[0];
      lastSteps = tempStep;

      // With no record, this first reading becomes today's baseline and is saved; CURRENT_STEP is
      // not changed by this event.
      if (hasRecord == false){ // 无步数记录，以当前传感器数值作为当天首次步数
        hasRecord = true;
        baselineStepCount = tempStep;
        SPUtils.put(this,"todayFirstStepRecordTime",new Date().getTime());
        SPUtils.put(this,"todayFirstStepCount",tempStep);
      }else{
        // A reading below the baseline means the counter started again, so the whole reading
        // counts as today's steps.
        if (tempStep < baselineStepCount){ // 传感器计数被重置，tempStep 小于 baselineStepCount
          baselineStepCount = 0;
        }
        // Example: baseline 12,000, reading 12,500 and 3,000 steps before a reboot give 500 +
        // 3,000 = 3,500.
        CURRENT_STEP = tempStep - baselineStepCount + beforeRebootStepCount;
        // One upload is made on the first counted event after the service starts, the way an
        // "upload_steps" goes: the server's figure for today is merged first when still needed.
        if (firstUpload){
          firstUpload = false;
          onUploadSteps("upload_steps");
        }
      }

      Logger.e(TAG, "tempStep: " + tempStep);
      Logger.e(TAG, "CURRENT_STEP: " + CURRENT_STEP);
    } else if (stepSensorType == Sensor.TYPE_STEP_DETECTOR) {
      // The detector reports 1.0 for each step; any other value is ignored.
      if (event.values[0] == 1.0) {
        CURRENT_STEP++;
      }
    }
    // Runs on every event in both sensor modes, including a first counter event that only sets the
    // baseline.
    if (mCallback != null) {
      mCallback.updateUi(CURRENT_STEP);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * 获取传感器实例
   */
  private void addBasePedometerListener() {
    // StepCount starts from CURRENT_STEP and reads accelerometer events through its detector.
    mStepCount = new StepCount();
    mStepCount.setSteps(CURRENT_STEP);
    // 获得传感器的类型，这里获得的类型是加速度传感器
    // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    // registerListener returns false when the sensor is missing or cannot be registered; the
    // result is only logged.
    boolean isAvailable =
        sensorManager.registerListener(mStepCount.getStepDetector(), sensor, SensorManager.SENSOR_DELAY_UI);
    mStepCount.initListener(new StepValuePassListener() {
      @Override
      public void stepChanged(int steps) {
        // Replaces CURRENT_STEP with StepCount's total instead of adding to it.
        CURRENT_STEP = steps;
      }
    });
    if (isAvailable) {
      Logger.e(TAG, "加速度传感器可以使用");
    } else {
      Logger.e(TAG, "加速度传感器无法使用");
    }
  }

  @Override
  public void onDestroy() {
    // Stops receiving events and sensor readings and cancels any pending midnight check.
    EventBus.getDefault().unregister(this);
    handler.removeCallbacksAndMessages(null);
    if (sensorManager != null) {
      sensorManager.unregisterListener(this);
      if (mStepCount != null) {
        sensorManager.unregisterListener(mStepCount.getStepDetector());
      }
    }
    super.onDestroy();
    stopForeground(true);
    Logger.e(TAG, "stepService关闭");
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  /***
   *
   * [获取绑定了该服务的程序对象]
   *
   */
  public class StepBinder extends Binder {

    /**
     * @return 当前服务程序
     */
    public StepService getService() {
      // Works only for callers in the same process, which receive this Binder object directly.
      return StepService.this;
    }

  }

  /**
   * EventBus delivers every posted String here; only "upload_steps" does anything.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadSteps(String msg) {
    if ("upload_steps".equals(msg)){
      // Without a saved record, the server total for today is fetched and merged first, and then
      // the count is uploaded.
      if (needGetServerSteps){
        getTodaySteps();
      }else{
        uploadSteps();
      }
    }
  }

  /**
   * 上传步数
   */
  public void uploadSteps(){
    // Nothing is sent when the user is not logged in, or when the count is 0.
    if (!UserUtils.isLogin()){
      return;
    }
    if (StepService.CURRENT_STEP > 0){
      // In accelerometer mode stepSensorType is -1, so nothing is uploaded here.
      if (stepSensorType == Sensor.TYPE_STEP_COUNTER || stepSensorType == Sensor.TYPE_STEP_DETECTOR){

        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);

        long TodayStartTime = c.getTimeInMillis();
        long nowTime = date.getTime();
        long diffValue = nowTime - TodayStartTime;
        // Skips the first and last 5 minutes of the day, when resetSteps uploads and clears the
        // count. Example: at 00:03 the gap is 180,000 ms, so there is no upload.
        if (diffValue >= 5 * 60 * 1000){
          Calendar tomorrow = Calendar.getInstance();
          tomorrow.setTime(date);
          tomorrow.add(Calendar.DAY_OF_MONTH,1);
          tomorrow.set(Calendar.HOUR_OF_DAY,0);
          tomorrow.set(Calendar.MINUTE,0);
          tomorrow.set(Calendar.SECOND,0);
          tomorrow.set(Calendar.MILLISECOND,0);

          long nextDayTime = tomorrow.getTimeInMillis();
          diffValue = nextDayTime - nowTime;
          if (diffValue >= 5 * 60 * 1000){
            doUploadSteps();
          }
        }
      }
    }
  }

  public void doUploadSteps(){
    // onParams reads CURRENT_STEP when the request is built; a success posts
    // "steps_upload_success", and a failure is ignored.
    RequestTool.uploadSteps(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
      @Override
      public Map onParams(Map map) {
        map.put("steps", StepService.CURRENT_STEP);
        map.put("clientType","ANDROID");
        return map;
      }

      @Override
      public void onSuccess(BaseResponse baseResponse) {
        EventBus.getDefault().post("steps_upload_success");
      }

      @Override
      public void onFail(String code, String msg) {
      }
    });
  }

  private void getTodaySteps(){
    RequestTool.getWalkCarbonReductionList(this, new NetUtils.OnGetNetDataListener<WalkCarbonReductionListRsp>() {
      @Override
      public Map onParams(Map map) {
        // Asks for one row on page 1; only that row is checked against today's date.
        map.put("page", 1);
        map.put("size", 1);
        return map;
      }

      @Override
      public void onSuccess(WalkCarbonReductionListRsp walkCarbonReductionListRsp) {
        List<WalkCarbonReductionListRsp.Row> rows = walkCarbonReductionListRsp.getData().getRows();
        if (rows != null && rows.size() > 0){
          WalkCarbonReductionListRsp.Row row = rows.get(0);
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
          String today = format.format(new Date());
          // The server total is used only if its row is dated today in yyyy-MM-dd.
          if (today.equals(row.getBusinessDate())) {
            // Keeps the server total in beforeRebootStepCount so later counter events include it.
            // Example: server 2,000 and local 500 give 2,500.
            beforeRebootStepCount = row.getSteps();
            CURRENT_STEP = CURRENT_STEP + beforeRebootStepCount;
          }
        }
        // Uploads whether or not a row matched. The flag is cleared only on success, so after a
        // failure the next "upload_steps" fetches the server total again.
        uploadSteps();
        needGetServerSteps = false;
      }

      @Override
      public void onFail(String code, String msg) {
      }
    });
  }
}
