/*
 * Covers the update prompt and version row, the feedback form with its image picker, the info
 * pages opened in WeexActivity, and two shared views. Each test drives screens against the server
 * from AppTestBase. Update tests set the server's answer with setUpdate, then count shown update
 * dialogs through updateDialogs and checkUpdate requests through checks. The feedback test feeds
 * the library picker from Gallery, a ContentProvider registered under authority media whose rows
 * are set before the picker opens. assertPage takes the WeexActivity intent a tap started, builds
 * that screen and checks the URL its WebView loaded.
 */
package com.gartelor.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartelor.android.customview.LoadingView;
import com.gartelor.android.customview.TitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check, feedback, info pages. */
public class AppTest extends AppTestBase {
    /**
     * The URL the update button and the version row must open with ACTION_VIEW.
     */
    private static final String APK = "http://download.example/green-2.0.0.apk";

    /** The device's image library as the picker reads it (MediaStore, authority "media"). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared by every use of the provider and must be set before the picker
         * queries it.
         */
        static String[][] rows = {};
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same rows under whatever columns were asked, ignoring
         * selection and order; each row must have as many values as there are columns, or
         * MatrixCursor rejects it.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            for (String[] r : rows) c.addRow(r);
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The update dialogs shown so far, newest last. */
    private static List<Dialog> updateDialogs() {
        List<Dialog> found = new ArrayList<>();
        // getShownDialogs lists dialogs in the order shown, and only those holding the update
        // button count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btn_update_immediately) != null) found.add(d);
        return found;
    }

    private int checks() {
        int n = 0;
        // Counts the checkUpdate requests the server has seen so far.
        for (String r : server.requests()) if (r.endsWith("/web/checkUpdate")) n++;
        return n;
    }

    private static void assertBrowser(Intent view) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(APK, view.getDataString());
    }

    private File image(String name) throws Exception {
        // The feedback test checks only how many files arrive, so three bytes of content are
        // enough.
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[]{1, 2, 3}); }
        return f;
    }

    // ---------------------------------------------------------------- update check

    @Test
    public void updateCheck() throws Exception {
        // The false argument makes the update optional; the forced case is in the next test.
        server.setUpdate("2.0.0", "修复步数同步问题", false, APK);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home checks for updates on start, and exactly one dialog must appear.
        await(() -> updateDialogs().size() == 1);
        Dialog dialog = updateDialogs().get(0);
        assertEquals("修复步数同步问题", ((TextView) dialog.findViewById(R.id.tv_txt)).getText().toString());
        dialog.findViewById(R.id.btn_update_immediately).performClick();
        assertBrowser(shadowOf(home).getNextStartedActivity());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings row shows the installed version, and its status text changes once the check
        // answers.
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.tv_version));
        await(() -> text(settings, R.id.tv_version_update).equals("更新"));
        click(settings, R.id.layVersionInfo);
        assertBrowser(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void updatePromptOncePerVersionUnlessForcedAndUpToDate() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no update set, the row reports the app as up to date, hides its arrow, and a tap
        // opens nothing.
        await(() -> text(settings, R.id.tv_version_update).equals("已是最新版本"));
        assertEquals(View.GONE, settings.findViewById(R.id.iv_arrow_version).getVisibility());
        click(settings, R.id.layVersionInfo);
        assertNull(shadowOf(settings).getNextStartedActivity());

        server.setUpdate("2.0.0", "新版本", false, APK);
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> updateDialogs().size() == 1);
        Dialog first = updateDialogs().get(0);
        // The later button closes the dialog.
        first.findViewById(R.id.btn_update_later).performClick();
        assertFalse(first.isShowing());

        int before = checks();
        Robolectric.buildActivity(HomeActivity.class).setup();  // same version again: no prompt
        // Waits for a new check request and for OkGo to have no call running, so the answer has
        // been handled before the count is read; without this the assertion could pass before a
        // second dialog had a chance to show.
        await(() -> checks() > before && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, updateDialogs().size());

        server.setUpdate("2.0.0", "必须更新", true, APK);   // forced: every time, no "later", no cancel
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> updateDialogs().size() == 2);
        Dialog forced = updateDialogs().get(1);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_update_later).getVisibility());
        // Back on a forced dialog leaves it showing.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void sendsFeedback() throws Exception {
        String phone = "13800000042";
        loginAs(phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layFeedback);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        click(fb, R.id.rb_production_suggest);
        ((EditText) fb.findViewById(R.id.et_question)).setText("步数有时不会同步上传到服务器");
        // The description is 14 characters, counted against the 200 limit.
        assertEquals("14/200", text(fb, R.id.tv_char_sum));

        File jpg = image("a.jpg"), png = image("b.png");
        // Rows are path, name and MIME type, and Gallery returns them under the column names the
        // picker requests, so they fit only if the picker asks in that order.
        Gallery.rows = new String[][]{{jpg.getPath(), "a.jpg", "image/jpeg"}, {png.getPath(), "b.png", "image/png"}};
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(fb, R.id.iv_get_img);
        ShadowActivity.IntentForResult pick = shadowOf(fb).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The picker's views are reached by position inside its content root: the list is the
        // third child, and the view tapped after the two item clicks is the second child of the
        // first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(2);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result is handed back to the feedback screen, which then counts 2 of at
        // most 4 images.
        shadowOf(fb).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2/4", text(fb, R.id.tv_image_sum));

        click(fb, R.id.tv_submit);
        await(() -> "感谢你的反馈，我们会及时处理".equals(ShadowToast.getTextOfLatestToast()));
        Backend.Feedback sent = server.feedbacks().get(0);
        assertEquals(phone, sent.phoneNo);
        // rb_production_suggest is sent as questionType ADVICE.
        assertEquals("ADVICE", sent.questionType);
        assertEquals("步数有时不会同步上传到服务器", sent.detailMessage);
        assertEquals(2, sent.files.size());
        // The screen finishes after a delay, which two seconds of looper time reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fb.isFinishing());
    }

    @Test
    public void feedbackChecks() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layFeedback);   // logged out: login first, coming back here
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with back=true, so logging in returns here.
        assertTrue(login.getBooleanExtra("back", false));

        loginAs("13800000043");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(fb, R.id.tv_submit);
        // With no type chosen, submit is refused before the text is checked.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        click(fb, R.id.rb_other_question);
        ((EditText) fb.findViewById(R.id.et_question)).setText("太短了，一二三");
        click(fb, R.id.tv_submit);
        assertEquals("请输入不少于10个字的描述", ShadowToast.getTextOfLatestToast());

        click(fb, R.id.iv_get_img);
        Intent pick = shadowOf(fb).getNextStartedActivity();
        shadowOf(fb).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, null);
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        // Five items: the GIF brings the format toast, and three of the other four are kept, so
        // the count reads 3/4.
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(new ImageItem("m.gif", "/m.gif", "image/gif"),
                new ImageItem("1", "/1.jpg", "image/jpeg"), new ImageItem("1", "/1.jpg", "image/jpeg"),
                new ImageItem("2", "/2.png", null), new ImageItem("3", "/3.jpeg", "image/jpeg")));
        shadowOf(fb).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals("图片仅支持jpg、png、jpeg格式", ShadowToast.getTextOfLatestToast());
        assertEquals("3/4", text(fb, R.id.tv_image_sum));
        click(fb, R.id.iv_get_img);
        pick = shadowOf(fb).getNextStartedActivity();
        // With three of four slots taken, the next pick is limited to one image.
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        items = new ArrayList<>(Arrays.asList(new ImageItem("4", "/4.png", "image/png")));
        shadowOf(fb).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals("4/4", text(fb, R.id.tv_image_sum));
        // At four images the add button is hidden, and deleting one brings it back.
        assertEquals(View.GONE, fb.findViewById(R.id.iv_get_img).getVisibility());
        ViewGroup images = fb.findViewById(R.id.ll_images);
        images.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals("3/4", text(fb, R.id.tv_image_sum));
        assertEquals(View.VISIBLE, fb.findViewById(R.id.iv_get_img).getVisibility());
        // No feedback may have reached the server.
        assertTrue(server.feedbacks().isEmpty());
    }

    // ---------------------------------------------------------------- info pages

    /** Opens the WeexActivity intent the screen started and checks its page and title bar. */
    private void assertPage(Activity from, String page) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), open.getComponent().getClassName());
        WeexActivity weex = Robolectric.buildActivity(WeexActivity.class, open).setup().get();
        // Looper time lets the screen add its WebView and load the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebView web = (WebView) ((ViewGroup) weex.findViewById(R.id.container)).getChildAt(0);
        // The loaded URL is BASE_WEEX_URL followed by the page name.
        assertEquals(BuildConfig.BASE_WEEX_URL + page, shadowOf(web).getLastLoadedUrl());
        weex.findViewById(R.id.title_left).performClick();
        assertTrue(weex.isFinishing());
    }

    @Test
    public void infoPages() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layAboutUs);
        assertPage(settings, "aboutUs.js");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvUserProtol);
        assertPage(login, "userAgreement.js");

        SpeedGreenActivity speed = Robolectric.buildActivity(SpeedGreenActivity.class).setup().get();
        click(speed, R.id.btn_chanyuan);
        assertPage(speed, "greenSource.js");
        CreateSuperWallet wallet = Robolectric.buildActivity(CreateSuperWallet.class).setup().get();
        click(wallet, R.id.tvWalletProtocal);
        assertPage(wallet, "servicesPrivace.js");
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        click(info, R.id.layZongPaiHang);
        assertPage(info, "greenTotalSort.js");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears anything Home started while starting up, so the next read sees only the tap's
        // intent.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.layCangKu);
        assertPage(home, "wareHouse.js");
        click(home, R.id.tab_gc);
        click(home, R.id.ll_gc_balance);    // needs login
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.iv_gonglue);
        assertPage(home, "speedUpRaider.js");
        click(home, R.id.tab_mine);
        click(home, R.id.ivEnergy);
        assertPage(home, "greenTokenIntroduce.js");
        // With no active network, the same tap only shows the no_net string and starts nothing.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(home, R.id.ivEnergy);         // needs a network
        assertEquals(home.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- shared views

    @Test
    public void loadingViewAnimatesOnlyWhileAttached() throws Exception {
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ViewGroup content = fb.findViewById(android.R.id.content);
        // Animators already running on this screen are counted first, so only the LoadingView's
        // own animator is measured.
        int before = ValueAnimator.getCurrentAnimationsCount();
        LoadingView loading = new LoadingView(fb);
        content.addView(loading);
        // Attaching starts one animator; detaching ends it and attaching again restarts it.
        assertEquals(before + 1, ValueAnimator.getCurrentAnimationsCount());
        // Checked before the looper runs on, since Robolectric soon ends even an endless animator.
        content.removeView(loading);
        assertEquals(before, ValueAnimator.getCurrentAnimationsCount());
        content.addView(loading);
        assertEquals(before + 1, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void titleBarBackOutsideAnActivityDoesNotCrash() {
        // Built on the application context rather than an Activity; performClick returns true when
        // a click listener ran, and the test fails if that listener throws.
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication()).setTitlebar("标题");
        assertTrue(bar.findViewById(R.id.title_left).performClick());
    }
}
