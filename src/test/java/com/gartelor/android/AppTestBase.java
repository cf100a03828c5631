/*
 * Gives every test a fresh StandInServer, reached through the JVM proxy, and clears the static
 * state that Robolectric's sandbox carries from one test to the next. startServer runs before each
 * test and resets the EventBus default, the cached user, WXApplication's variables and
 * ButterKnife's debounce. stopServer cancels OkGo's calls and drains the main looper before the
 * server stops. Tests drive the UI through click and text and wait with await, which alternates
 * real sleeps with runs of the paused main looper until no OkHttp call is running or queued and
 * the condition holds.
 */
package com.gartelor.android;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server that the app reaches through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "abc12345";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.useAsProxy();
        // Statics outlive a test inside Robolectric's sandbox: start from a fresh bus and no cached user.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field set to null, the next EventBus.getDefault() builds a new bus, so
        // subscribers left by an earlier test's activities get none of this test's events.
        bus.set(null, null);
        UserInfoRepository.getInstance().setUserInfo(null);
        WXApplication.resetVars();
        // ButterKnife's click debounce is static: a click whose re-enable was never run would swallow the next test's first click.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    @After
    public void stopServer() throws Exception {
        // An answer still on its way must not reach the next test: cancelled, its last post lands here.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // A condition of true makes await wait only for the cancelled calls to leave the
        // dispatcher, then run the looper once, so their posted callbacks run before the server
        // goes away.
        await(() -> true);
        server.stop();
    }

    /** A user made on the server (password PASSWORD) and logged in on the device, as a login would leave it. */
    protected String loginAs(String phone) {
        // The server stores the password hashed with StringUtils.MD5, and the token and phone it
        // returns are saved through UserUtils, where the app reads the signed-in user.
        String token = server.addUser(phone, StringUtils.MD5(PASSWORD), null);
        UserUtils.setUserToken(token);
        UserUtils.setUserPhone(phone);
        return token;
    }

    /** A tap, then the main looper runs: ButterKnife takes no second tap before that. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean requestsOnTheirWay() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Queued calls count too, so a call still waiting for a dispatcher slot keeps await
        // waiting.
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    /**
     * Runs the main looper until the condition holds and no request is on its way: the state that
     * the last answer leaves. The app's HTTP answers arrive on the main looper, posted before
     * OkHttp counts the call done; they land before the looper runs on, as they would on a phone,
     * since Robolectric plays a view animation out within one run of the looper.
     */
    protected void await(Callable<Boolean> condition) throws Exception {
        // One 20 second deadline covers the whole wait; past it the test fails rather than
        // hanging.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            while (requestsOnTheirWay() && System.currentTimeMillis() < end) Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            // Checked again after idle, because a callback run by idle may have started a new
            // request, such as a retry or the next page load.
            if (!requestsOnTheirWay() && condition.call()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            Thread.sleep(20);
        }
    }
}
