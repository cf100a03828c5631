/*
 * Starts the app's launcher screen under Robolectric with native graphics, against a StandInServer
 * set as the JVM's proxy, and reports what came up. The single test brings up the server and
 * resolves the launcher activity from the manifest. It takes that activity to resumed, then
 * creates and starts every service the app asked for. It runs the main looper for a while so
 * network answers land, then prints the visible texts depth-first and saves the window as
 * target/home.png.
 */
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric: the stand-in server on 127.0.0.1 behind the
 * JVM proxy setting, the Application from the manifest, then its launcher activity taken to the
 * resumed state. Prints the texts visible on the first screen and writes its picture to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        server.useAsProxy();
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the lines below then fail on it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Services the app started are created and started, as the system would.
        Intent service;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty. A service queued while another one is being created is picked up in the same
        // loop.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls =
                    Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
            System.out.println("started service: " + cls.getName());
        }
        // Let the app's first requests reach the server and their answers come back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("resumed: " + activity.getClass().getName());
        System.out.println("server saw: " + server.requests());
        View root = activity.getWindow().getDecorView();
        System.out.println("visible texts:");
        printTexts(root);
        // The decor view must already be laid out by setup, since createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // EditText and Button extend TextView, so their non-empty text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
