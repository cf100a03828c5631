/*
 * Drives the account screens through their views under Robolectric: register, password and SMS
 * login, password reset and change, nickname, avatar, sign-in and log-out. Each test checks both
 * what the screens show and what the shared server then holds. Tests type into fields with type,
 * tap with click, and wait with await, awaitToast or awaitDialog for answers that come back from
 * the server. The next screen the app opens is taken from the shadow's started-activity queue by
 * start, which also checks its class, and results of for-result screens are handed back by hand
 * with receiveResult. The server field, loginAs, click, text, await and PASSWORD come from
 * AppTestBase, while serverLogin and user ask the server directly, without the app, to confirm
 * each effect.
 */
package com.gartelor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.google.gson.JsonElement;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Backend.UNREGISTERED;

/** Account and session tasks, driven through their screens. */
public class AccountTest extends AppTestBase {
    /**
     * PHONE is the account most tests create or log into; NEW_PWD is nine characters of letters
     * and digits, so it passes the screens' password checks.
     */
    private static final String PHONE = "13800000001", NEW_PWD = "newpass99";
    /**
     * Each fails the password check in one way: five characters, letters only, digits only.
     */
    private static final String[] BAD_PWDS = {"new99", "newpassword", "12345678"};

    @Test
    public void registerWithPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_registerNormal);
        RegisterActivity reg = start(login, RegisterActivity.class).setup().get();
        type(reg, R.id.edtPhone, PHONE);
        click(reg, R.id.tvVerify);
        // The code is read from the server only after the send toast, since the server records it
        // when the request arrives.
        awaitToast("发送成功请注意查收");
        type(reg, R.id.edtMsgCode, server.lastCode(PHONE), R.id.edtPwd, PASSWORD, R.id.edtYaoQin, "GREEN1");
        // Invite code and ticked agreement box are both required before registering, as
        // registerFormChecks shows.
        click(reg, R.id.checkImg);
        click(reg, R.id.tv_register);
        // The dialog's confirm button completes registration and opens Home.
        awaitDialog().findViewById(R.id.tvConfirmReg).performClick();
        Intent toHome = shadowOf(reg).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        // The token the app stored must be the one the server issued, and the new password must
        // work against the server directly.
        assertEquals(server.tokenOf(PHONE), UserUtils.getUserToken());
        assertEquals("SUCCESS", serverLogin(PHONE, PASSWORD));
        // The running Home (singleTask) gets the intent and opens the tab its "reg" extra names.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Switching to the mine tab first makes sure the tvPlant selection below comes from the
        // delivered intent, not from the startup state.
        click(home.get(), R.id.tab_mine);
        home.newIntent(toHome);
        assertTrue(home.get().findViewById(R.id.tvPlant).isSelected());
    }

    @Test
    public void loginWithPassword() throws Exception {
        // addUser stores the MD5 of the password, the same hash serverLogin sends, so the screen's
        // login succeeds only if it matches.
        server.addUser(PHONE, StringUtils.MD5(PASSWORD), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtPhone_normal, PHONE, R.id.edtPwdNoarmla, PASSWORD);
        click(login, R.id.tvLoginNormal);
        // Success shows as the login screen finishing; start then checks that Home is the screen
        // it opened.
        await(login::isFinishing);
        start(login, HomeActivity.class);
        assertEquals(server.tokenOf(PHONE), UserUtils.getUserToken());
        // The server must have recorded the app's device id with the login.
        assertEquals(WXApplication.deviceID, server.deviceOf(PHONE));
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        // The user has no password, so only the SMS path can log in.
        server.addUser(PHONE, null, null);
        LoginActivity login = smsTabWithCode();
        click(login, R.id.tvLoginQuick);
        await(login::isFinishing);
        start(login, HomeActivity.class);
        assertEquals(server.tokenOf(PHONE), UserUtils.getUserToken());
        assertEquals(WXApplication.deviceID, server.deviceOf(PHONE));
    }

    @Test
    public void quickRegisterOnSmsTab() throws Exception {
        // PHONE is not added here, so the quick login gets UNREGISTERED and the screen turns the
        // same button into a register button with the invite-code row shown.
        LoginActivity login = smsTabWithCode();
        click(login, R.id.tvLoginQuick);
        awaitToast(UNREGISTERED);
        assertEquals("注册", text(login, R.id.tvLoginQuick));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layYaoQingMa).getVisibility());
        type(login, R.id.edtYaoQinLogin, "GREEN1");
        click(login, R.id.checkImg);
        click(login, R.id.tvLoginQuick);
        awaitDialog().findViewById(R.id.tvConfirmReg).performClick();
        // Registering from this tab starts the next screen with extra reg set to "reg" and closes
        // the login screen.
        assertEquals("reg", shadowOf(login).getNextStartedActivity().getStringExtra("reg"));
        assertTrue(login.isFinishing());
        assertEquals(server.tokenOf(PHONE), UserUtils.getUserToken());
    }

    @Test
    public void resetForgottenPasswordAndLogIn() throws Exception {
        server.addUser(PHONE, StringUtils.MD5(PASSWORD), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForgotPwdNormal);
        // peek leaves the intent queued, so start below still finds it; the intent is kept so the
        // reset's result can be delivered back to the login screen later.
        Intent forIt = shadowOf(login).peekNextStartedActivityForResult().intent;
        FindBackActivity fb = start(login, FindBackActivity.class).setup().get();
        type(fb, R.id.edtPhoneFB, PHONE);
        click(fb, R.id.tvVerifyCodeResetPwd);
        awaitToast("发送成功,请注意查收");
        type(fb, R.id.edtMsgCodeFB, server.lastCode(PHONE), R.id.edtnewpwdFB, NEW_PWD, R.id.edtconfirmpwdFB, NEW_PWD);
        click(fb, R.id.tvResetPwd);
        await(fb::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the screen with RESULT_OK, logs the user in with the
        // server's token and makes NEW_PWD the password on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
        assertEquals(server.tokenOf(PHONE), UserUtils.getUserToken());
        assertEquals("SUCCESS", serverLogin(PHONE, NEW_PWD));
        // Passing RESULT_OK back makes the login screen finish too.
        shadowOf(login).receiveResult(forIt, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void changeLoginPassword() throws Exception {
        loginAs(PHONE);
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        click(info, R.id.layRetPwd);
        ModifyUserPasswordAty mp = start(info, ModifyUserPasswordAty.class).setup().get();
        type(mp, R.id.edtCurrentPwdMo, PASSWORD, R.id.edtNewPwdMo, NEW_PWD, R.id.edtConfirmPwd, NEW_PWD);
        // title_right_textview is the submit button on this screen.
        click(mp, R.id.title_right_textview);
        await(mp::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SUCCESS", serverLogin(PHONE, NEW_PWD));
    }

    @Test
    public void seeMyAccountOnMineTab() throws Exception {
        // The nickname given at creation is what the mine tab must show.
        server.addUser(PHONE, null, "小绿");
        loginAs(PHONE);
        server.setEnergy(PHONE, new BigDecimal("12.5"));
        // The balance of 1500000000000000000 is expected on energy_block as 1.5000000, that is
        // scaled down by 10^18 and shown to seven decimals.
        server.setEthBalance(server.publicKeyOf(PHONE), new BigInteger("1500000000000000000"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tab_mine);
        // energy_block is filled only after a server answer, so the test waits on it before
        // reading the other fields.
        await(() -> "1.5000000".equals(text(home, R.id.energy_block)));
        assertEquals("小绿", text(home, R.id.userNickName));
        assertEquals(server.publicKeyOf(PHONE), text(home, R.id.tvCurrentWalletAddr));
        assertEquals("12.5", text(home, R.id.lvxinzhi));
    }

    @Test
    public void changeNickname() throws Exception {
        loginAs(PHONE);
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        // Waits for the first profile answer before editing.
        await(() -> !text(info, R.id.tv_NickName).isEmpty());
        click(info, R.id.layModifyNickName);
        Intent forIt = shadowOf(info).peekNextStartedActivityForResult().intent;
        ModifyNickNameAty nick = start(info, ModifyNickNameAty.class).setup().get();
        type(nick, R.id.edtNickNameModify, "新名字");
        click(nick, R.id.tv_save_modify);
        await(nick::isFinishing);
        // The nickname screen's own result code and intent are handed back to the info screen,
        // which must then show the new name; user confirms the server stored it.
        shadowOf(info).receiveResult(forIt, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("新名字", text(info, R.id.tv_NickName));
        assertEquals("新名字", user("nickname").getAsString());
    }

    @Test
    public void changeAvatar() throws Exception {
        loginAs(PHONE);
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        click(info, R.id.iv_head_modify);
        Intent forIt = shadowOf(info).peekNextStartedActivityForResult().intent;
        // The avatar tap opens the picker library's ImageGridActivity for a result.
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", forIt.getComponent().getClassName());
        File img = File.createTempFile("head", ".jpg");
        // Five known bytes, so the upload can be compared byte for byte on the server.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(img.toPath(), bytes);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(img.getName(), img.getPath(), "image/jpeg"));
        shadowOf(info).receiveResult(forIt, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Waits until the server holds a head image URL and the latest dialog has closed.
        await(() -> !user("headImgUrl").getAsString().isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        String url = user("headImgUrl").getAsString();
        // The URL's part from /files/ on is the server's key for the upload, whose bytes must
        // equal the file's.
        assertArrayEquals(bytes, server.file(url.substring(url.indexOf("/files/"))));
    }

    @Test
    public void dailySignInOnHome() throws Exception {
        loginAs(PHONE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Opening Home by itself sends /user/sign, after which the server reports signInFlag true.
        await(() -> server.requests().contains("/user/sign"));
        assertTrue(user("signInFlag").getAsBoolean());
    }

    @Test
    public void logOut() throws Exception {
        // The token is kept to show below that the server stops accepting it.
        String token = loginAs(PHONE);
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.tvExitLogin).getVisibility());
        click(set, R.id.tvExitLogin);
        // The confirm dialog has no id to look up, so its buttons and message are found by their
        // text.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(ask, "确定退出当前账号吗") != null);
        findText(ask, "确定").performClick();
        await(set::isFinishing);
        assertFalse(UserUtils.isLogin());
        // After log-out the old token gets ILLEGAL_REQUEST from the server.
        assertEquals("ILLEGAL_REQUEST", server.call("/user/get", token, null).get("code").getAsString());
        HomeActivity home = start(set, HomeActivity.class).setup().get();
        click(home, R.id.tab_mine);
        // A logged-out mine tab shows the login prompt where the nickname was.
        assertEquals("点击登录", text(home, R.id.userNickName));
    }

    // ------------------------------------------------------------------ form checks and branches

    @Test
    public void registerFormChecks() throws Exception {
        // Each toastOn fills one more field and checks the next rule's toast, so the order here
        // follows the order in which the screen checks its fields.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        toastOn(reg, R.id.tvVerify, "请输入手机号");
        toastOn(reg, R.id.tv_register, "请输入手机号");
        // Eleven digits that the phone rule still rejects.
        type(reg, R.id.edtPhone, "12345678901");
        toastOn(reg, R.id.tvVerify, "请输入正确的手机号");
        toastOn(reg, R.id.tv_register, "请输入正确的手机号");
        type(reg, R.id.edtPhone, PHONE);
        toastOn(reg, R.id.tv_register, "请输入验证码");
        type(reg, R.id.edtMsgCode, "123456");
        toastOn(reg, R.id.tv_register, "请输入密码");
        type(reg, R.id.edtPwd, PASSWORD);
        toastOn(reg, R.id.tv_register, "请输入邀请码");
        type(reg, R.id.edtYaoQin, "GREEN1");
        // Each fails one password rule: seven characters, sixteen characters, letters only, digits
        // only.
        for (String bad : new String[]{"abc1234", "abcd1234abcd1234", "abcdefgh", "12345678"}) {
            type(reg, R.id.edtPwd, bad);
            toastOn(reg, R.id.tv_register, "密码应为8-15位数字和字母组合");
        }
        type(reg, R.id.edtPwd, PASSWORD);
        toastOn(reg, R.id.tv_register, "需同意用户注册协议");
        // None of these taps may reach the server.
        assertFalse(server.requests().contains("/user/register"));
    }

    @Test
    public void passwordLoginChecksFrozenUnregisteredAndBack() throws Exception {
        server.addUser(PHONE, StringUtils.MD5(PASSWORD), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toastOn(login, R.id.tvLoginNormal, "请输入手机号");
        // Seven digits, too short for a phone number.
        type(login, R.id.edtPhone_normal, "1380000");
        toastOn(login, R.id.tvLoginNormal, "请输入正确的手机号");
        type(login, R.id.edtPhone_normal, PHONE);
        toastOn(login, R.id.tvLoginNormal, "请输入密码");
        type(login, R.id.edtPwdNoarmla, "abc123");
        toastOn(login, R.id.tvLoginNormal, "密码应为8-15位数字和字母组合");
        // wrong1234 passes the format check, so this tap reaches the server and counts as a failed
        // attempt.
        type(login, R.id.edtPwdNoarmla, "wrong1234");
        click(login, R.id.tvLoginNormal);
        awaitToast("密码错误，还可尝试4次");
        // One failed tap plus three failed logins sent straight to the server make four; the next
        // tap from the screen gets the frozen dialog instead of a toast.
        for (int i = 0; i < 3; i++) serverLogin(PHONE, "wrong1234");
        click(login, R.id.tvLoginNormal);
        Dialog frozen = awaitDialog();
        assertEquals("账号或登录密码多次错误，请3小时后再试或找回密码", ((TextView) frozen.findViewById(R.id.tv_txt)).getText().toString());
        frozen.findViewById(R.id.btn_custom_dialog_sure).performClick();
        // The dialog's button must have opened FindBackActivity.
        start(login, FindBackActivity.class);
        // 13900000002 was never added, so the server answers UNREGISTERED and the screen moves to
        // the quick tab in register mode, still logged out.
        type(login, R.id.edtPhone_normal, "13900000002");
        click(login, R.id.tvLoginNormal);
        awaitToast(UNREGISTERED);
        assertEquals(View.GONE, login.findViewById(R.id.layNormal).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layQuick).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.dealLay).getVisibility());
        assertEquals("注册", text(login, R.id.tvLoginQuick));
        assertFalse(UserUtils.isLogin());
        // Opened by a guard with back=true, a login only closes the screen.
        server.addUser("13900000003", StringUtils.MD5(PASSWORD), null);
        Intent guard = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("back", true);
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, guard).setup().get();
        type(back, R.id.edtPhone_normal, "13900000003", R.id.edtPwdNoarmla, PASSWORD);
        click(back, R.id.tvLoginNormal);
        await(back::isFinishing);
        // With back=true no next screen is started.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void smsLoginAndQuickRegisterChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvCheckQuick);
        toastOn(login, R.id.tvCountTime, "请输入手机号");
        toastOn(login, R.id.tvLoginQuick, "请输入手机号");
        // Eleven digits starting with 2 are rejected.
        type(login, R.id.edtPhoneQuick, "23800000001");
        toastOn(login, R.id.tvCountTime, "请输入正确的手机号");
        toastOn(login, R.id.tvLoginQuick, "请输入正确的手机号");
        type(login, R.id.edtPhoneQuick, PHONE);
        toastOn(login, R.id.tvLoginQuick, "请输入验证码");
        type(login, R.id.edtPwdQuick, "123456");
        // With a code typed the tap reaches the server, which answers UNREGISTERED because PHONE
        // was not added; only after that do the invite-code and terms checks apply.
        click(login, R.id.tvLoginQuick);
        awaitToast(UNREGISTERED);
        toastOn(login, R.id.tvLoginQuick, "请输入邀请码");
        type(login, R.id.edtYaoQinLogin, "GREEN1");
        toastOn(login, R.id.tvLoginQuick, "请勾选服务及隐私条款");
        assertFalse(server.requests().contains("/user/register"));
    }

    @Test
    public void findBackChecksAndBackHome() throws Exception {
        // backHome makes leaving this screen open Home, which the end of the test checks.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FindBackActivity.class).putExtra("backHome", true);
        FindBackActivity fb = Robolectric.buildActivity(FindBackActivity.class, it).setup().get();
        toastOn(fb, R.id.tvVerifyCodeResetPwd, "请输入手机号");
        toastOn(fb, R.id.tvResetPwd, "请输入手机号");
        // Ten digits, one short.
        type(fb, R.id.edtPhoneFB, "1380000000");
        toastOn(fb, R.id.tvVerifyCodeResetPwd, "请输入正确的手机号");
        toastOn(fb, R.id.tvResetPwd, "请输入正确的手机号");
        // A five-digit code, one short of the six required.
        type(fb, R.id.edtPhoneFB, PHONE, R.id.edtMsgCodeFB, "12345");
        toastOn(fb, R.id.tvResetPwd, "请输入6位验证码");
        type(fb, R.id.edtMsgCodeFB, "123456", R.id.edtnewpwdFB, NEW_PWD);
        // The confirm field is still empty here.
        toastOn(fb, R.id.tvResetPwd, "密码不能为空");
        for (String bad : BAD_PWDS) {
            type(fb, R.id.edtnewpwdFB, bad, R.id.edtconfirmpwdFB, bad);
            toastOn(fb, R.id.tvResetPwd, "密码为8-15位,必须包含字母和数字");
        }
        // Well-formed, but different from the new password.
        type(fb, R.id.edtnewpwdFB, NEW_PWD, R.id.edtconfirmpwdFB, "newpass98");
        toastOn(fb, R.id.tvResetPwd, "两次密码输入不一致");
        assertFalse(server.requests().contains("/user/forgetPassword"));
        fb.onBackPressed();
        // Back with backHome set starts Home with extra reg set to "mine".
        assertEquals("mine", start(fb, HomeActivity.class).getIntent().getStringExtra("reg"));
    }

    @Test
    public void findBackShowsRejectedReset() throws Exception {
        server.addUser(PHONE, StringUtils.MD5(PASSWORD), null);
        FindBackActivity fb = Robolectric.buildActivity(FindBackActivity.class).setup().get();
        // 000000 was never sent by the server, so the reset is refused and the screen stays open.
        type(fb, R.id.edtPhoneFB, PHONE, R.id.edtMsgCodeFB, "000000", R.id.edtnewpwdFB, NEW_PWD, R.id.edtconfirmpwdFB, NEW_PWD);
        click(fb, R.id.tvResetPwd);
        awaitToast("验证码错误或已失效");
        assertFalse(fb.isFinishing());
    }

    @Test
    public void changePasswordChecks() throws Exception {
        loginAs(PHONE);
        ModifyUserPasswordAty mp = Robolectric.buildActivity(ModifyUserPasswordAty.class).setup().get();
        toastOn(mp, R.id.title_right_textview, "密码框不能为空");
        // The confirm field is still empty, so the same empty-field toast comes again.
        type(mp, R.id.edtCurrentPwdMo, "wrong1234", R.id.edtNewPwdMo, NEW_PWD);
        toastOn(mp, R.id.title_right_textview, "密码框不能为空");
        for (String bad : BAD_PWDS) {
            type(mp, R.id.edtNewPwdMo, bad, R.id.edtConfirmPwd, bad);
            toastOn(mp, R.id.title_right_textview, "密码为8-15位,必须包含字母和数字");
        }
        type(mp, R.id.edtNewPwdMo, NEW_PWD, R.id.edtConfirmPwd, "newpass98");
        toastOn(mp, R.id.title_right_textview, "两次输入密码不一致");
        type(mp, R.id.edtConfirmPwd, NEW_PWD);
        click(mp, R.id.title_right_textview);
        // The wrong current password reaches the server and is refused; the old password must
        // still log in.
        awaitToast("原密码错误");
        assertFalse(mp.isFinishing());
        assertEquals("SUCCESS", serverLogin(PHONE, PASSWORD));
    }

    @Test
    public void nicknameAndAvatarChecks() throws Exception {
        loginAs(PHONE);
        ModifyNickNameAty nick = Robolectric.buildActivity(ModifyNickNameAty.class).setup().get();
        toastOn(nick, R.id.tv_save_modify, "请输入昵称");
        assertFalse(nick.isFinishing());
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        click(info, R.id.iv_head_modify);
        // A picker result with no data intent gives a toast and no upload.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, null);
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/user/modifyNickName") || server.requests().contains("/user/uploadHeadImage"));
    }

    // ------------------------------------------------------------------ helpers

    /** LoginActivity on its SMS tab with PHONE typed and the code it asked for typed in. */
    private LoginActivity smsTabWithCode() throws Exception {
        // tvCheckQuick switches to the SMS tab and tvCountTime asks for the code; the code is read
        // only after the send toast, once the server has recorded it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvCheckQuick);
        type(login, R.id.edtPhoneQuick, PHONE);
        click(login, R.id.tvCountTime);
        awaitToast("发送成功,请注意查收");
        type(login, R.id.edtPwdQuick, server.lastCode(PHONE));
        return login;
    }

    /**
     * Pops the next started intent, checks its target class and builds a controller that is not
     * yet set up, so the caller can set it up or only inspect its intent.
     */
    private <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next);
    }

    /** Types into each (view id, text) pair. */
    private static void type(Activity a, Object... idsAndTexts) {
        // Entries are read in pairs: an odd count throws ArrayIndexOutOfBoundsException on the
        // last id, and an id that is not an Integer or a view that is not an EditText throws
        // ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** A tap, then the looper runs, as between two real taps (ButterKnife drops a second tap before that). */
    /** A tap that the screen answers by itself with this toast. */
    private static void toastOn(Activity a, int id, String msg) {
        // reset clears earlier toasts so one from a previous step cannot pass. The toast is read
        // right after the tap without waiting, so only checks the screen makes itself, with no
        // server answer, fit here.
        ShadowToast.reset();
        click(a, id);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with the same text also
     * matches.
     */
    private void awaitToast(String text) throws Exception { await(() -> text.equals(ShadowToast.getTextOfLatestToast())); }

    private Dialog awaitDialog() throws Exception {
        // Waits until the latest dialog exists and is showing, and returns that one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds the JSON body by concatenation, with the password MD5-hashed as addUser stores it,
     * and returns only the answer's code, such as SUCCESS. Calls made here count toward the
     * server's failed attempts just as taps do.
     */
    private String serverLogin(String phone, String pwd) {
        return server.call("/user/passwordLogin", null, "{\"phoneNo\":\"" + phone + "\",\"password\":\""
                + StringUtils.MD5(pwd) + "\"}").get("code").getAsString();
    }

    /** A field of PHONE's account as the server now holds it. */
    private JsonElement user(String field) {
        // Uses PHONE's current server token, so it works only after PHONE has logged in or
        // registered.
        return server.call("/user/get", server.tokenOf(PHONE), null).getAsJsonObject("data").get(field);
    }

    /**
     * Depth-first with an exact whole-text match; returns the first match in child order, or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
