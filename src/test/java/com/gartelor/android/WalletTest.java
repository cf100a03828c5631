/*
 * Walks wallet tasks through the real activities. Each step starts a screen from the Intent the
 * previous one fired (next()), types into its fields, clicks and idles the main looper. It then
 * checks the latest toast or dialog, the rows WalletDBUtil returns for PHONE, the keystore files,
 * and the requests recorded by the inherited server. Every test logs in first. The rules section
 * drives the forms with bad input and checks each refusal message. The database, the keystore
 * files and the latest toast and dialog recorded by Robolectric's shadows are the state that
 * carries from one step to the next within a test.
 */
package com.gartelor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartelor.android.ethwallet.EthMnemonic;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Wallet tasks through their screens, against the stand-in server and Ethereum node; then their rules. */
public class WalletTest extends AppTestBase {
    /**
     * RULE is the message expected whenever a password breaks the length-and-character rule; NEW
     * is the password the reset and change tests move to.
     */
    static final String PHONE = "13800000012", PWD = "wallet123", NEW = "newpass99", RULE = "密码为8-15位,必须包含字母和数字";
    // BIP-39 "abandon ... about" at m/44'/60'/0'/0/0: its address and private key.
    static final String WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ADDR = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    static final String KEY = "1ab42cc412b618bdea3a599e3c9bae199ebf030895b039e9db1e30dafb12b727";

    @Before
    public void login() {
        // Every wallet row is stored under this phone, which is what rows() queries.
        loginAs(PHONE);
    }

    /**
     * The created row keeps the mnemonic in the clear until backup, and its address and keystore
     * must agree with what EthMnemonic derives from the same words.
     */
    @Test
    public void createWallet() throws Exception {
        Intent backUp = create("我的钱包");
        assertEquals(BackUpKeyWordAty.class.getName(), backUp.getComponent().getClassName());
        // The backup screen receives the mnemonic in its Intent extras.
        String mnemonic = backUp.getStringExtra("mnemonic");
        assertEquals(12, mnemonic.split(" ").length);
        WalletBeanInfo row = rows().get(0);
        assertEquals("我的钱包", row.getWalletname());
        assertEquals(mnemonic, row.getMnemoines());
        // The saved address is the mnemonic's, and the keystore opens with the password to its key.
        EthMnemonic.EthHDWallet hd = EthMnemonic.importMnemonic("", Arrays.asList(mnemonic.split(" ")), PWD);
        assertEquals(hd.getAddress(), row.getPubkey());
        assertEquals(hd.getPrivateKey(), WalletUtil.exportPrivateKey(PWD, row.getKeystorepath()));
    }

    /**
     * Follows the backup from the key-word screen, through the password dialog and the word list,
     * to validation. Afterwards the row is marked as backed up and its stored mnemonic is emptied.
     */
    @Test
    public void backUpAndVerifyMnemonic() throws Exception {
        Intent backUp = create("备份钱包");
        String mnemonic = backUp.getStringExtra("mnemonic");
        Activity keyWord = start(BackUpKeyWordAty.class, backUp);
        click(keyWord.findViewById(R.id.tvBackUpWallet));
        password(PWD);
        Activity words = start(BackUpZhuJiCiAty.class, next(keyWord));
        assertEquals(mnemonic, text(words, R.id.tvZhuJiCiValue));
        // The word-list screen sets FLAG_SECURE on its window.
        assertTrue((words.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        click(words.findViewById(R.id.nextStep));
        Activity validate = start(ValidateZhuJiCiAty.class, next(words));
        tapInOrder(validate, mnemonic.split(" "));
        click(validate.findViewById(R.id.tvConfirm));
        sure();
        assertEquals(ManageWalletAty.class.getName(), next(validate).getComponent().getClassName());
        assertEquals("y", rows().get(0).getIsbackup());
        assertEquals("", rows().get(0).getMnemoines());
    }

    @Test
    public void importByMnemonic() throws Exception {
        Activity insert = importWallet(false, WORDS, PWD);
        await(() -> rows().size() == 1);
        assertEquals("导入成功", dialogText());
        assertEquals("HD-新钱包1", rows().get(0).getWalletname());
        assertEquals(ADDR, rows().get(0).getPubkey());
        assertEquals(KEY, WalletUtil.exportPrivateKey(PWD, rows().get(0).getKeystorepath()));
        sure();
        assertEquals(ManageWalletAty.class.getName(), next(insert).getComponent().getClassName());
    }

    @Test
    public void importByPrivateKeyThenResetPassword() throws Exception {
        imported();
        assertEquals("导入成功", dialogText());
        assertEquals("PK-新钱包1", rows().get(0).getWalletname());
        assertEquals(ADDR, rows().get(0).getPubkey());
        // The same key again: the wallet exists; confirming replaces its keystore and password.
        Activity again = importWallet(true, KEY, NEW);
        assertEquals("钱包已存在，是否重置密码？", dialogText());
        sure();
        // Still one row, now with the new password, which shows the second import replaced the
        // first rather than adding to it.
        await(() -> rows().size() == 1 && NEW.equals(rows().get(0).getPwd()));
        assertEquals(KEY, WalletUtil.exportPrivateKey(NEW, rows().get(0).getKeystorepath()));
        assertEquals(ManageWalletAty.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void chooseCurrentWalletShownInMine() throws Exception {
        imported();
        // An ETH balance of 1.5 × 10^18 wei should appear as 1.5000000 once the imported wallet is
        // current.
        server.setEthBalance(ADDR, new BigInteger("1500000000000000000"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        String account = mine(home);
        click(home.findViewById(R.id.ivManagerWallet));
        // Row 0 is the account's own wallet, showing the server's public key; imported wallets
        // start at row 1.
        ListView list = start(ManageWalletAty.class, next(home)).findViewById(R.id.lvWallets);
        assertEquals("普通钱包", ((TextView) row(list, 0, R.id.tvWalletName)).getText().toString());
        assertEquals(account, ((TextView) row(list, 0, R.id.tvPublicKey)).getText().toString());
        click(row(list, 1, R.id.ivSelected));
        assertEquals("y", rows().get(0).getIsSelected());
        // Pausing and resuming reloads the Mine tab, which then shows the selected wallet's
        // address and node balance.
        controller.pause().resume();
        await(() -> "1.5000000".equals(text(home, R.id.energy_block)));
        assertEquals(ADDR, text(home, R.id.tvCurrentWalletAddr));
        assertEquals("0.0000", text(home, R.id.lvxinzhi));
    }

    /**
     * Removing the selected wallet asks for confirmation and then its password. The list falls
     * back to row 0, whose select label turns green. The row and its PK keystore file go, and a
     * deleteUnCenter request is sent.
     */
    @Test
    public void removeWallet() throws Exception {
        imported();
        ListView list = start(ManageWalletAty.class, intent(ManageWalletAty.class)).findViewById(R.id.lvWallets);
        click(row(list, 1, R.id.ivSelected));
        click(row(list, 1, R.id.tvRemove));
        sure();
        password(PWD);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Color.parseColor("#49cd74"), ((TextView) row(list, 0, R.id.tvSelectWallet)).getCurrentTextColor());
        assertTrue(rows().isEmpty());
        assertEquals(0, WalletUtil.keywordFileCount("PK"));
        await(() -> server.requests().toString().contains("/wallet/deleteUnCenter"));
    }

    @Test
    public void renameWallet() throws Exception {
        imported();
        Activity manage = start(ManageWalletAty.class, intent(ManageWalletAty.class));
        click(row(manage.findViewById(R.id.lvWallets), 1, R.id.tvEdtWallet));
        Activity info = start(ModifyWalletInfoAty.class, next(manage));
        click(info.findViewById(R.id.layModifyWalletName));
        Intent ask = next(info);
        Activity name = start(ModifyWalletNameActivity.class, ask);
        assertEquals("PK-新钱包1", text(name, R.id.edtWalletNameModify));
        type(name, R.id.edtWalletNameModify, "日常钱包");
        click(name.findViewById(R.id.title_right_textview));
        // Robolectric does not deliver the name screen's result, so its code and Intent are handed
        // to ModifyWalletInfoAty by hand.
        shadowOf(info).receiveResult(ask, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("修改成功", toast());
        assertEquals("日常钱包", rows().get(0).getWalletname());
    }

    /**
     * A password change keeps the address and rewrites the keystore so that the new password opens
     * it.
     */
    @Test
    public void changeWalletPasswordKeepsAddress() throws Exception {
        imported();
        Activity info = start(ModifyWalletInfoAty.class, intent(ModifyWalletInfoAty.class).putExtra("walletbeaninfo", rows().get(0)));
        click(info.findViewById(R.id.layModifyWalletPwd));
        Activity change = start(ModifyWalletPwdAty.class, next(info));
        changePwd(change, PWD, NEW, NEW);
        await(change::isFinishing);
        assertEquals("更改成功", toast());
        assertEquals(ADDR, rows().get(0).getPubkey());
        assertEquals(NEW, rows().get(0).getPwd());
        assertEquals(KEY, WalletUtil.exportPrivateKey(NEW, rows().get(0).getKeystorepath()));
    }

    @Test
    public void exportPrivateKeyAndSeeHint() throws Exception {
        imported();
        Activity info = start(ModifyWalletInfoAty.class, intent(ModifyWalletInfoAty.class).putExtra("walletbeaninfo", rows().get(0)));
        click(info.findViewById(R.id.ivBiYan));
        assertEquals("提示", text(info, R.id.tvWalletPwd));
        click(info.findViewById(R.id.layExportPrivateKey));
        password(PWD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(KEY, ((TextView) dialog.findViewById(R.id.tvExportprivateKeyValues)).getText().toString());
        click(dialog.findViewById(R.id.tvCopyPrivateKey));
        assertEquals(KEY + "复制成功", toast());
        assertEquals(KEY, clipboard());
    }

    /**
     * The account's centre-wallet energy moves into the imported wallet. The server's energy and
     * the centre balance drop to zero, and the node holds the same amount at ADDR.
     */
    @Test
    public void oneKeyTransferOut() throws Exception {
        imported();
        centreWalletHolds("12.5");
        Activity manage = start(ManageWalletAty.class, intent(ManageWalletAty.class));
        click(row(manage.findViewById(R.id.lvWallets), 0, R.id.tvOneKeyOut));
        Activity out = start(OneKeyOutWalletAty.class, next(manage));
        click(out.findViewById(R.id.tvOneKeyOut));
        assertEquals("钱包绿信值为：12.5,是否确认将钱包的所有绿信转入PK-新钱包1", dialogText());
        sure();
        await(() -> dialogText().startsWith("转出成功"));
        assertEquals(12.5f, Float.valueOf(rows().get(0).getBalance()), 0);
        assertEquals("0", UserUtils.getCenterWalletBalance());
        assertEquals(0, server.energyOf(PHONE).signum());
        assertEquals(0, new BigDecimal("12.5").compareTo(server.walletBalance(ADDR)));

        centreWalletHolds("999999.99");                           // added to the 12.5 to the cent
        click(start(OneKeyOutWalletAty.class, intent(OneKeyOutWalletAty.class)).findViewById(R.id.tvOneKeyOut));
        sure();
        await(() -> "0".equals(UserUtils.getCenterWalletBalance()));
        // Compared as a string: 12.5 + 999999.99 = 1000012.49, which as a float would round to
        // 1000012.5, because floats near a million are spaced 0.0625 apart.
        assertEquals("1000012.49", rows().get(0).getBalance());
    }

    @Test
    public void addressAsQrCodeAndCopied() throws Exception {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        String account = mine(home);
        click(home.findViewById(R.id.ivErWeiMaMine));
        Activity qr = start(AddressErWeiMaAty.class, next(home));
        assertEquals(account, text(qr, R.id.tvWalletAddr));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivErWeiMa)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(account, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        click(qr.findViewById(R.id.tvCutAddress));
        assertEquals(account + "复制成功", toast());
        assertEquals(account, clipboard());
    }

    @Test
    public void importsKeepTheirKeyAndTheLightScryptCost() throws Exception {
        // A key import stores no mnemonic of its own; both import paths write web3j's light scrypt cost (N 4096).
        imported();
        assertEquals("", rows().get(0).getMnemoines());
        assertTrue(keystore().contains("\"n\":4096,"));
        // Importing the same address by mnemonic takes the "wallet exists, reset password?" path,
        // confirmed below, so the keystore is rewritten through the mnemonic path.
        importWallet(false, WORDS, NEW);
        sure();
        await(() -> NEW.equals(rows().get(0).getPwd()));
        assertTrue(keystore().contains("\"n\":4096,"));
    }

    @Test
    public void passwordChangeThatCannotSaveKeepsTheWallet() throws Exception {
        imported();
        Activity change = start(ModifyWalletPwdAty.class, intent(ModifyWalletPwdAty.class).putExtra("walletbeaninfo", rows().get(0)));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        changePwd(change, PWD, NEW, NEW);
        assertEquals(1, rows().size());
        assertEquals(KEY, WalletUtil.exportPrivateKey(rows().get(0).getPwd(), rows().get(0).getKeystorepath()));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void createFormRules() throws Exception {
        Activity create = start(CreateSuperWallet.class, intent(CreateSuperWallet.class));
        String[][] cases = {{"", PWD, PWD, "请输入钱包名称"}, {"钱包", "", PWD, "请输入密码"}, {"钱包", PWD, "", "请再次输入密码"},
                {"my wallet", PWD, PWD, "钱包名不能为特殊字符"}, {"钱包", PWD, "wallet124", "两次密码不一致"},
                {"钱包", "abc1234", "abc1234", RULE}, {"钱包", "abcd1234efgh5678", "abcd1234efgh5678", RULE},
                {"钱包", "abcdefgh", "abcdefgh", RULE}, {"钱包", "12345678", "12345678", RULE}};
        for (String[] c : cases) {
            fill(create, c[0], c[1], c[2]);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
        }
        fill(create, "钱包", PWD, PWD);
        click(create.findViewById(R.id.tvCreateWallet));
        // A valid form first shows a progress toast; the row appears later.
        assertEquals("正在创建钱包，请稍候", toast());
        await(() -> rows().size() == 1);
        // The same form again is refused and adds no row.
        fill(create, "钱包", PWD, PWD);
        assertEquals("钱包已经存在", toast());
        assertEquals(1, rows().size());
    }

    /**
     * First the mnemonic tab, then, after tapping tvPrivateKey1, the private-key tab. Mnemonic
     * cases: commas instead of spaces, WORDS without its first "abandon " (11 words), the last
     * word made "about1", an empty password, letters-only and digits-only passwords, a mismatch,
     * and twelve list words with a bad checksum. Key cases: empty, 63 hex characters, and 64
     * characters with a non-hex z.
     */
    @Test
    public void importFormRules() throws Exception {
        Activity insert = start(InsertWalletActivity.class, intent(InsertWalletActivity.class));
        String[][] words = {{"", PWD, PWD, "请输入助记词"}, {WORDS.replace(' ', ','), PWD, PWD, "非法字符"},
                {WORDS.substring(8), PWD, PWD, "无效的助记词"}, {WORDS + "1", PWD, PWD, "无效的助记词"},
                {WORDS, "", "", "密码不能为空"}, {WORDS, "abcdefgh", "abcdefgh", RULE}, {WORDS, "12345678", "12345678", RULE},
                {WORDS, PWD, "wallet124", "两次密码不一致"}, {WORDS.replace("about", "abandon"), PWD, PWD, "导入失败"}};
        String[][] keys = {{"", PWD, PWD, "请输入明文私钥"}, {KEY.substring(1), PWD, PWD, "无效私钥，请核查！"},
                {KEY.replace('a', 'z'), PWD, PWD, "私钥格式不正确"}};
        for (String[][] tab : new String[][][]{words, keys}) {
            for (String[] c : tab) {
                // Cleared for each case so that a message left by the previous case cannot satisfy
                // this one; refusals arrive either as a toast or as a dialog.
                ShadowToast.reset();
                ShadowDialog.reset();
                type(insert, R.id.edtContent, c[0]);
                type(insert, R.id.edtWalletPwd1, c[1]);
                type(insert, R.id.edtWalletRePwd1, c[2]);
                click(insert.findViewById(R.id.tvStartInsertWallet));
                // The input is the assertion message, which names the failing case.
                assertEquals(c[0], c[3], toast() != null ? toast() : dialogText());
            }
            click(insert.findViewById(R.id.tvPrivateKey1));
        }
        // None of the refused inputs saved a wallet.
        assertTrue(rows().isEmpty());
    }

    /**
     * BackUpKeyWordAty is started directly with the mnemonic and password but no hint. The
     * dialog's tip line shows each refusal, and the hint link shows 空 because no hint was given.
     */
    @Test
    public void passwordDialogAndBackupOrderRules() throws Exception {
        Activity keyWord = start(BackUpKeyWordAty.class, intent(BackUpKeyWordAty.class).putExtra("mnemonic", WORDS).putExtra("pwd", PWD));
        click(keyWord.findViewById(R.id.tvBackUpWallet));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = dialog.findViewById(R.id.tv_tip);
        password("");
        assertEquals("请输入密码", tip.getText().toString());
        password("wallet124");
        assertEquals("密码输入错误", tip.getText().toString());
        click(dialog.findViewById(R.id.tv_pwd_tip));
        assertEquals("空", tip.getText().toString());
        click(dialog.findViewById(R.id.tv_forget_pwd));
        assertEquals(InsertWalletActivity.class.getName(), next(keyWord).getComponent().getClassName());
        // A word out of order is refused; tapping a picked word puts it back.
        String mnemonic = "apple bird cat dog egg fish goat hat ice jam kite lamp";
        // Twelve distinct words, so each tap in tapInOrder finds exactly one chip.
        Activity validate = start(ValidateZhuJiCiAty.class, intent(ValidateZhuJiCiAty.class).putExtra("mnemonic", mnemonic));
        // Tapping bird first breaks the order, because apple comes first.
        tapInOrder(validate, new String[]{"bird"});
        click(validate.findViewById(R.id.tvConfirm));
        assertEquals("请检查您的助记词", dialogText());
        TagFlowLayout top = validate.findViewById(R.id.top_flow_lay);
        // Tapping the chosen chip in the top row takes it back out, leaving the top row empty.
        click(top.getChildAt(0));
        assertEquals(0, top.getChildCount());
        tapInOrder(validate, mnemonic.split(" "));
        click(validate.findViewById(R.id.tvConfirm));
        assertTrue(dialogText().startsWith("您备份的助记词顺序验证正确"));
    }

    /**
     * The wallet passed in is never saved, so only the screens' own checks run. The save button
     * shows only while the name differs from the one passed in. The password screen refuses a
     * wrong current password, an empty new one, a mismatched confirmation and an unchanged
     * password, and stays open through all four.
     */
    @Test
    public void renameAndPasswordChangeRules() throws Exception {
        WalletBeanInfo wallet = new WalletBeanInfo();
        wallet.setWalletname("钱包");
        wallet.setPwd(PWD);
        Activity info = start(ModifyWalletInfoAty.class, intent(ModifyWalletInfoAty.class).putExtra("walletbeaninfo", wallet));
        View save = info.findViewById(R.id.title_right_textview);
        assertEquals(View.GONE, save.getVisibility());
        // setText fires the field's text watchers, which show or hide the save button straight
        // away.
        type(info, R.id.edtWalletNameWallet, "");
        assertEquals(View.VISIBLE, save.getVisibility());
        click(save);
        assertEquals("钱包名不能为空", toast());
        type(info, R.id.edtWalletNameWallet, "钱包#1");
        click(save);
        assertEquals("钱包名不能为特殊字符", toast());
        type(info, R.id.edtWalletNameWallet, "钱包");
        assertEquals(View.GONE, save.getVisibility());
        Activity change = start(ModifyWalletPwdAty.class, intent(ModifyWalletPwdAty.class).putExtra("walletbeaninfo", wallet));
        String[][] cases = {{"wallet124", NEW, NEW, "原密码输入错误"}, {PWD, "", "", "新密码不能为空"},
                {PWD, NEW, "newpass98", "新密码和确认密码不一致"}, {PWD, PWD, PWD, "新旧密码一致,无需要更改"}};
        for (String[] c : cases) {
            changePwd(change, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        assertFalse(change.isFinishing());
    }

    /**
     * With no wallets, the screen shows its empty layout and hides the transfer button. With a
     * wallet but a centre balance of 0, tapping transfer shows a refusal dialog and sends no
     * transferOut request.
     */
    @Test
    public void oneKeyTransferGuards() throws Exception {
        Activity none = start(OneKeyOutWalletAty.class, intent(OneKeyOutWalletAty.class));
        assertEquals(View.VISIBLE, none.findViewById(R.id.layNoData).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.tvOneKeyOut).getVisibility());
        imported();
        UserInfoRepository.getInstance().fetchUserInfo(null);
        await(() -> "0".equals(UserUtils.getCenterWalletBalance()));
        Activity out = start(OneKeyOutWalletAty.class, intent(OneKeyOutWalletAty.class));
        click(out.findViewById(R.id.tvOneKeyOut));
        assertEquals("当前钱包绿信值为: 0,不能转出", dialogText());
        assertFalse(server.requests().toString().contains("/wallet/transferOut"));
    }

    @Test
    public void mnemonicValidityAndDerivation() throws Exception {
        // "abandon ... about" is the mnemonic import's vector; here the well-known "test ... junk" phrase, accounts 0 and 1.
        List<String> junk = Arrays.asList("test test test test test test test test test test test junk".split(" "));
        assertEquals("0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266", EthMnemonic.importMnemonic("", junk, PWD).getAddress());
        assertEquals("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", EthMnemonic.importMnemonic("m/44'/60'/0'/0/1", junk, PWD).getAddress());
        // The last word changed to another list word fails the checksum; "abouts" is not in the
        // word list.
        for (String bad : new String[]{WORDS.replace("about", "abandon"), WORDS.replace("about", "abouts")}) {
            try {
                EthMnemonic.importMnemonic("", Arrays.asList(bad.split(" ")), PWD);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        String made = WalletUtil.createMnemonic(PWD);
        assertEquals(12, made.split(" ").length);
        // Two fresh mnemonics differ, and the generated one imports without an exception, so its
        // checksum is valid.
        assertNotEquals(made, WalletUtil.createMnemonic(PWD));
        EthMnemonic.importMnemonic("", Arrays.asList(made.split(" ")), PWD);
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Clicks, then runs the main looper (ButterKnife's click debounce re-arms there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the latest custom dialog with its sure button, then idles through click().
     */
    private static void sure() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_sure));
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    /**
     * Message text of the latest dialog; this throws a NullPointerException if no dialog has been
     * shown.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_txt)).getText().toString();
    }

    /**
     * Text of the latest toast, or null if there has been none since the last reset;
     * importFormRules relies on that null to fall back to dialogText.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The next screen the activity opened (the storage-permission request is not one). */
    private static Intent next(Activity activity) {
        Intent intent;
        do {
            // Intents without a component are skipped; null comes back once nothing is left.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The server gives the user this much energy, and the app's centre wallet balance shows it. */
    private void centreWalletHolds(String energy) throws Exception {
        // Sets the energy on the server, has the repository fetch the user again, and waits until
        // the centre balance string equals the same text, for example "12.5".
        server.setEnergy(PHONE, new BigDecimal(energy));
        UserInfoRepository.getInstance().fetchUserInfo(null);
        await(() -> energy.equals(UserUtils.getCenterWalletBalance()));
    }

    /** The first wallet's keystore file as text. */
    private static String keystore() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "keystore/" + rows().get(0).getKeystorepath());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static List<WalletBeanInfo> rows() {
        // A fresh database query on every call, so waits on rows() see rows written in the
        // background.
        return new WalletDBUtil(RuntimeEnvironment.getApplication()).queryWalletInfoByPhone(PHONE);
    }

    /** A view of one wallet-list row, bound by the list's own adapter. */
    private static View row(ListView list, int position, int id) {
        // getView with no convertView binds a new row. Clicks on the returned views act on the
        // list's live adapter, as removeWallet's count change shows.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** Opens the Mine tab and waits for the account's address; returns it. */
    private String mine(HomeActivity home) throws Exception {
        // The Mine tab shows the account's server-side public key, and the wait ends once the view
        // shows it.
        click(home.findViewById(R.id.tab_mine));
        String account = server.publicKeyOf(PHONE);
        await(() -> account.equals(text(home, R.id.tvCurrentWalletAddr)));
        return account;
    }

    /**
     * Types into the password dialog on top and confirms it.
     */
    private static void password(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
        click(dialog.findViewById(R.id.btn_sure));
    }

    /**
     * Fills the three create fields and taps create at once.
     */
    private static void fill(Activity create, String name, String pwd, String repwd) {
        type(create, R.id.edtWalletName, name);
        type(create, R.id.edtWalletPwd, pwd);
        type(create, R.id.edtWalletRePwd, repwd);
        click(create.findViewById(R.id.tvCreateWallet));
    }

    private static void changePwd(Activity change, String current, String pwd, String confirm) {
        type(change, R.id.edtCurrentPwdWalet, current);
        type(change, R.id.edtNewPwdWallet, pwd);
        type(change, R.id.edtConfirmPwdWallet, confirm);
        click(change.findViewById(R.id.tv_submit));
    }

    /** Creates a wallet with PWD through CreateSuperWallet; returns the screen it opens once the row is saved. */
    private Intent create(String name) throws Exception {
        // The hint is typed before fill, because fill taps create immediately.
        Activity create = start(CreateSuperWallet.class, intent(CreateSuperWallet.class));
        type(create, R.id.edtPwdTips, "提示");
        fill(create, name, PWD, PWD);
        await(() -> rows().size() == 1);
        return next(create);
    }

    /** Fills InsertWalletActivity (hint "提示") on the mnemonic or private-key tab and taps import. */
    private Activity importWallet(boolean byKey, String content, String pwd) {
        Activity insert = start(InsertWalletActivity.class, intent(InsertWalletActivity.class));
        // Both tabs share the same field ids; tvPrivateKey1 only switches to the key tab.
        if (byKey) click(insert.findViewById(R.id.tvPrivateKey1));
        type(insert, R.id.edtContent, content);
        type(insert, R.id.edtWalletPwd1, pwd);
        type(insert, R.id.edtWalletRePwd1, pwd);
        type(insert, R.id.edtPwdTips, "提示");
        click(insert.findViewById(R.id.tvStartInsertWallet));
        return insert;
    }

    /** The wallet of KEY imported with PWD, once saved. */
    private void imported() throws Exception {
        importWallet(true, KEY, PWD);
        // Returns once the row exists, with the success dialog still on top for the test to read.
        await(() -> rows().size() == 1);
    }

    /** Taps the shuffled words of ValidateZhuJiCiAty in the given order. */
    private static void tapInOrder(Activity validate, String[] words) {
        TagFlowLayout bottom = validate.findViewById(R.id.id_flowlayout);
        // used marks chips already tapped, so a word that occurs twice taps two different chips; a
        // word with no untapped chip left is skipped without failing.
        boolean[] used = new boolean[bottom.getChildCount()];
        for (String word : words) {
            for (int i = 0; i < used.length; i++) {
                if (!used[i] && ((TextView) bottom.getChildAt(i)).getText().toString().equals(word)) {
                    used[i] = true;
                    click(bottom.getChildAt(i));
                    break;
                }
            }
        }
    }
}
