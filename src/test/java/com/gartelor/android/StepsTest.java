/*
 * Drives StepService and the green screens under Robolectric against the `server` inherited from
 * AppTestBase. Before each test a shadow step-counter sensor is registered, and step() feeds it
 * cumulative readings. Assertions read the service's static CURRENT_STEP, the preferences written
 * through SPUtils, the server's request log and the views. at() moves the JVM's default time zone
 * so the local clock reads a chosen time, which is how the midnight tests reach 23:57 or 00:02
 * without touching the real clock; restoreZone puts the zone back afterwards. The static step
 * fields outlive a service instance, so they are zeroed before each test and again by startSteps,
 * which also tears down any running service first.
 */
package com.gartelor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartelor.android.service.StepService;
import com.gartelor.android.util.SPUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Counting and uploading steps, the Green tab, walking history, energy bubbles. */
public class StepsTest extends AppTestBase {
    /**
     * The account every test logs into; server.setEnergy and server.energyOf are keyed by it as
     * well.
     */
    private static final String PHONE = "13800000012";
    /**
     * Milliseconds in a day, 86,400,000; at() reduces times modulo it, and savedRecord callers
     * subtract it to date a record yesterday.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any at() call, so restoreZone can put back
     * the JVM-wide default that at() replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SensorManager sensors;
    /**
     * A fresh TYPE_STEP_COUNTER sensor for each test; step() sends its readings, and the detector
     * test removes it so that only a step detector is left.
     */
    private Sensor counter;
    /**
     * Null before the first startSteps; kept so that a later startSteps can unregister and destroy
     * the instance it replaces.
     */
    private ServiceController<StepService> service;

    /**
     * Noon keeps the starting time away from the midnight window in which uploads are skipped (see
     * the midnight test). The step counter must be in the SensorManager before any service looks
     * for it.
     */
    @Before
    public void noonWithStepCounter() {
        at(12, 0);
        // These counters are static, so without zeroing them a count left by the previous test
        // would carry into this one.
        StepService.CURRENT_STEP = StepService.lastSteps = 0;
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default time zone (the device's and the server's) so the local time now is h:m:30. */
    private void at(int h, int m) {
        // offset is the target time of day minus the current UTC time of day, kept in 0..DAY by
        // adding DAY before the modulo. currentTimeMillis % DAY is the UTC time of day because
        // epoch millis start at a UTC midnight. Example: for 12:00:30 the target is 43,230,000 ms;
        // if UTC now is 10:00:00 (36,000,000 ms), the offset is 7,230,000 ms, a zone about two
        // hours ahead.
        long offset = (((h * 60 + m) * 60 + 30) * 1000L - System.currentTimeMillis() % DAY + DAY) % DAY;
        // Offsets over half a day are taken the other way round, so the zone stays within 12 hours
        // of UTC: an offset of 80,000,000 becomes -6,400,000. The value fits an int because DAY is
        // below 2^31. The local minute then stays h:m for about 30 seconds of real time.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "T"));
    }

    /** Starts StepService as a fresh process would (a service already running is torn down first). */
    private void startSteps(Intent intent) throws Exception {
        // The old instance is unregistered before it is destroyed so that step() readings reach
        // only the new one; sendSensorEventToListeners delivers to every registered listener.
        if (service != null) {
            sensors.unregisterListener(service.get());
            service.destroy();
        }
        // Zeroed again because a fresh process would start with these statics at 0; only the
        // preferences carry over, as after a real restart.
        StepService.CURRENT_STEP = StepService.lastSteps = 0;
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1. The intent is
        // null in most tests; the first test passes the one HomeActivity started.
        service = Robolectric.buildService(StepService.class, intent).create().startCommand(0, 1);
        // Readings sent before the service has registered its listener would reach nobody, so no
        // step() may come before this wait.
        await(() -> shadowOf(sensors).hasListener(service.get()));
    }

    /**
     * Sends one absolute counter reading, not a delta. A step counter reports a running total, so
     * step(1000) followed by step(1300) means 300 steps.
     */
    private void step(int counterValue) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{counterValue}).build());
    }

    /** What HomeActivity.onPause leaves: first reading today, last reading, today's count, bootShift ms since the save on the boot clock minus the wall clock. */
    private void savedRecord(long firstTime, int first, int last, int today, long bootShift) {
        // Both "last" times are set one minute in the past. With bootShift 0, the saved boot-clock
        // time and the wall-clock time describe the same moment. A positive bootShift puts the
        // saved boot time ahead of what elapsedRealtime now allows, which the baseline test shows
        // the service treats as a reboot.
        long now = System.currentTimeMillis();
        SPUtils.put(app, "todayFirstStepRecordTime", firstTime);
        SPUtils.put(app, "todayFirstStepCount", first);
        SPUtils.put(app, "lastStepRecordTime", now - 60000);
        SPUtils.put(app, "lastStepRecordBootTime", SystemClock.elapsedRealtime() - 60000 + bootShift);
        SPUtils.put(app, "lastStepCount", last);
        // The key is spelled lastToadyStepCount as the app writes it (the first test asserts it
        // after onPause); it holds the day's total, not the raw counter value.
        SPUtils.put(app, "lastToadyStepCount", today);
    }

    /**
     * Counts from the server's request log, so it also includes uploads the test made itself with
     * server.call.
     */
    private int uploads() {
        int n = 0;
        for (String r : server.requests()) if (r.equals("/green/uploadSteps")) n++;
        return n;
    }

    /** Today's steps as the server keeps them. */
    private int serverSteps(String token) {
        // Turns the server's carbon figure for today back into steps by dividing by the grams per
        // step and rounding, so 2300 steps read back as 2300 even if the division leaves a
        // fraction.
        return (int) Math.round(server.call("/green/getWalkCarbonReduction", token, null).getAsJsonObject("data")
                .get("walkCarbonReductionToday").getAsDouble() / Backend.CARBON_G_PER_STEP);
    }


    /**
     * Builds and resumes HomeActivity, opens the green tab, and waits until the tab's balance view
     * can be found, because callers read the tab's views straight afterwards.
     */
    private HomeActivity greenTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_gc).performClick();
        await(() -> home.findViewById(R.id.tvLvXinValue) != null);
        return home;
    }

    /**
     * HomeActivity starts StepService itself, and the test starts the service from that same
     * intent. The server already holds 2000 steps for today. After the baseline 1000 and readings
     * up to 1300, the day's total is therefore 2000 + 300 = 2300, both on the server after a tab
     * switch and in the preferences after onPause.
     */
    @Test
    public void serviceStartedByHomeCountsStepsAndUploadsTodaysTotal() throws Exception {
        String token = loginAs(PHONE);
        server.call("/green/uploadSteps", token, "{\"steps\":2000}");   // walked earlier today, then reinstalled
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        startSteps(started);
        assertEquals("魔绿正在计步", shadowOf(service.get()).getLastForegroundNotification()
                .extras.getString("android.title"));

        step(1000);   // the day's first reading is the baseline
        step(1001);   // the first counted step uploads
        // Two uploads: the test's own at the start, and the service's after the first counted
        // step.
        await(() -> uploads() == 2);
        step(1300);
        home.get().findViewById(R.id.tab_mine).performClick();   // a tab switch: today's server steps added, uploaded
        await(() -> serverSteps(token) == 2300);
        home.pause();
        // onPause stores the raw counter (1300) and the day's total (2300) separately; savedRecord
        // reproduces exactly these keys.
        assertEquals(1300, SPUtils.get(app, "lastStepCount", 0));
        assertEquals(2300, SPUtils.get(app, "lastToadyStepCount", 0));
    }

    /**
     * The balance is shown with four decimals (12.5 as 12.5000); the walk figures stay at zero
     * until the service counts.
     */
    @Test
    public void greenTabShowsBalanceAndCarbonAndReloadsAfterUpload() throws Exception {
        loginAs(PHONE);
        server.setEnergy(PHONE, new java.math.BigDecimal("12.5"));
        HomeActivity home = greenTab();
        // The balance and the carbon figures are two requests that may answer in either order.
        await(() -> text(home, R.id.tvLvXinValue).equals("12.5000")
                && text(home, R.id.tvWalkCoast).equals("0.00g"));
        assertEquals("累计碳减排 : 0.00kg", text(home, R.id.tvTotalC));

        // The green tab's HomeActivity started the service during setup; that intent starts it
        // here.
        startSteps(shadowOf(app).getNextStartedService());
        step(1000);
        step(2000);
        // 1000 is the baseline and 2000 the next reading, so 1000 steps are counted. They show as
        // 50.00g today and 0.05kg in total, which is 0.05 g per step. The two total views format
        // the same figure with different spacing around the colon.
        await(() -> text(home, R.id.tvWalkCoast).equals("50.00g")
                && text(home, R.id.tvTotalC).equals("累计碳减排 : 0.05kg"));
        assertEquals("累计碳减排:0.05kg", text(home, R.id.tvTanJianPai));

        home.findViewById(R.id.rl_green_walking).performClick();
        assertEquals(GreenWalkingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();   // lets the click debouncer take the next tap
        home.findViewById(R.id.fl_get_lvxin).performClick();
        assertEquals(SpeedGreenActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The server is given 21 days of history. The total is 200 × (1 + 2 + … + 21) = 46,200 steps,
     * which is 2.31 kg at 0.05 g per step. Today has 200 steps, which is 10.00 g.
     */
    @Test
    public void walkingHistoryShowsTotalsChartOfSevenDaysAndPagedRows() throws Exception {
        String token = loginAs(PHONE);
        for (int d = 20; d >= 0; d--) {   // 21 days, 200*(d+1) steps d days ago
            // The server clock is moved back d days (in seconds) for the upload and forward again
            // afterwards. Each upload lands on its own day, and the clock ends where it began.
            server.advanceClock(-d * 86400);
            server.call("/green/uploadSteps", token, "{\"steps\":" + 200 * (d + 1) + "}");
            server.advanceClock(d * 86400);
        }
        GreenWalkingActivity walking = Robolectric.buildActivity(GreenWalkingActivity.class).setup().get();
        RecyclerView list = walking.findViewById(R.id.rv_jianpai_list);
        // The first page holds 20 of the 21 days, so a count of 20 shows that the first page has
        // arrived.
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("10.00g", text(walking, R.id.tv_today_jianpai));
        assertEquals("2.31kg", text(walking, R.id.tv_tatal_jinapai));
        assertEquals(View.VISIBLE, walking.findViewById(R.id.ll_chart).getVisibility());
        assertEquals(View.GONE, walking.findViewById(R.id.ll_list_empty).getVisibility());

        BarChart chart = walking.findViewById(R.id.bc_chart);
        List<BarEntry> bars = chart.getData().getDataSets().get(0).getValues();
        // Seven bars for the last seven days: from 1400 steps six days ago (70 g) down to 200
        // steps today (10 g).
        assertEquals(7, bars.size());
        assertEquals(10f, bars.get(6).getY(), 0.001);   // today rightmost, six days ago leftmost
        assertEquals(70f, bars.get(0).getY(), 0.001);
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        // The axis label is only the day of the month: the MM-dd string without its first three
        // characters.
        assertEquals(today.substring(3), chart.getXAxis().getFormattedLabel(6));

        // Row 0 is today; the most recent day comes first.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("步数 200", ((TextView) first.itemView.findViewById(R.id.tv_steps)).getText().toString());
        assertEquals(today, ((TextView) first.itemView.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("10.00g", ((TextView) first.itemView.findViewById(R.id.tv_jianpai)).getText().toString());

        list.fling(0, 500);    // a short scroll near the top loads nothing
        // Runs once whatever the short fling queued, so an unwanted page load would have had its
        // chance before the count is checked.
        await(() -> true);
        assertEquals(20, list.getAdapter().getItemCount());
        list.fling(0, 8000);   // scrolling to the end loads page 2
        await(() -> list.getAdapter().getItemCount() == 21);
    }

    /**
     * Cumulative totals of 100, 300, 600 … 4500 make increments of 100 × k, one bubble of energy k
     * per upload: 100 steps per unit of energy.
     */
    @Test
    public void tappingBubbleCollectsItsEnergyAndRefillsSlot() throws Exception {
        String token = loginAs(PHONE);
        for (int k = 1, steps = 0; k <= 9; k++) {   // nine bubbles of energy 1..9
            steps += 100 * k;
            server.call("/green/uploadSteps", token, "{\"steps\":" + steps + "}");
        }
        SpeedGreenActivity speed = Robolectric.buildActivity(SpeedGreenActivity.class).setup().get();
        FrameLayout bubbles = speed.findViewById(R.id.fl_bubbles);
        // Slots 0 to 7 hold bubbles 1 to 8, so slot 7 reading 8 shows all eight are laid out; the
        // ninth bubble waits for a free slot.
        await(() -> "8".contentEquals(((TextView) bubbles.getChildAt(7)).getText()));
        await(() -> text(speed, R.id.tv_lvxin).equals("绿信：0.0000"));
        // Slot 8 is the placeholder, hidden while there are bubbles to show.
        assertEquals(View.GONE, bubbles.getChildAt(8).getVisibility());

        bubbles.getChildAt(1).performClick();
        await(() -> text(speed, R.id.tv_lvxin).equals("绿信：2.0000"));
        // The server's balance changed too; compareTo is used so that a different scale of 2 still
        // matches.
        assertEquals(0, new java.math.BigDecimal(2).compareTo(server.energyOf(PHONE)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the bubble's flight ends
        // After its flight, the tapped slot is emptied rather than refilled at once.
        assertEquals(View.GONE, bubbles.getChildAt(1).getVisibility());

        bubbles.getChildAt(2).performClick();
        await(() -> text(speed, R.id.tv_lvxin).equals("绿信：5.0000"));
        // Taking bubble 3 from slot 2 refills slot 1, the slot emptied earlier, with the waiting
        // ninth bubble.
        TextView refilled = (TextView) bubbles.getChildAt(1);
        assertEquals(View.VISIBLE, refilled.getVisibility());
        assertEquals("9", refilled.getText().toString());
    }

    /** Answers land and frames go by, 15 ms each on a paused choreographer, up to 50 frames. */
    private void awaitFrames(Callable<Boolean> condition) throws Exception {
        // Each pass first lets pending answers land, then advances the main looper by one frame
        // delay; with the choreographer paused, animations move only by these steps. It gives up
        // silently after 50 passes, so callers assert again afterwards.
        for (int frames = 0; !condition.call() && frames < 50; frames++) {
            await(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /**
     * With the choreographer paused, a bubble's flight spans many frames, so a refetch can arrive
     * while the first slot is still animating. The test checks that the newly arrived bubble still
     * ends up visible in that slot.
     */
    @Test
    public void failedCollectAndRefetchDuringAFlightLeaveBubblesOnScreen() throws Exception {
        String token = loginAs(PHONE);
        server.call("/green/uploadSteps", token, "{\"steps\":100}");   // one bubble of 1
        SpeedGreenActivity speed = Robolectric.buildActivity(SpeedGreenActivity.class).setup().get();
        FrameLayout bubbles = speed.findViewById(R.id.fl_bubbles);
        // Slot 0 holds the only bubble; slot 8 is the placeholder shown when none are left.
        TextView first = (TextView) bubbles.getChildAt(0), placeholder = (TextView) bubbles.getChildAt(8);
        await(() -> "1".contentEquals(first.getText()));
        // The bubble id is kept in the view's tag. Collecting it directly on the server makes the
        // app's later collect of the same id fail.
        server.call("/energy/bubble/click", token, "{\"bubbleId\":" + first.getTag() + "}");   // taken on another phone
        first.performClick();                  // fails: asked again, nothing is left
        await(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals("生长中", placeholder.getText().toString());

        server.call("/green/uploadSteps", token, "{\"steps\":200}");
        // The server already has 100 steps, so totals of 200 and 400 add 100 and 200, giving
        // bubbles of 1 and 2.
        server.call("/green/uploadSteps", token, "{\"steps\":400}");   // bubbles of 1 and 2
        placeholder.performClick();
        // Tapping the placeholder asks for bubbles again; slot 1 reading 2 shows that both have
        // been laid out.
        await(() -> "2".contentEquals(((TextView) bubbles.getChildAt(1)).getText()));
        ShadowChoreographer.setPaused(true);   // frames only as the clock moves: flights last
        first.performClick();
        // Collecting the 1 brings the balance to 1.0000 before its flight ends.
        awaitFrames(() -> text(speed, R.id.tv_lvxin).equals("绿信：1.0000"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the first bubble is in flight
        // 700 adds 300 to the 400 already recorded, giving one bubble of 3.
        server.call("/green/uploadSteps", token, "{\"steps\":700}");   // a bubble of 3
        bubbles.getChildAt(1).performClick();  // the last one shown: asked again, 3 lands in the first slot
        awaitFrames(() -> "3".contentEquals(first.getText()));
        assertEquals("3", first.getText().toString());
        // Visibility here shows that the end of the first bubble's flight did not hide the new
        // bubble placed in its slot.
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    /**
     * Each restart goes through savedRecord and startSteps, which reproduce the preferences
     * HomeActivity leaves and zero the statics. Each count therefore depends only on the saved
     * record and the readings.
     */
    @Test
    public void counterBaselineIsTheDaysFirstReadingAndSurvivesRestartsAndReboots() throws Exception {
        loginAs(PHONE);
        long now = System.currentTimeMillis();
        startSteps(null);                      // no record: the first reading is the baseline
        step(1000);
        // The first reading counts nothing; it is stored as the baseline.
        assertEquals(0, StepService.CURRENT_STEP);
        assertEquals(1000, SPUtils.get(app, "todayFirstStepCount", 0));
        step(1300);
        assertEquals(300, StepService.CURRENT_STEP);

        savedRecord(now, 1000, 1300, 300, 0);  // restart the same day: same baseline
        startSteps(null);
        step(1800);
        // 1800 − 1000 = 800, counted from the saved first reading, not from the last reading of
        // 1300.
        assertEquals(800, StepService.CURRENT_STEP);
        step(200);                             // below the baseline: the counter was reset
        // A reading below the baseline counts from zero: 200, not 200 − 1000.
        assertEquals(200, StepService.CURRENT_STEP);

        savedRecord(now, 1000, 1300, 300, 3600000);  // rebooted: counter from 0 plus the 300 before
        startSteps(null);
        step(50);
        // After a reboot the counter restarts from 0, so the reading of 50 plus the 300 counted
        // before the reboot gives 350. The 300 is kept under its own key.
        assertEquals(350, StepService.CURRENT_STEP);
        assertEquals(300, SPUtils.get(app, "todayBeforeRebootStepCount", 0));

        savedRecord(now - DAY, 1000, 1300, 300, 0);   // a new day: yesterday's last reading is the baseline
        startSteps(null);
        step(1400);
        // 1400 − 1300 = 100, and the new day's baseline replaces todayFirstStepCount.
        assertEquals(100, StepService.CURRENT_STEP);
        assertEquals(1300, SPUtils.get(app, "todayFirstStepCount", 0));
    }

    /**
     * The server holds nothing for today, so the merge on the first counted step yields 40 (1040 −
     * 1000). The requested second upload leaves the server at 40, so an upload sets the day's
     * figure rather than adding to it.
     */
    @Test
    public void firstCountedStepMergesTodaysServerFigureBeforeUploading() throws Exception {
        String token = loginAs(PHONE);
        startSteps(null);                      // no record: today's figure is asked of the server first
        step(1000);
        step(1040);
        await(() -> serverSteps(token) == 40);
        EventBus.getDefault().post("upload_steps");
        // The first-step upload plus the requested one.
        await(() -> uploads() == 2);
        assertEquals(40, serverSteps(token));  // 40 walked stay 40
    }

    /**
     * The service counts at all hours but sends nothing in a window around midnight. The day's
     * close inside that window uploads once and starts the next day from the last reading.
     */
    @Test
    public void uploadsSkipFiveMinutesAroundMidnightWhenTheDayIsClosedOut() throws Exception {
        String token = loginAs(PHONE);
        at(0, 2);
        // A record made at 00:02 with baseline 1000 and no steps yet, so 1300 counts 300.
        savedRecord(System.currentTimeMillis(), 1000, 1000, 0, 0);
        startSteps(null);
        step(1300);                                   // the first counted step at 00:02: not sent
        EventBus.getDefault().post("upload_steps");   // nor on request
        // Only the zone moves; the 300 already counted are still held and go up on the next
        // request.
        at(12, 0);
        EventBus.getDefault().post("upload_steps");
        await(() -> serverSteps(token) == 300);
        // Exactly one upload: the two earlier attempts inside the window sent nothing.
        assertEquals(1, uploads());

        at(23, 57);
        // 1500 − 1000 = 500 for the day.
        step(1500);
        EventBus.getDefault().post("upload_steps");   // 23:57: not sent, but the 5-minute check closes the day
        // Advancing the main looper five minutes runs the service's periodic check, which at 23:57
        // closes the day and uploads its 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> serverSteps(token) == 500);
        assertEquals(2, uploads());
        step(1600);                                   // and its last reading is the new baseline
        // 1600 − 1500: the closing reading is the new baseline.
        assertEquals(100, StepService.CURRENT_STEP);

        at(12, 0);                             // the next day: checked at noon, closed again before midnight
        // Checks run at noon and at 23:57; the count reaching 3 shows that these checks produced a
        // further upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        at(23, 57);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> uploads() == 3);
    }

    /**
     * The first counted step merges the server's 2000 into today's 2040. After the close, the new
     * day counts only from 1040, so 1100 gives 60.
     */
    @Test
    public void theDayClosedAtMidnightCarriesNothingOverAndARestartNextMorningKeepsItsBaseline() throws Exception {
        String token = loginAs(PHONE);
        at(23, 57);
        server.call("/green/uploadSteps", token, "{\"steps\":2000}");   // walked earlier today, then reinstalled
        startSteps(null);
        step(1000);
        step(1040);
        await(() -> StepService.CURRENT_STEP == 2040);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));   // the day is closed
        step(1100);
        assertEquals(60, StepService.CURRENT_STEP);   // none of the server's 2000 in the new day

        savedRecord(System.currentTimeMillis() - DAY / 2, 1000, 1300, 300, 0);   // this noon's record
        startSteps(null);
        // This is the same day as the record, so 1500 − 1000 = 500; the five-minute check that
        // follows closes the day at 1500.
        step(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        step(1700);
        at(9, 0);                              // next morning the service is started again
        // The first-reading time and count are the ones the service saved when it closed the day.
        // Restarting with them must keep 1500 as the baseline, so 1800 gives 300.
        savedRecord((long) SPUtils.get(app, "todayFirstStepRecordTime", 0L),
                (int) SPUtils.get(app, "todayFirstStepCount", 0), 1700, 200, 0);
        startSteps(null);
        step(1800);
        assertEquals(300, StepService.CURRENT_STEP);
    }

    @Test
    public void stepDetectorCountStartsAgainAtMidnightAndAStoppedServiceStopsListening() throws Exception {
        String token = loginAs(PHONE);
        at(23, 57);
        shadowOf(sensors).removeSensor(counter);
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        startSteps(null);
        SensorEvent oneStep = SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1}).build();
        for (int i = 0; i < 3; i++) shadowOf(sensors).sendSensorEventToListeners(oneStep);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));   // the day is closed
        await(() -> serverSteps(token) == 3);
        shadowOf(sensors).sendSensorEventToListeners(oneStep);
        assertEquals(1, StepService.CURRENT_STEP);

        service.destroy();
        // Destroying the service must remove its sensor listener.
        assertFalse(shadowOf(sensors).hasListener(service.get()));
    }

    @Test
    public void loggedOutNothingUploadsGreenShowsLoginPromptsAndBubblesLeadToLogin() throws Exception {
        startSteps(null);
        step(1000);
        step(1300);
        EventBus.getDefault().post("upload_steps");
        // A request the app makes while logged out. Waiting for it gives pending work time to run
        // before checking that no upload went out.
        await(() -> server.requests().contains("/green/getWalkCarbonReductionList"));
        assertEquals(0, uploads());

        HomeActivity home = greenTab();
        assertEquals("登录查看", text(home, R.id.tvLvXinValue));
        assertEquals("累计碳减排 : 0kg", text(home, R.id.tvTotalC));
        assertEquals("累计碳减排:0kg", text(home, R.id.tvTanJianPai));
        assertEquals("0g", text(home, R.id.tvWalkCoast));
        home.findViewById(R.id.rl_green_walking).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        SpeedGreenActivity speed = Robolectric.buildActivity(SpeedGreenActivity.class).setup().get();
        TextView placeholder = (TextView) ((FrameLayout) speed.findViewById(R.id.fl_bubbles)).getChildAt(8);
        assertEquals("领取", placeholder.getText().toString());
        placeholder.performClick();
        Intent login = shadowOf(speed).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("back", false));
        String token = loginAs(PHONE);
        EventBus.getDefault().post("upload_steps");   // logged in now: the steps walked go up
        // The 300 counted while logged out (1300 − 1000) are uploaded once a session exists.
        await(() -> serverSteps(token) == 300);
        // Robolectric does not return activity results by itself, so the OK result is handed to
        // SpeedGreenActivity here.
        shadowOf(speed).receiveResult(login, Activity.RESULT_OK, null);
        // 300 steps make one bubble of 3, which appears in slot 0 once the result has been
        // delivered.
        await(() -> "3".contentEquals(((TextView) ((FrameLayout) speed.findViewById(R.id.fl_bubbles)).getChildAt(0)).getText()));
        assertFalse(placeholder.getVisibility() == View.VISIBLE);
    }
}
