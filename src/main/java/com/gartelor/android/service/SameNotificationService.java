/*
 * Enters the foreground with StepService's notification ID and leaves it again at once, which
 * removes that notification, then stops itself.
 */
package com.gartelor.android.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 7.1以下隐藏前台通知：与StepService用同一个通知ID进入前台后立即移除并停止自己，
 * 通知随之消失，StepService仍保持前台状态
 */
public class SameNotificationService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    startForeground(StepService.NOTIFICATION_ID, new Notification());
    stopForeground(true);
    stopSelf();
    // START_NOT_STICKY: the system does not recreate the service after it is killed, because it
    // has nothing left to do.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
