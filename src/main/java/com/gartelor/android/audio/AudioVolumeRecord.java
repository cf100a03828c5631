/*
 * Listens to the microphone on a background thread for up to five seconds and reports through the
 * Handler once the level passes 60. getNoiseLevel either starts a session or, if one is already
 * running, resets start so the five-second window begins again. The worker reads 16-bit PCM at
 * 8000 Hz and takes 10·log10 of the mean square. On the first reading above 60 it sends what=1
 * with the caller's object and stops; otherwise it pauses 100 ms and reads again. isGetVoiceRun
 * and start are volatile because both the calling thread and the worker use them.
 */
package com.gartelor.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * 检测麦克风音量，超过阈值时通过 Handler 通知
 */
public class AudioVolumeRecord {

    private final static String TAG = "AudioRecord";
    private static final int SAMPLE_RATE_IN_HZ = 8000;  // 采样频率
    /**
     * Computed once as a byte count; the same number serves as the short buffer's length and as
     * the read size.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private final Object mLock = new Object();
    private volatile boolean isGetVoiceRun;
    private AudioRecord mAudioRecord;
    private Handler handler;
    private volatile long start;
    private double volume;


    public AudioVolumeRecord(Handler handler) {
        this.handler = handler;
    }

    public void getNoiseLevel(final Object o) {
        if (isGetVoiceRun) {
            // 正在检测时只延长检测时间
            start = SystemClock.elapsedRealtime();
            return;
        }

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        isGetVoiceRun = true;
        start = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAudioRecord.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // what=-1 tells the handler the recorder could not start; the flag is cleared
                    // so a later call can try again.
                    handler.sendEmptyMessage(-1);
                    mAudioRecord.release();
                    mAudioRecord = null;
                    isGetVoiceRun = false;
                    return;
                }
                short[] buffer = new short[BUFFER_SIZE];
                // Each call during a session moves start forward, so the session ends 5000 ms
                // after the latest call unless a loud reading ends it sooner.
                while (SystemClock.elapsedRealtime() - start < 5 * 1000) {
                    int readSize = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                    long squareSum = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < buffer.length; i++) {
                        // Each square is an int of at most 32768² = 1,073,741,824, which fits in
                        // int before it is added to the long sum.
                        squareSum += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double mean = squareSum / (double) readSize;
                    volume = 10 * Math.log10(mean);
                    Log.d(TAG, "分贝值:" + volume);
                    // 大概一秒十次
                    if (volume > 60) {
                        Message message = handler.obtainMessage(1,o);
                        handler.sendMessage(message);
                        break;
                    } else {
                        synchronized (mLock) {
                            try {
                                // Nothing in this class calls notify on mLock, so this works as a
                                // 100 ms pause.
                                mLock.wait(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                // Cleared last, after the recorder is released, so a new getNoiseLevel call starts
                // a fresh session instead of only extending this one.
                isGetVoiceRun = false;
            }
        }).start();
    }

}
