/*
 * Exercises the plant tab of HomeActivity, the shake page ShakeSeedAty and a visited garden in
 * PlantingTreeAty against the server's seed sales, rounds and plants. Activities are opened
 * through open, which records each controller so closeScreens can end it after the test, and sets
 * screen, which v, text, shown, click, sounded and started all read. Server state is built by
 * direct calls made with a user's token (call, plantOf), and the server clock is moved to reach
 * round states. Tests then open or reload the tab and await the view the answer leads to.
 */
package com.gartelor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seed sale, shaking, planting and looking after a plant, from the plant tab. */
public class PlantTest extends AppTestBase {
    private static final String ME = "13800000001", OTHER = "13900000002";
    /**
     * The activity the view helpers read; open replaces it, and plantsShakenSeed sets it directly.
     */
    private Activity screen;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private void open(Class<? extends Activity> cls, Intent intent) {
        ActivityController<?> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        screen = (Activity) c.get();
    }

    /** The shake page's timers tick on their own threads and its countdown is static: each screen opened is ended. */
    @After
    public void closeScreens() {
        // Pause, stop, destroy follows the Android lifecycle order; controllers are ended in the
        // order they were opened.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private View v(int id) { return screen.findViewById(id); }
    private String text(int id) { return ((TextView) v(id)).getText().toString(); }
    /**
     * False for both INVISIBLE and GONE.
     */
    private boolean shown(int id) { return v(id).getVisibility() == View.VISIBLE; }

    /** A tap, then the main looper run so ButterKnife's debounce lets the next tap through. */
    private void click(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void reload() {
        // A tap on the plant tab is used to make the tab fetch its data again.
        click(R.id.tab_plant);
    }

    private JsonObject call(String phone, String path, String params) {
        // The token is looked up on the server by phone, so calls can be made as any user whoever
        // is logged in on the device.
        return server.call(path, server.tokenOf(phone), params);
    }

    /**
     * Builds a body like {"plantId":7} for a plant whose id is 7.
     */
    private String plantOf(String phone) { return "{\"plantId\":" + server.plantIdOf(phone) + "}"; }

    /** Me logged in with a growing plant; the plant tab open and loaded. */
    private void homeWithPlant() throws Exception {
        loginAs(ME);
        server.addPlant(ME, 1);
        open(HomeActivity.class, null);
        // The tab has loaded a plant once it shows the energy needed.
        await(() -> text(R.id.tvNeedEnergy).equals("50GC"));
    }

    private boolean sounded(int raw) {
        // Reads the screen's private mSoundPool field; its shadow records which raw resources were
        // played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(screen, "mSoundPool")).wasResourcePlayed(raw);
    }

    private void shake(float x, float y, float z) {
        SensorManager sm = (SensorManager) screen.getSystemService(Activity.SENSOR_SERVICE);
        // Builds one accelerometer reading with the given x, y and z and delivers it to the
        // listeners registered with the shadow sensor manager.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z}).build());
    }

    /** The next activity of this class the screen started (others, like the permission request, skipped). */
    private Intent started(Class<? extends Activity> cls) throws Exception {
        Intent[] next = new Intent[1];
        // Each check takes the next started intent off the queue, so intents of other classes, or
        // with no component, are dropped for good; the wait ends on the first of class cls.
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(cls.getName()));
        return next[0];
    }

    private Intent shakePageStarted() throws Exception {
        Intent next = started(ShakeSeedAty.class);
        assertEquals("company", next.getStringExtra("location"));
        return next;
    }

    /** I hold a seed of this round and go from the plant tab to the shake page. */
    private void shakePageFromHome() throws Exception {
        loginAs(ME);
        // A seed bought in sale 1 before the tab opens puts the tab in the state that shows
        // imgHands.
        call(ME, "/seed/buy", "{\"saleId\":1}");
        open(HomeActivity.class, null);
        await(() -> shown(R.id.imgHands));
        click(R.id.lay_world1);
        openShakePage(shakePageStarted());
    }

    /** ShakeSeedAty opened from that intent, with an accelerometer on the device. */
    private void openShakePage(Intent intent) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager so getDefaultSensor finds one when
        // the page registers for shakes.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open(ShakeSeedAty.class, intent);
    }

    @Test
    public void seesSaleAndWorldStatus() throws Exception {
        loginAs(OTHER);
        server.addPlant(OTHER, 2);
        loginAs(ME);
        open(HomeActivity.class, null);
        // Nobody bought a seed, so all 5 remain; OTHER's plant makes the planted count 1.
        await(() -> text(R.id.tvRemainCount).equals("剩余种子\n5个"));
        assertTrue(shown(R.id.framelayGetSeed));
        assertEquals("本轮种子总数", text(R.id.tvStrZhongzi));
        assertEquals("5个", text(R.id.tvSumCount));
        await(() -> text(R.id.tvCount1).equals("目前种植总数: 1") && text(R.id.tvTemperature).equals("1.5"));
        assertEquals("目前种植总数: 0", text(R.id.tvCount2));
    }

    @Test
    public void grabsSeed() throws Exception {
        loginAs(ME);
        open(HomeActivity.class, null);
        await(() -> text(R.id.tvRemainCount).equals("剩余种子\n5个"));
        // Tapping the progress ring buys a seed; the server then reports the last seed as INIT.
        click(R.id.round_progress);
        await(() -> shown(R.id.imgHands));
        assertFalse(shown(R.id.framelayGetSeed));
        assertEquals("INIT", call(ME, "/seed/getLastNew", null).getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void shakesPhoneForSeed() throws Exception {
        shakePageFromHome();
        // Gravity plus 25 on z is well past the threshold found in shakeThresholdAndCost.
        shake(0, 0, 9.8f + 25);
        await(() -> !text(R.id.tvPlantName).isEmpty());
        String name = call(ME, "/plant/getShakeStatusInfo", null).getAsJsonObject("data").get("name").getAsString();
        assertEquals(name, text(R.id.tvPlantName));
        assertTrue(text(R.id.tvGrownUpGreen).matches("成长肥料:\\d+\\.0个绿信"));
        assertEquals("*再摇消耗5.0个绿信", text(R.id.tvCostLvXin));
        // The shake's result vibrates the device for 300 ms.
        assertEquals(300, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        await(() -> sounded(R.raw.shake) && sounded(R.raw.shake_result));
    }

    @Test
    public void plantsShakenSeed() throws Exception {
        loginAs(ME);
        call(ME, "/seed/buy", "{\"saleId\":1}");
        call(ME, "/plant/shake", null);
        // Not opened through open, so closeScreens does not end this controller.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        screen = home.get();
        // With a shake already made, the tab opens the shake page by itself.
        openShakePage(shakePageStarted());
        await(() -> !text(R.id.tvPlantName).isEmpty());
        click(R.id.tvDoPlanting);
        await(() -> screen.isFinishing());
        assertTrue(server.plantIdOf(ME) > 0);
        // Pausing and resuming the tab makes it load again after the shake page closed.
        home.pause().resume();
        screen = home.get();
        await(() -> text(R.id.plantTips).equals("主人，把我养大以后可以兑换真的绿植或者GEL哦！"));
    }

    @Test
    public void looksAfterPlant() throws Exception {
        loginAs(OTHER);
        server.setEnergy(OTHER, new BigDecimal(20));
        server.addPlant(OTHER, 2);
        loginAs(ME);
        server.setEnergy(ME, new BigDecimal(20));
        server.addPlant(ME, 1);
        call(OTHER, "/plant/fertilize", plantOf(ME));
        call(ME, "/plant/fertilize", plantOf(OTHER));
        open(HomeActivity.class, null);
        // Waits both for the energy needed and for the one fertilizing row, ME's on OTHER's plant.
        await(() -> text(R.id.tvNeedEnergy).equals("50GC") && ((RecyclerView) v(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        // 10GC comes from OTHER's one fertilizing of ME's plant.
        assertEquals("10GC", text(R.id.tvCurrentEnergy));
        assertTrue(text(R.id.plantTips).endsWith("帮你施了肥"));
        await(() -> !call(ME, "/plant/get", null).getAsJsonObject("data").get("showFlag").getAsBoolean());
        await(() -> ((GridView) v(R.id.gvGrowUp)).getAdapter() != null);
        RecyclerView list = (RecyclerView) v(R.id.recyclerView);
        // Measure and layout are forced so the list has row views for getChildAt to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("我帮TA施了1袋肥", ((TextView) list.getChildAt(0).findViewById(R.id.tv_what)).getText().toString());
        click(R.id.v_plant_click);
        assertEquals("小主人你好，我是樟树~", text(R.id.plantTips));
        click(R.id.imgTreeAsset);
        assertTrue(shown(R.id.tvTreeAssetId) && text(R.id.tvTreeAssetId).startsWith("0x"));
        ((GridView) v(R.id.gvGrowUp)).performItemClick(null, 0, 0); // who fertilized me
        assertEquals(server.userIdOf(OTHER), started(PlantingTreeAty.class).getIntExtra("userId", -1));
        list.getChildAt(0).performClick();                         // whose plant I fertilized
        assertEquals(server.userIdOf(OTHER), started(PlantingTreeAty.class).getIntExtra("userId", -1));
    }

    @Test
    public void fertilizesPlant() throws Exception {
        homeWithPlant();
        server.setEnergy(ME, new BigDecimal(100));
        click(R.id.rlShiFei);
        await(() -> text(R.id.tvCurrentEnergy).equals("10GC"));
        // One fertilizing costs 10: 100 falls to 90.
        assertEquals(90, server.energyOf(ME).intValue());
        assertEquals("+10", text(R.id.tv_gc_consume));
    }

    @Test
    public void blowsWormAway() throws Exception {
        loginAs(OTHER);
        loginAs(ME);
        server.addPlant(ME, 1);
        call(OTHER, "/plant/putWorm", plantOf(ME));
        open(HomeActivity.class, null);
        await(() -> shown(R.id.imgChong1));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every read returns a full buffer at level 2000, enough for the blow to count
                // here.
                java.util.Arrays.fill(data, offset, offset + size, (short) 2000);
                return size;
            }
        });
        // No looper run after the tap, so the blow overlay is checked while it is still up.
        v(R.id.rlQuChong).performClick();
        assertTrue(shown(R.id.lay_chuichong));
        await(() -> text(R.id.plantTips).equals("确认过眼神，你是好心人~"));
        // The server no longer lists any worm on ME's plant.
        assertEquals(0, call(ME, "/plant/getWorms", plantOf(ME)).getAsJsonArray("data").size());
        assertFalse(shown(R.id.imgChong1));
        assertFalse(shown(R.id.lay_chuichong));
    }

    @Test
    public void putsWormOnOthersPlant() throws Exception {
        loginAs(OTHER);
        server.addPlant(OTHER, 2);
        loginAs(ME);
        open(PlantingTreeAty.class, new Intent().putExtra("userId", server.userIdOf(OTHER)));
        await(() -> text(R.id.tvNeedEnergy).equals("80GC"));
        click(R.id.iv_fangchong);
        await(() -> shown(R.id.iv_worm_1));
        assertEquals("好心的小哥哥小姐姐帮我把虫子吹走吧~", text(R.id.tv_plant_tips));
        assertEquals(1, call(OTHER, "/plant/getWorms", plantOf(OTHER)).getAsJsonArray("data").size());
    }

    @Test
    public void collectsGrownPlant() throws Exception {
        loginAs(ME);
        server.setEnergy(ME, new BigDecimal(50));
        server.addPlant(ME, 1);
        // Five fertilizings at 10 each use all 50 and grow the plant far enough to collect.
        for (int i = 0; i < 5; i++) call(ME, "/plant/fertilize", plantOf(ME));
        open(HomeActivity.class, null);
        await(() -> shown(R.id.iv_collect));
        assertEquals("主人，我已经长大了，可以打包回家或者兑换GEL呦", text(R.id.plantTips));
        click(R.id.iv_collect);
        await(() -> shown(R.id.layTreeGrowUp));
        assertFalse(shown(R.id.rlPlantingTree));
        assertEquals("GROWN_UP", call(ME, "/plant/get", null).getAsJsonObject("data").get("status").getAsString());
        reload();
        await(() -> shown(R.id.layTreeGrowUp));
        // Every row of the log reads 肥, so the collect step added no row.
        GridView log = (GridView) v(R.id.gvGrowUp);                 // the growth log: five fertilizings, the collect left out
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            assertEquals("肥", ((TextView) log.getAdapter().getView(i, null, log).findViewById(R.id.tvType)).getText().toString());
        }
    }

    @Test
    public void sharesPlantToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name makes that share target count as present, while the
        // target of item 2 is not installed and gives a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        homeWithPlant();
        click(R.id.iv_share);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(2);
        assertEquals("您没有安装新浪微博", ShadowToast.getTextOfLatestToast());
        shadowOf(board).clickOnItem(0);
        ShareAction share = ShareAction.getLastShare();
        String invite = call(ME, "/user/get", null).getAsJsonObject("data").get("inviteCode").getAsString();
        // The invite code goes into the share URL hex-encoded by CHexConver.str2HexStr.
        assertEquals("http://download.app-share.example/shareTree/production/shareTree.html?platform=616e64726f6964&inviteCode="
                + com.gartelor.android.util.CHexConver.str2HexStr(invite), share.getMedia().toUrl());
        assertEquals("免费种子等你抢，快来和我一起走路得绿植吧", share.getMedia().getTitle());
    }

    @Test
    public void statusSelectsView() throws Exception {
        loginAs(OTHER);
        call(OTHER, "/seed/buy", "{\"saleId\":1}");
        loginAs(ME);
        server.setEnergy(ME, new BigDecimal(50));
        server.addPlant(ME, 1);
        for (int i = 0; i < 5; i++) call(ME, "/plant/fertilize", plantOf(ME));
        // With the plant grown up, the first load finds the finished-plant view.
        call(ME, "/plant/grownup", plantOf(ME));
        open(HomeActivity.class, null);
        await(() -> shown(R.id.layTreeGrowUp));                    // FINISH: my grown plant
        assertFalse(shown(R.id.frameLayCity));
        // An hour later a second sale opens and ME buys in it, giving INIT.
        server.advanceClock(3600);
        call(ME, "/seed/buy", "{\"saleId\":2}");
        reload();
        await(() -> shown(R.id.imgHands) && !shown(R.id.layPlantTree)); // INIT: city view, hand on city 1
        assertFalse(shown(R.id.framelayGetSeed));
        // 1801 more seconds take the round past its window into OVERTIME.
        server.advanceClock(1801);
        reload();
        await(() -> shown(R.id.layPlantTree));                     // OVERTIME after a finished plant: plant view
        assertEquals("OVERTIME", WXApplication.status);
        // OTHER bought a seed but never finished a plant, so the tab shows the next round instead.
        loginAs(OTHER);
        reload();
        await(() -> shown(R.id.framelayGetSeed) && text(R.id.tvStrZhongzi).equals("下轮种子总数")); // OVERTIME, none finished
        assertFalse(shown(R.id.layPlantTree));
        // No active network makes the tab show its error layout.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        reload();
        await(() -> shown(R.id.lay_error));
        assertEquals("呀~网络去哪儿了", text(R.id.tv_error_msg));
    }

    @Test
    public void grabRules() throws Exception {
        open(HomeActivity.class, null);
        await(() -> text(R.id.tvRemainCount).equals("剩余种子\n5个"));
        // Nobody is logged in yet, so the tap leads to LoginActivity.
        click(R.id.round_progress);                                // logged out: login first
        started(LoginActivity.class);
        loginAs(ME);
        // Sale 1 set to 0 remaining: a tap only toasts.
        server.setRemainCount(1, 0);
        reload();
        await(() -> text(R.id.tvRemainCount).equals("剩余种子\n0个"));
        click(R.id.round_progress);
        assertEquals("种子已被抢完，请等待下一轮", ShadowToast.getTextOfLatestToast());
        server.setRemainCount(1, 1);
        reload();
        await(() -> text(R.id.tvRemainCount).equals("剩余种子\n1个"));
        // The tab still shows 1 left while the server has none, so the tap's answer moves the tab
        // to the next round.
        server.setRemainCount(1, 0);                               // taken by someone else meanwhile
        click(R.id.round_progress);
        await(() -> text(R.id.tvStrZhongzi).equals("下轮种子总数"));
        assertTrue(shown(R.id.tvFirstTime) && shown(R.id.tvRestTime) && shown(R.id.tvThirdTime));
        ViewGroup times = (ViewGroup) v(R.id.tvRestTime).getParent();   // read top to bottom: first, second, third
        assertTrue(times.indexOfChild(v(R.id.tvFirstTime)) < times.indexOfChild(v(R.id.tvRestTime))
                && times.indexOfChild(v(R.id.tvRestTime)) < times.indexOfChild(v(R.id.tvThirdTime)));
        int asked = server.requests().size();
        click(R.id.round_progress);                                // no open round: tap ignored
        // Real time passes and the looper runs, giving any request time to go out; the count stays
        // the same.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests().size());
        // -1: ME has no plant on the server.
        assertEquals(-1, server.plantIdOf(ME));
    }

    @Test
    public void shakeThresholdAndCost() throws Exception {
        shakePageFromHome();
        // Minus 9.80665 on z, each axis reads 19.9, which starts no shake and no vibration.
        shake(19.9f, -19.9f, 9.80665f + 19.9f);                    // gravity taken off z only
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.shake_action));
        assertEquals(0, shadowOf(screen.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        // Gravity off z leaves y at -20.5, past the threshold in magnitude, so this shake counts.
        shake(0, -20.5f, 9.8f);
        await(() -> !text(R.id.tvPlantName).isEmpty());            // first shake is free
        await(() -> sounded(R.raw.shake_result));
        // Gravity off z gives -20.30665, past the threshold, but this second shake needs 5 and ME
        // holds none.
        shake(0, 0, -10.5f);                                       // the next one costs 5 绿信, I have none
        await(() -> "绿信不足，再摇一次需要5个绿信".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !shown(R.id.shake_action_top));                // the shake's last step has run
        // Only the free shake was counted on the server.
        assertEquals(1, call(ME, "/seed/getLastNew", null).getAsJsonObject("data").get("shakeCount").getAsInt());
    }

    @Test
    public void plantingWindowClosesShakePage() throws Exception {
        loginAs(ME);
        call(ME, "/seed/buy", "{\"saleId\":1}");
        call(ME, "/plant/shake", null);
        open(HomeActivity.class, null);
        Intent shakePage = shakePageStarted();                     // INIT with a shake: opens by itself
        // Moves the clock to 4 seconds before the planting window ends, so the page's countdown
        // runs out within the wait.
        server.advanceClock(call(ME, "/plant/getShakeStatusInfo", null).getAsJsonObject("data").get("remainSeconds").getAsInt() - 4);
        openShakePage(shakePage);
        await(() -> screen.isFinishing());                         // countdown ran out
        assertFalse(v(R.id.tvDoPlanting).isClickable());
        server.failNext("/plant/getShakeStatusInfo");
        // The page opened again with its status lookup failing closes with the server error.
        open(ShakeSeedAty.class, shakePage);
        await(() -> screen.isFinishing());                         // the earlier result cannot be had
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        // Ten more seconds take the clock past the window.
        server.advanceClock(10);
        open(ShakeSeedAty.class, shakePage);
        await(() -> screen.isFinishing());                         // SEED_OVERTIME
    }

    @Test
    public void whatIDoPagesAfterBottomReachedWithNoPlant() throws Exception {
        loginAs(OTHER);
        server.addPlant(OTHER, 2);
        loginAs(ME);
        server.addPlant(ME, 1);
        server.setEnergy(ME, new BigDecimal(1000));
        // One fertilizing of OTHER's plant per day, dated by moving the clock back and forward
        // again.
        for (int d = 21; d >= 1; d--) {                            // 21 days, one row each
            server.advanceClock(-86400L * d);
            call(ME, "/plant/fertilize", plantOf(OTHER));
            server.advanceClock(86400L * d);
        }
        // The first tab load finds no plant and shows the plant view with the server error.
        server.failNext("/plant/get");
        open(HomeActivity.class, null);
        await(() -> shown(R.id.layPlantTree) && "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        NestedScrollView nsv = (NestedScrollView) v(R.id.nsv);
        // Scrolled to the bottom before any row is loaded; the reload then fetches the first 20.
        nsv.scrollTo(0, 100000);                                   // the bottom, no plant loaded
        reload();
        RecyclerView list = (RecyclerView) v(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        nsv.scrollTo(0, 0);
        nsv.scrollTo(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void wormAndCollectConditions() throws Exception {
        loginAs(ME);
        // With an asset delay of 3600 seconds the new plant has no asset id yet.
        server.setAssetDelaySeconds(3600);
        server.addPlant(ME, 1);
        open(HomeActivity.class, null);
        await(() -> shown(R.id.ll_waiting_plant));                 // no asset id yet: care buttons off
        assertFalse(v(R.id.rlShiFei).isEnabled() || v(R.id.rlQuChong).isEnabled() || v(R.id.imgTreeAsset).isEnabled());
        server.setAssetDelaySeconds(0);
        reload();
        // Once the asset id is there, fertilizing is enabled, while blowing stays off with no
        // worms.
        await(() -> shown(R.id.rlPlantingTree) && v(R.id.rlShiFei).isEnabled());
        assertFalse(v(R.id.rlQuChong).isEnabled());
        click(R.id.rlQuChong);                                     // no worms: no blowing
        assertFalse(shown(R.id.lay_chuichong));
        click(R.id.rlShiFei);                                      // no 绿信
        await(() -> "绿信不足，施肥需要10个绿信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(R.id.iv_collect));
        server.setEnergy(ME, new BigDecimal(50));
        for (int i = 0; i < 5; i++) call(ME, "/plant/fertilize", plantOf(ME));
        reload();
        await(() -> shown(R.id.iv_collect));
        // With the plant grown, a tap on the plant itself collects it.
        click(R.id.v_plant_click);                                 // tapping the grown plant collects it
        await(() -> shown(R.id.layTreeGrowUp));
    }
}
