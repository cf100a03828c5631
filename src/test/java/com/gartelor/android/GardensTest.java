/*
 * Drives the screens for visiting other users' gardens against the server: VisitWorldActivity's
 * pager of other plants, PlantingTreeAty for one garden and LargeImageActivity for an avatar.
 * Helpers seed users, plants and energy on the server (others, meAndNeighbour,
 * fertilizeAsNeighbour) and open the pager, waiting for a page count (visit). Pages are found
 * either by the plant id each page carries as its tag (page) or by adapter position (pageAt). The
 * first two answers may come in either order, so tests work out which garden sits at which index
 * before asserting. awaitTicking moves the paused main looper's clock so delayed retries and
 * animations run.
 */
package com.gartelor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other users' gardens (VisitWorldActivity, PlantingTreeAty, LargeImageActivity). */
public class GardensTest extends AppTestBase {
    private static final String ME = "13800000000", NEIGHBOUR = "13700000000";
    /**
     * Set by visit or directly by a test; page, pageAt and messagePage all read it, so it must be
     * set before any of them is called.
     */
    private ViewPager vp;

    /**
     * For i from 0 to 9 this gives an eleven-digit number, e.g. phone(4) is "13900000004", which
     * the search tests need to pass the phone check.
     */
    private static String phone(int i) { return "1390000000" + i; }

    /** Logs ME in and makes other users 友from..友to (phone(i)), each with a plant. */
    private void others(int from, int to) {
        for (int i = from; i <= to; i++) {
            // These users get no password hash and the nickname 友i, which the tests match against
            // tv_nickname.
            server.addUser(phone(i), null, "友" + i);
            server.addPlant(phone(i), i);
        }
    }

    private VisitWorldActivity visit(int pages) throws Exception {
        VisitWorldActivity a = Robolectric.buildActivity(VisitWorldActivity.class).setup().get();
        vp = a.findViewById(R.id.vp_plants);
        // Waits for exactly pages entries, so visit(0) returns once loading settles with an empty
        // pager.
        await(() -> vp.getAdapter().getCount() == pages);
        return a;
    }

    /** Logged in as ME, other gardens 1..to, and a neighbour; ME and the neighbour hold 100 each. */
    private void meAndNeighbour(int to) {
        loginAs(ME);
        others(1, to);
        server.addUser(NEIGHBOUR, null, "邻");
        // The neighbour spends energy in fertilizeAsNeighbour and ME in the tests' own
        // fertilizing, e.g. 100 falls to 90 after one.
        server.setEnergy(NEIGHBOUR, new BigDecimal(100));
        server.setEnergy(ME, new BigDecimal(100));
    }

    /**
     * Returns null when that garden's page is not a child of the pager, which tests use to see
     * that a page was dropped or not yet added.
     */
    private View page(int i) { return vp.findViewWithTag(server.plantIdOf(phone(i))); }

    /** The page view at this index (the two first answers may arrive in either order). */
    private View pageAt(int index) {
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getAdapter().getItemPosition(vp.getChildAt(i)) == index) return vp.getChildAt(i);
        return null;
    }

    /** Text of the pager's page without a plant ("no plant" or own garden). */
    private String messagePage() {
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The first child that has a tv_msg view is taken as the message page; plant pages are
            // looked up through page and pageAt instead.
            TextView t = vp.getChildAt(i).findViewById(R.id.tv_msg);
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** await while the clock moves on, so the app's delayed retries and animations run. */
    private void awaitTicking(Callable<Boolean> condition) throws Exception {
        // Each check moves the main looper's clock on by 250 ms before testing, so over many
        // rounds delayed posts get their turn, while await still requires no request in flight.
        await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); return condition.call(); });
    }

    /** The timeline rows as "date header|text" (header only where shown). */
    private static List<String> moments(Activity g) {
        RecyclerView rv = g.findViewById(R.id.rv_moments);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            TextView d = c.findViewById(R.id.tv_date);
            // A visible date header gives rows like "昨天|text"; a hidden one gives just the text,
            // as in the expected lists below.
            l.add((d.getVisibility() == View.VISIBLE ? d.getText() + "|" : "") + text(c, R.id.tv_content));
        }
        return l;
    }

    /** A finger drawn right to left across the view. */
    private static void swipeLeft(View v) {
        // All events share one down time and event time; only x changes along the stroke.
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 5, 5, 0));
        // For a view 100 wide: DOWN at x 95, MOVEs at 75, 55, 35 and 15, UP at 5, all at y 5.
        for (int x = w - 25; x > 5; x -= 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void fertilizeAsNeighbour(int user, int daysAgo) {
        // Moves the server clock back daysAgo days (86400 seconds each), fertilizes, then moves it
        // forward by the same amount, so the record is dated daysAgo days back and the clock ends
        // where it began.
        server.advanceClock(-86400L * daysAgo);
        server.call("/plant/fertilize", server.tokenOf(NEIGHBOUR), "{\"plantId\":" + server.plantIdOf(phone(user)) + "}");
        server.advanceClock(86400L * daysAgo);
    }

    @Test
    public void browseOtherGardensFromPlantTab() throws Exception {
        loginAs(ME);
        server.addPlant(ME, 1);
        others(1, 4);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlGuangGuang).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitWorldActivity.class.getName(), i.getComponent().getClassName());
        VisitWorldActivity a = Robolectric.buildActivity(VisitWorldActivity.class, i).setup().get();
        vp = a.findViewById(R.id.vp_plants);
        await(() -> vp.getAdapter().getCount() == 2);
        View first = pageAt(0);
        // Either 友1 or 友2 may answer first, hence the pattern instead of a fixed name.
        assertTrue(text(first, R.id.tv_nickname).matches("友[12]"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_go_detail).getVisibility());
        first.findViewById(R.id.iv_fangchong).performClick();
        await(() -> first.findViewById(R.id.iv_worm_1).getVisibility() == View.VISIBLE);
        assertEquals("好心的小哥哥小姐姐帮我把虫子吹走吧~", text(first, R.id.tv_plant_tips));

        vp.setCurrentItem(1);
        // Moving to the second page makes the activity fetch one more garden, so the count reaches
        // 3.
        await(() -> vp.getAdapter().getCount() == 3);
        assertEquals("友3", text(pageAt(2), R.id.tv_nickname));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_youhua).getVisibility());
        // on to 友3 by the bottom bar: the first page goes, one more comes ahead
        swipeLeft(a.findViewById(R.id.ll_bottom));
        // page(4) appearing means the pager went on to 友3 and fetched the next garden; below, the
        // oldest page has been dropped, keeping the count at 3 and the current index at 1.
        awaitTicking(() -> page(4) != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        assertEquals("友3", text(pageAt(1), R.id.tv_nickname));
        // A null parent shows the first page's view was removed from the pager.
        assertNull(first.getParent());
    }

    @Test
    public void findGardenByPhone() throws Exception {
        loginAs(ME);
        others(1, 4);
        VisitWorldActivity a = visit(2);
        EditText et = a.findViewById(R.id.et_mobile_no);
        // The garden at index 1: 友1 if its page sits there, else 友2; typing its phone should move
        // the pager to that index.
        int second = vp.getAdapter().getItemPosition(page(1)) == 1 ? 1 : 2;
        et.setText(phone(second));
        await(() -> vp.getCurrentItem() == 1);
        await(() -> vp.getAdapter().getCount() == 3);
        et.setText(phone(4));
        await(() -> page(4) != null);
        assertEquals(1, vp.getCurrentItem());
        assertEquals("友4", text(pageAt(1), R.id.tv_nickname));
        // After the search for 友4, the page searched before is no longer in the pager.
        assertNull(page(second));
    }

    @Test
    public void openGardenTimelineFertilizeAndWorms() throws Exception {
        meAndNeighbour(2);
        VisitWorldActivity a = visit(2);
        // The garden at index 0, whose detail ll_go_detail opens: 友1 if its page is there, else
        // 友2.
        int shown = vp.getAdapter().getItemPosition(page(1)) == 0 ? 1 : 2;
        fertilizeAsNeighbour(shown, 1);
        a.findViewById(R.id.ll_go_detail).performClick();
        // The intent the click queued is fed to a new PlantingTreeAty, since Robolectric starts no
        // activity by itself.
        PlantingTreeAty g = Robolectric.buildActivity(PlantingTreeAty.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> moments(g).size() == 1);
        assertEquals("友" + shown, text(g.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals(Arrays.asList("昨天|TA的好友帮TA施了1袋肥"), moments(g));
        // 10GC after the neighbour's one fertilizing; ME's fertilizing below raises it to 20GC and
        // takes ME's server energy from 100 to 90.
        assertEquals("10GC", text(g.getWindow().getDecorView(), R.id.tvCurrentEnergy));

        g.findViewById(R.id.iv_shifei).performClick();
        awaitTicking(() -> moments(g).size() == 2);
        assertEquals("20GC", text(g.getWindow().getDecorView(), R.id.tvCurrentEnergy));
        assertEquals(new BigDecimal(90), server.energyOf(ME));
        g.findViewById(R.id.iv_fangchong).performClick();
        await(() -> g.findViewById(R.id.iv_worm_1).getVisibility() == View.VISIBLE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                // Every read fills the whole request with the same sample and returns n, so any
                // stretch the app measures has the same level.
                Arrays.fill(b, off, off + n, (short) 3000); // a loud blow, about 70 dB
                return n;
            }
        });
        g.findViewById(R.id.iv_quchong).performClick();
        // Four rows: the timeline reloads after each action, new rows come first, and the date
        // header shows only at the first row of each day.
        await(() -> moments(g).size() == 4);
        assertEquals(View.GONE, g.findViewById(R.id.iv_worm_1).getVisibility());
        assertEquals(Arrays.asList("今天|我帮TA驱了1条虫", "我放了1条虫", "我帮TA施了1袋肥", "昨天|TA的好友帮TA施了1袋肥"), moments(g));
    }

    @Test
    public void gardenTapsBeforeItsPlantAndAFailedTimelineReload() throws Exception {
        meAndNeighbour(1);
        fertilizeAsNeighbour(1, 1);
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), PlantingTreeAty.class)
                .putExtra("userId", server.userIdOf(phone(1)));
        // The plant lookup fails once, so this first screen never gets a plant and the server
        // error toast appears.
        server.failNext("/plant/findPlantByUserId");
        PlantingTreeAty none = Robolectric.buildActivity(PlantingTreeAty.class, byId).setup().get();
        await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast())); // no plant yet: taps do nothing
        none.findViewById(R.id.iv_shifei).performClick();
        none.findViewById(R.id.iv_fangchong).performClick();
        none.findViewById(R.id.iv_avatar).performClick();
        // Energy still at 100 shows the fertilize tap sent nothing to the server.
        assertEquals(new BigDecimal(100), server.energyOf(ME));

        PlantingTreeAty g = Robolectric.buildActivity(PlantingTreeAty.class, byId).setup().get();
        await(() -> moments(g).size() == 1);
        ShadowToast.reset();
        server.failNext("/plant/daily/detail");          // fertilized, the timeline does not reload
        g.findViewById(R.id.iv_shifei).performClick();
        awaitTicking(() -> ShadowToast.shownToastCount() == 1);
        // After the failed reload the timeline is empty rather than still showing the earlier row.
        assertEquals(Arrays.asList(), moments(g));
    }

    @Test
    public void avatarFullSize() throws Exception {
        loginAs(ME);
        others(1, 2);
        VisitWorldActivity a = visit(2);
        page(1).findViewById(R.id.iv_avatar).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("", i.getStringExtra("imageUrl"));
        LargeImageActivity l = Robolectric.buildActivity(LargeImageActivity.class, i).setup().get();
        l.findViewById(R.id.fl_root).performClick();
        // A tap on the root view closes the large image.
        assertTrue(l.isFinishing());
    }

    @Test
    public void browseSkipsEmptyAndRepeatedAnswers() throws Exception {
        loginAs(ME);
        server.addPlant(ME, 1);
        visit(0);
        // With no other plant on the server, the pager keeps asking; more than three requests
        // shows the retries.
        awaitTicking(() -> server.requests().size() > 3); // nobody else has a plant: asked again and again
        others(1, 1);
        awaitTicking(() -> vp.getAdapter().getCount() == 1);
        others(2, 2);
        awaitTicking(() -> vp.getAdapter().getCount() == 2);
        vp.setCurrentItem(1);
        int asked = server.requests().size();
        // More than two further requests after moving to index 1; their answers repeat 友1 and 友2
        // and are not added, as the count staying at 2 shows.
        awaitTicking(() -> server.requests().size() > asked + 2); // 友1 and 友2 again: skipped
        assertEquals(2, vp.getAdapter().getCount());
        others(3, 3);
        awaitTicking(() -> vp.getAdapter().getCount() == 3);
        assertEquals("友3", text(page(3), R.id.tv_nickname));
    }

    @Test
    public void searchChecksPhoneAndShowsNoOwnOrMissingGarden() throws Exception {
        loginAs(ME);
        server.addPlant(ME, 1);
        others(1, 2);
        // 友1 puts a worm on ME's plant before the pager opens, for the own-garden check at the
        // end.
        server.call("/plant/putWorm", server.tokenOf(phone(1)), "{\"plantId\":" + server.plantIdOf(ME) + "}");
        VisitWorldActivity a = visit(2);
        EditText et = a.findViewById(R.id.et_mobile_no);
        // Of the three numbers typed next, only the valid unknown one should add a request.
        int asked = server.requests().size();
        et.setText("1390000000");
        // Eleven digits but starting 12: rejected with a toast and no request.
        et.setText("12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        et.setText("13911112222");
        await(() -> "该用户还没有种植哦".equals(messagePage()));
        assertEquals(asked + 1, server.requests().size());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_go_detail).getVisibility());
        et.setText(ME);
        await(() -> "自己的园子不能逛哦！".equals(messagePage()));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_go_detail).getVisibility());
        vp.setCurrentItem(1);                             // away and back to my own garden, which has a worm
        vp.setCurrentItem(0);
        // Leaving and returning to index 0 must not replace the own-garden message, even while
        // another garden loads.
        awaitTicking(() -> vp.getAdapter().getCount() == 3);   // a plant not shown yet may take a retry
        assertEquals("自己的园子不能逛哦！", messagePage());
    }

    @Test
    public void gardenOpenedByUserIdAndTimelinePages() throws Exception {
        loginAs(ME);
        others(1, 1);
        server.addUser(NEIGHBOUR, null, "邻");
        server.setEnergy(NEIGHBOUR, new BigDecimal(1000));
        // One fertilizing per day from 21 days ago to yesterday: the first timeline page shows 20
        // rows and scrolling to the bottom fetches the 21st.
        for (int d = 21; d >= 1; d--) fertilizeAsNeighbour(1, d);
        Intent weex = new Intent(RuntimeEnvironment.getApplication(), PlantingTreeAty.class)
                .putExtra("weex", "{\"userId\":" + server.userIdOf(phone(1)) + "}");
        PlantingTreeAty g = Robolectric.buildActivity(PlantingTreeAty.class, weex).setup().get();
        await(() -> moments(g).size() == 20);
        assertEquals("昨天|TA的好友帮TA施了1袋肥", moments(g).get(0));
        NestedScrollView nsv = g.findViewById(R.id.nsv);
        nsv.scrollTo(0, 100000);
        await(() -> moments(g).size() == 21);
        nsv.scrollTo(0, 0);
        nsv.scrollTo(0, 100000);
        // Scrolling to the end again with no rows left shows tv_dixian.
        await(() -> g.findViewById(R.id.tv_dixian).getVisibility() == View.VISIBLE);
        g.findViewById(R.id.iv_avatar).performClick();
        assertEquals(LargeImageActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        // NEIGHBOUR has no plant, so this garden closes itself with a toast.
        Intent none = new Intent(g, PlantingTreeAty.class).putExtra("userId", server.userIdOf(NEIGHBOUR));
        PlantingTreeAty n = Robolectric.buildActivity(PlantingTreeAty.class, none).setup().get();
        await(n::isFinishing);
        assertEquals("该用户没有绿值", ShadowToast.getTextOfLatestToast());
    }
}
