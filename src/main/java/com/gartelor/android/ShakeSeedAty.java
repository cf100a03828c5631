/*
 * Runs the shake-for-a-seed screen: a hand image rocks as a hint, the accelerometer watches for a
 * hard shake, and a shake starts a timed three-step sequence that asks the server for a seed and
 * shows the result panel. A new result and an earlier result restored on entry both reach
 * onMessageEvent through an EventBus "shakeseed" post. That method fills the panel from the static
 * data field and starts a one-second countdown that closes the screen when it runs out. The plant
 * button sends the shown seed's id with the location taken from the intent. The sensor listener is
 * registered in onResume and removed in onPause, so shakes count only while the screen is in
 * front.
 */
package com.gartelor.android;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.TitleBar;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.PlantShakeRsp;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.Common;
import com.gartelor.android.util.DateUtil;
import com.gartelor.android.util.Logger;
import com.gartelor.android.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShakeSeedAty extends AbsBaseActivity implements SensorEventListener
{

    private static final String TAG = "ShakeSeedAty";
    @BindView(R.id.shake_action)
    FrameLayout shakeAction;
    @BindView(R.id.shake_action_top)
    FrameLayout shakeActionTop;
    @BindView(R.id.shake_result)
    FrameLayout shakeResult;
    @BindView(R.id.ivShakeHands)
    ImageView imgShakeHand;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvPlantName)
    TextView tvPlantName;
    @BindView(R.id.tvGrownUpGreen)
    TextView tvGrownUpGreen;
    @BindView(R.id.tvGrownUpTime)
    TextView tvGrownUpTime;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvValiableBoZhongTime)
    TextView tvAvaliableBoZhongTime;
    @BindView(R.id.tvCostLvXin)
    TextView tvCostLvXin;
    @BindView(R.id.tvDoPlanting)
    TextView tvDoPlanting;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_shake_result_bottom)
    LinearLayout llShakeResultBottom;
    @BindView(R.id.main_linear_top)
    LinearLayout mTopLayout;
    @BindView(R.id.main_linear_bottom)
    LinearLayout mBottomLayout;

    /**
     * Drives the hand hint; each one-second tick goes to countHandler, and it is cancelled once a
     * shake or a result arrives.
     */
    private Timer timer;
    /**
     * Seconds left before the shown result expires, set in onMessageEvent and counted down by
     * timeHandler; being static, it is shared by all instances of this class.
     */
    public static int resetSeconds;
    /**
     * Set while a shake sequence runs, so more sensor samples cannot start an overlapping one;
     * END_SHAKE clears it.
     */
    private boolean isShake = false;
    private Sensor mAccelerometerSensor;
    private SensorManager mSensorManager;
    private ShakeHandler shakeHandler;
    private static final int START_SHAKE = 1;
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    /**
     * Next hand angle, switched between 45 and -45 on each hint tick.
     */
    private int dushu = 45;
    /**
     * Hint ticks seen so far, separate from WXApplication.shakeCount; the fourth tick ends the
     * hint.
     */
    private int shakeCount = 0;
    /**
     * One-second countdown of the result's remaining time, feeding timeHandler.
     */
    private Timer seedRestTime;
    /**
     * Location from the "location" extra, sent with the plant request.
     */
    private String mLocation;
    /**
     * True when the shown result came from the earlier-shake request; such a result with no time
     * left closes the screen instead of being shown.
     */
    private boolean historyResult = false;
    /**
     * Set once the bottom panel has been moved up, so a later result does not move it again.
     */
    private boolean bottomMoved = false;

    /**
     * 音效
     **/
    private SoundPool mSoundPool;
    /**
     * 振动
     **/
    private Vibrator mVibrator;
    /**
     * Last seed result from either request, read by onMessageEvent and plantConfirm; static, so
     * shared by all instances.
     */
    private static PlantShakeRsp.Rsp data;
    /**
     * Sound ids returned by SoundPool.load, passed to play in ShakeHandler.
     */
    private int shakeAudio;
    private int shakeResultAudio;

    @Override
    protected int layoutId()
    {
        return R.layout.aty_shake_seed;
    }

    /**
     * When the status is "INIT" and a shake was already done, this shows the result panel at once
     * and fetches that earlier result. Otherwise it shows the shake prompt and starts the hand
     * hint. SEED_OVERTIME means the earlier result expired, so the screen closes; any other
     * failure leaves nothing to show or plant, so its message is shown and the screen closes too.
     */
    private void reqHistoryShakeSeed()
    {
        if (WXApplication.status.equals("INIT") && WXApplication.shakeCount > 0)
        {
            shakeAction.setVisibility(View.GONE);
            shakeActionTop.setVisibility(View.GONE);
            shakeResult.setVisibility(View.VISIBLE);
            // The params pass through unchanged, so nothing extra is added to this request.
            RequestTool.shakeStatusInfo(this, new NetUtils.OnGetNetDataListener<PlantShakeRsp>() {
                @Override
                public Map onParams(Map params)
                {
                    return params;
                }

                @Override
                public void onSuccess(PlantShakeRsp data)
                {
                    shakeAction.setVisibility(View.GONE);
                    shakeActionTop.setVisibility(View.GONE);
                    shakeResult.setVisibility(View.VISIBLE);
                    // Stored before the post because the subscriber reads the static field, not
                    // the response.
                    ShakeSeedAty.data = data.getData();
                    historyResult = true;
                    // The subscriber runs on the main thread, so it may update views.
                    EventBus.getDefault().post("shakeseed");
                }

                @Override
                public void onFail(String code, String msg)
                {
                    if ("SEED_OVERTIME".equals(code))
                    {
                        finish();
                    } else
                    {
                        showToastS(msg);
                        finish();
                    }
                }
            });
        } else
        {
            shakeAction.setVisibility(View.VISIBLE);
            shakeActionTop.setVisibility(View.GONE);
            shakeResult.setVisibility(View.GONE);
            startCountTime();
        }
    }

    /**
     * setIntent makes getIntent return the new intent, so the location read next, and later sent
     * by plantConfirm, is the latest one.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        mLocation = getIntent().getStringExtra("location");
    }

    /**
     * Bound by ButterKnife to tvDoPlanting only; other ids fall to the default branch and do
     * nothing.
     */
    @OnClick(R.id.tvDoPlanting)
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvDoPlanting:
                plantConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a result is held. On success it sets the app status to "TREE", raises the
     * newPlant flag and closes; on failure it shows the message and stays open so the user can try
     * again.
     */
    public void plantConfirm()
    {
        if (data != null)
        {
            RequestTool.plantConfirm(WXApplication.getInstance(), new SimpleNetDataListener<BaseResponse>()
            {

                @Override
                public Map onParams(Map params)
                {
                    params.put("location", mLocation);
                    params.put("plantDefineId", data.getPlantDefineId());
                    return params;
                }

                @Override
                public void onSuccess(BaseResponse baseResponse)
                {
                    WXApplication.status = "TREE";
                    WXApplication.newPlant = true;
                    finish();
                }

                @Override
                public void onFail(String code, String msg)
                {
                    showToastS(msg);
                }
            });
        }
    }

    /**
     * Locks portrait and prepares feedback: a one-stream sound pool with the two shake sounds
     * loaded, and the vibrator.
     */
    private void initShake()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shakeHandler = new ShakeHandler();
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        shakeAudio = mSoundPool.load(this, R.raw.shake, 1);
        shakeResultAudio = mSoundPool.load(this, R.raw.shake_result, 1);
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mSensorManager = (SensorManager) this.getSystemService(this.SENSOR_SERVICE);
        if (mSensorManager != null)
        {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null)
            {
                mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause()
    {
        if (mSensorManager != null)
        {
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
        // The analytics event is sent only when the screen is leaving for good, carrying the
        // app-wide shake count.
        if (this.isFinishing())
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("count", "" + WXApplication.shakeCount);
            MobclickAgent.onEvent(this, "yaozhongzi", map);
        }
    }

    /**
     * Asks the server for a new seed. On success the app-wide count goes up and the result is
     * posted for display, even when the code reports an insufficient balance; in that case the
     * message is also shown. No onFail is overridden here.
     */
    private void shakeSeed()
    {
        RequestTool.plantShake(WXApplication.getInstance(), new SimpleNetDataListener<PlantShakeRsp>()
        {
            @Override
            public void onSuccess(PlantShakeRsp data)
            {
                WXApplication.shakeCount++;
                ShakeSeedAty.data = data.getData();
                EventBus.getDefault().post("shakeseed");
                if ("PLANT_USER_INSUFFICIENT_BALANCE".equals(data.getCode()))
                {
                    showToastS(data.getMsg());
                }
            }
        });
    }

    /**
     * Both timers are cancelled first, so a second result never leaves two countdowns running.
     * Example: remainSeconds 10 gives resetSeconds 11; "11" is shown at once, and the first tick a
     * second later shows 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event)
    {
        if (!StringUtils.isEmpty(event) && event.equals("shakeseed"))
        {
            if (timer != null)
            {
                timer.cancel();
            }
            if (seedRestTime != null)
            {
                seedRestTime.cancel();
            }
            resetSeconds = data.getRemainSeconds().intValue() + 1;
            // A restored result with no time left cannot be planted, so the screen closes before
            // any view is filled.
            if (historyResult && data.getRemainSeconds().intValue() <= 0)
            {
                finish();
                return;
            }
            tvAvaliableBoZhongTime.setText("" + DateUtil.convertTime(resetSeconds));
            Glide.with(WXApplication.getInstance()).load(data.getImgUrl()).apply(RequestOptions.placeholderOf(R.drawable.bg_transparent_375_369)).into(imgUrl);
            modifyBottomHeight();
            tvPlantName.setText(data.getName());
            tvGrownUpGreen.setText("成长肥料:" + data.getGrownUpGreen() + "个绿信");
            tvGrownUpTime.setText("平均养成时间:" + data.getGrownUpTime());
            tvDescription.setText(data.getDescription());
            // INVISIBLE rather than GONE keeps the line's space when no cost applies.
            if (data.getNextNeedGreen() > 0)
            {
                tvCostLvXin.setText("*再摇消耗" + data.getNextNeedGreen() + "个绿信");
                tvCostLvXin.setVisibility(View.VISIBLE);
            } else
            {
                tvCostLvXin.setVisibility(View.INVISIBLE);
            }
            startSeedRestTime();
        }
    }

    /**
     * After layout, a bottom panel shorter than 300dp is moved up by the shortfall, once. Example:
     * height 500px and 300dp = 600px at density 2, so diff is -100 and topMargin shrinks by 100.
     * The listener removes itself on the first pre-draw.
     */
    private void modifyBottomHeight()
    {
        final ViewTreeObserver observer = llShakeResultBottom.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Asked again: one taken before the panel was attached is no longer alive.
                llShakeResultBottom.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = llShakeResultBottom.getHeight();
                int heightRef = Common.dip2px(ShakeSeedAty.this, 300);
                if (height < heightRef && !bottomMoved)
                {
                    bottomMoved = true;
                    int diff = height - heightRef;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llShakeResultBottom.getLayoutParams();
                    layoutParams.topMargin += diff;
                    llShakeResultBottom.setLayoutParams(layoutParams);
                }
                return true;
            }
        });
    }

    /**
     * Cancels any earlier hint timer, then ticks every second after a one-second delay. TimerTask
     * runs on the timer's own thread, so it only posts to countHandler, which changes the views.
     */
    private void startCountTime()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask tt = new TimerTask()
        {
            @Override
            public void run()
            {
                countHandler.sendEmptyMessage(1);
            }
        };
        timer.schedule(tt, 1000, 1000);
    }

    /**
     * Does not cancel an earlier timer itself; onMessageEvent cancels it before calling this.
     */
    private void startSeedRestTime()
    {
        seedRestTime = new Timer();
        TimerTask tt = new TimerTask()
        {
            @Override
            public void run()
            {
                timeHandler.sendEmptyMessage(1);
            }
        };
        seedRestTime.schedule(tt, 1000, 1000);
    }

    /**
     * Gravity is taken off z only, so a phone lying flat reads near 0 on all three axes. A shake
     * is any axis beyond 20 m/s², for example x = 25. The worker thread posts START_SHAKE, then
     * AGAIN_SHAKE 500 ms later and END_SHAKE 300 ms after that, so the request goes out at 500 ms
     * and the panel is final at 800 ms.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // 获取传感器类型
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER)
        {
            //获取三个方向值
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2] - 9.80665f;

            Logger.e("x: " + x);
            Logger.e("y: " + y);
            Logger.e("z: " + z);
            Logger.e("isShake: " + isShake);
            if ((Math.abs(x) > 20 || Math.abs(y) > 20 || Math.abs(z) > 20) && !isShake)
            {
                isShake = true;
                Thread thread = new Thread()
                {
                    @Override
                    public void run()
                    {
                        super.run();
                        try
                        {
                            Log.d(TAG, "onSensorChanged: 摇动");

                            shakeHandler.obtainMessage(START_SHAKE).sendToTarget();
                            Thread.sleep(500);
                            //摇一摇
                            shakeHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                            Thread.sleep(300);
                            shakeHandler.obtainMessage(END_SHAKE).sendToTarget();

                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
        }
    }

    /**
     * Accuracy changes do not affect the threshold test.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    /**
     * Runs the three steps posted by the shake thread, in the order they were sent.
     */
    @SuppressLint("HandlerLeak")
    private class ShakeHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The shake thread can still post while the screen closes or after it is gone.
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            switch (msg.what)
            {
                // Stops the hint, both the timer and any tick already queued, then shows the
                // result frame with the top overlay and splits the two halves apart.
                case START_SHAKE:
                    /**震动**/
                    mVibrator.vibrate(300);
                    /**声音**/
                    mSoundPool.play(shakeAudio, 1, 1, 0, 0, 1);
                    countHandler.removeCallbacksAndMessages(null);
                    if (timer != null)
                    {
                        timer.cancel();
                    }
                    shakeAction.setVisibility(View.GONE);
                    shakeResult.setVisibility(View.VISIBLE);
                    imgShakeHand.setRotation(0);
                    shakeActionTop.setVisibility(View.VISIBLE);
                    startAnimation(false);
                    break;
                // The result arrives later through the EventBus post, not here.
                case AGAIN_SHAKE:
                    mVibrator.vibrate(300);
                    shakeSeed();
                    break;
                // Clears isShake so the next shake can start, even if the seed request has not yet
                // answered.
                case END_SHAKE:
                    isShake = false;
                    mSoundPool.play(shakeResultAudio, 1, 1, 0, 0, 1);

                    shakeActionTop.setVisibility(View.GONE);
                    shakeAction.setVisibility(View.GONE);
                    shakeResult.setVisibility(View.VISIBLE);
                    //得到结果
                    break;
            }
        }
    }

    /**
     * Hint ticks: ticks 1 to 3 set the hand to 45, -45, then 45 degrees. Tick 4 cancels the timer,
     * sets the rotation to 0 and shows the top overlay.
     */
    @SuppressLint("HandlerLeak")
    private Handler countHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            shakeCount = shakeCount + 1;
            if (shakeCount == 4)
            {
                if (timer != null)
                {
                    timer.cancel();
                }
                imgShakeHand.setRotation(0);
                shakeActionTop.setVisibility(View.VISIBLE);
            } else
            {
                if (dushu == 45)
                {
                    imgShakeHand.setRotation(dushu);
                    dushu = -45;
                } else
                {
                    imgShakeHand.setRotation(dushu);
                    dushu = 45;
                }
            }
        }
    };

    /**
     * Each tick removes a second. Example: resetSeconds 2 shows 1 on the first tick; on the second
     * it reaches 0, so the text shows zero, the plant button is disabled and darkened, and the
     * screen closes.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            resetSeconds--;
            if (resetSeconds <= 0)
            {
                tvAvaliableBoZhongTime.setText(DateUtil.convertTime(0));
                tvDoPlanting.setClickable(false);
                tvDoPlanting.setBackground(getResources().getDrawable(R.drawable.btn_bg_dark));
                finish();
            } else
            {
                tvAvaliableBoZhongTime.setText("" + DateUtil.convertTime(resetSeconds));
            }
        }
    };

    /**
     * EventBus is registered before the earlier-result request, so its "shakeseed" post has a
     * subscriber.
     */
    @Override
    protected void init()
    {
        mLocation = getIntent().getStringExtra("location");
        initShake();
        EventBus.getDefault().register(this);
        reqHistoryShakeSeed();
    }

    /**
     * Stops both timers, clears all handler queues, so no tick reaches views after destroy, and
     * releases the sounds.
     */
    @Override
    protected void onDestroy()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        if (seedRestTime != null)
        {
            seedRestTime.cancel();
        }
        if (shakeHandler != null)
        {
            shakeHandler.removeCallbacksAndMessages(null);
        }
        countHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        if (mSoundPool != null)
        {
            mSoundPool.release();
        }
        super.onDestroy();
        // Unregistered so later posts do not reach this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Offsets are fractions of each layout's own height. Forward, the top half moves up by 1.5
     * heights and the bottom half down by 1.5 heights over 500 ms; fill-after keeps them there.
     * Every call in this file passes false.
     */
    private void startAnimation(boolean isBack)
    {
        TranslateAnimation top;
        TranslateAnimation bottom;
        float topFromYDelta = 0f;
        float topToYDelta = 0f;
        float bottomFromYDelta = 0f;
        float bottomToYDelta = 0f;
        if (isBack)
        {
            topFromYDelta = -1.5f;
            topToYDelta = 0f;
            bottomFromYDelta = 1.5f;
            bottomToYDelta = 0f;
        } else
        {
            topFromYDelta = 0f;
            topToYDelta = -1.5f;
            bottomFromYDelta = 0f;
            bottomToYDelta = 1.5f;
        }

        top = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, topFromYDelta, TranslateAnimation.RELATIVE_TO_SELF, topToYDelta);
        top.setDuration(500); // duration in ms
        top.setFillAfter(true); // keep position after animation


        bottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, bottomFromYDelta, TranslateAnimation.RELATIVE_TO_SELF, bottomToYDelta);
        bottom.setDuration(500); // duration in ms
        bottom.setFillAfter(true); // keep position after animation

        mTopLayout.startAnimation(top);
        mBottomLayout.startAnimation(bottom);

    }

}
