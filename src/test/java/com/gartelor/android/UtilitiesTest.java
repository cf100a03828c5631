/*
 * Exercises app helpers that need a Context but no logged-in screen: mnemonic import and path
 * derivation in EthMnemonic, keystore writing and password change in WalletUtil, LvUtil's
 * list-height helper, StringUtils.MD5, and JsonCallback's body conversion. The class runs on
 * RobolectricTestRunner directly, without AppTestBase, so no server or login is involved. The
 * keystore test writes under the application's files directory.
 */
package com.gartelor.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.gartelor.android.ethwallet.EthMnemonic;
import com.gartelor.android.model.PlantMapRsp;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.JsonCallback;
import com.gartelor.android.util.LvUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.WalletUtil;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's classes that need no screen: key derivation, keystores, MD5, the body parser. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * The mnemonic and, as the first test asserts, the address and private key it yields at the
     * default path.
     */
    static final String WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ADDR = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    static final String KEY = "1ab42cc412b618bdea3a599e3c9bae199ebf030895b039e9db1e30dafb12b727";

    @Test
    public void mnemonicDerivesTheBip44AddressAndRejectsBadWords() throws Exception {
        // An empty path string selects the default account; the last argument is the password, as
        // PWD is in WalletTest.
        EthMnemonic.EthHDWallet w = EthMnemonic.importMnemonic("", Arrays.asList(WORDS.split(" ")), "pw");
        assertEquals(ADDR, w.getAddress());
        assertEquals(KEY, w.getPrivateKey());
        // An explicit path is followed (second account of the same vector).
        assertEquals("0x6fac4d18c912343bf86fa7049364dd4e424ab9c0",
                EthMnemonic.importMnemonic("m/44'/60'/0'/0/1", Arrays.asList(WORDS.split(" ")), "pw").getAddress());
        // Three rejections: the last word swapped for another list word (bad checksum), a word not
        // in the list, and a two-word phrase. Each must throw IllegalArgumentException; any other
        // exception propagates and fails the test.
        for (String bad : new String[]{WORDS.replace("about", "abandon"), WORDS.replace("about", "notaword"), "abandon about"}) {
            try {
                EthMnemonic.importMnemonic("", Arrays.asList(bad.split(" ")), "pw");
                fail("accepted: " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void walletKeystoreDecryptsToTheMnemonicAddressAndKeepsItOnPasswordChange() throws Exception {
        WalletBeanInfo bean = new WalletBeanInfo();
        bean.setMnemoines(WORDS);
        bean.setPwd("old12345");
        // createWallet returns an array whose first element is the address, and it also writes
        // pubkey and keystorepath into the bean.
        assertEquals(ADDR, WalletUtil.createWallet(WXApplication.getInstance(), bean)[0]);
        assertEquals(ADDR, bean.getPubkey());
        String path = bean.getKeystorepath();
        // keystorepath is a file name relative to files/keystore.
        assertTrue(new File(WXApplication.getInstance().getFilesDir(), "keystore/" + path).isFile());
        assertEquals(KEY, WalletUtil.exportPrivateKey("old12345", path));

        // Password change: same file, same address; only the new password opens it.
        bean.setPwd("new12345");
        // A second call with the same bean and a new password reuses the same keystore file, as
        // the next assertions check.
        WalletUtil.createWallet(WXApplication.getInstance(), bean);
        assertEquals(path, bean.getKeystorepath());
        assertEquals(ADDR, bean.getPubkey());
        assertEquals(KEY, WalletUtil.exportPrivateKey("new12345", path));
        // Any exception counts as a refusal; the exact failure type for a wrong password is not
        // pinned down.
        try {
            WalletUtil.exportPrivateKey("old12345", path);
            fail("old password still opens the keystore");
        } catch (Exception expected) {
        }
    }

    /**
     * Each row is an ImageView of a 2×1 bitmap with adjustViewBounds, full width and wrap-content
     * height, so its height is half the list width. Two rows and one divider: for a list 480 px
     * wide, that is 240 + 240 + divider. The helper is called before the first layout, so passing
     * shows the height is worked out at the width the list gets once laid out.
     */
    @Test
    public void listTallAsItsRowsMeasuresEachRowAtTheListsWidth() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        ListView list = new ListView(host.get());
        list.setAdapter(new ArrayAdapter<String>(host.get(), 0, Arrays.asList("a", "b")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView row = new ImageView(getContext());   // twice as wide as tall: its height follows its width, as wrapped text does
                row.setAdjustViewBounds(true);
                row.setImageBitmap(Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                row.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                return row;
            }
        });
        host.get().setContentView(list);
        LvUtil.setListViewHeightBasedOnChildren(list);          // as a screen does in onCreate, before any layout
        host.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getWidth() > 0);
        assertEquals(2 * (list.getWidth() / 2) + list.getDividerHeight(), list.getLayoutParams().height);
    }

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.MD5("abc"));
        assertEquals("377e8043cb8816a7218c5a4c28a9901c", StringUtils.MD5("绿色家园"));
    }

    @Test
    public void jsonCallbackParsesBodiesIntoModels() throws Throwable {
        UserInfoRsp user = parse(UserInfoRsp.class, "{\"code\":\"SUCCESS\",\"message\":\"操作成功\",\"detailMessage\":\"d\","
                + "\"data\":{\"nickname\":\"绿友\",\"energy\":12.5,\"power\":3,\"inviteCode\":\"AB12CD\",\"signInFlag\":true}}");
        assertEquals("SUCCESS", user.getCode());
        assertEquals("操作成功", user.getMsg());
        assertEquals("d", user.getDetailMessage());
        assertEquals("绿友", user.getData().getNickname());
        assertEquals(new BigDecimal("12.5"), user.getData().getEnergy());
        assertEquals("3", user.getData().getPower());
        assertTrue(user.getData().isSignInFlag());
        // Keys are field names: plantCount is read by getCount(), isLocked by isLocked().
        PlantMapRsp map = parse(PlantMapRsp.class, "{\"code\":\"SUCCESS\",\"data\":[{\"location\":\"park\",\"plantCount\":7,\"isLocked\":true}]}");
        assertEquals(Integer.valueOf(7), map.getData().get(0).getCount());
        assertTrue(map.getData().get(0).isLocked());
        // No code and an empty body give what NetUtils turns into "系统繁忙".
        assertEquals("", parse(UserInfoRsp.class, "{}").getCode());
        assertNull(parse(UserInfoRsp.class, ""));
    }

    /**
     * Wraps the JSON in a 200 okhttp3 response with a JSON body and calls convertResponse on a
     * JsonCallback for the type, so conversion runs without any network call. onSuccess is left
     * empty because only conversion is under test.
     */
    private static <T> T parse(Class<T> type, String json) throws Throwable {
        okhttp3.Response http = new okhttp3.Response.Builder().request(new Request.Builder().url("http://app-server.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        return new JsonCallback<T>(type) {
            @Override
            public void onSuccess(Response<T> response) {
            }
        }.convertResponse(http);
    }
}
