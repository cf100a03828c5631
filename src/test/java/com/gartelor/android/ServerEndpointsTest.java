/*
 * Drives the app's RequestTool calls against the `server` backend from AppTestBase and checks what
 * the app's own models parse from each answer. Every call goes through ask or ok, which build a
 * listener, fill the request from alternating key/value pairs in onParams, and block until
 * onFinish. The tests change server state directly (clock, sale schedule, energy, update info) to
 * reach edge cases, then read the result back through the app's requests. The current token lives
 * in UserUtils and is shared by every later call, so the order of logins and token swaps inside a
 * test matters.
 */
package com.gartelor.android;

import com.gartelor.android.ethwallet.Web3Connection;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.CheckVersionRsp;
import com.gartelor.android.model.DaySimple;
import com.gartelor.android.model.EnergyBalance;
import com.gartelor.android.model.GetBubbleRsp;
import com.gartelor.android.model.GetLastNewRsp;
import com.gartelor.android.model.GetSaleInfoRsp;
import com.gartelor.android.model.PlantInfo;
import com.gartelor.android.model.PlantNextRsp;
import com.gartelor.android.model.PlantShakeRsp;
import com.gartelor.android.model.RegistResponse;
import com.gartelor.android.model.RemainSaleInfoRsp;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.model.WalkCarbonReductionListRsp;
import com.gartelor.android.model.WalkCarbonReductionRsp;
import com.gartelor.android.model.WhatIDoResponse;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.Urls;
import com.gartelor.android.util.DateUtil;
import com.gartelor.android.util.UserUtils;

import org.junit.Test;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Backend;

import static com.gartelor.android.util.StringUtils.MD5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each group of stand-in endpoints answers the app's own RequestTool calls with bodies its models parse. */
public class ServerEndpointsTest extends AppTestBase {
    /**
     * Two phone numbers used as separate accounts; in account() only A is registered, so B covers
     * the unregistered-phone replies.
     */
    static final String A = "13900000001", B = "13900000002";

    /**
     * Has the shape of RequestTool's (tag, listener) methods, so method references fit directly;
     * calls with other signatures are adapted with lambdas, as in the raw GET test and the bubble
     * click.
     */
    interface Req<T> { void send(ContextTag tag, NetUtils.OnGetNetDataListener<T> listener); }

    /**
     * Filled by ask's listener: code and msg come from the body on success or from onFail's
     * arguments, and done is set only by onFinish, which is what ask waits on.
     */
    static class Answer<T> { T body; String code, msg; boolean done; }

    /** Sends the request tagged with the Application, with these params from onParams, and waits for the answer. */
    <T> Answer<T> ask(Req<T> req, final Object... kv) throws Exception {
        final Answer<T> a = new Answer<>();
        req.send(WXApplication.getInstance(), new NetUtils.OnGetNetDataListener<T>() {
            // The varargs are read as key, value, key, value; an odd count throws at kv[i + 1],
            // and no arguments leave the map as the request built it.
            @Override public Map onParams(Map p) { for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]); return p; }
            // The cast means every T passed here must extend BaseResponse; onSuccess can still
            // carry a code other than SUCCESS, which plant() relies on.
            @Override public void onSuccess(T t) { a.body = t; a.code = ((BaseResponse) t).getCode(); a.msg = ((BaseResponse) t).getMsg(); }
            @Override public void onFail(String code, String msg) { a.code = code; a.msg = msg; }
            @Override public void onFinish() { a.done = true; }
        });
        // Returns only after onFinish has run, so both the success and the failure path must reach
        // onFinish.
        await(() -> a.done);
        return a;
    }

    <T> T ok(Req<T> req, Object... kv) throws Exception {
        Answer<T> a = ask(req, kv);
        // Uses the server's message as the assertion text, so a failing call reports why; the body
        // is returned only once the code is SUCCESS.
        assertEquals(a.msg, "SUCCESS", a.code);
        return a.body;
    }

    UserInfoRsp.UserInfo me() throws Exception { return ok(RequestTool::queryUserInfo).getData(); }

    /** LoginActivity's password login. */
    Answer<RegistResponse> pwdLogin(String phone, String pwd) throws Exception {
        // The password is sent as its MD5 hash with an empty verify code, as the password login
        // form sends it.
        return ask(RequestTool::normalLogin, "phoneNo", phone, "password", MD5(pwd), "verifyCode", "", "deviceId", WXApplication.deviceID);
    }

    @Test
    public void getQueryValueArrivesWhole() throws Exception {
        loginAs(A);
        // The value holds an ampersand, equals sign, hash and non-ASCII text; reading the nickname
        // back whole shows none of them split or cut the GET query.
        ok((tag, l) -> NetUtils.getRequest(tag, Urls.MODIFY_NICKNAME, BaseResponse.class, l, null), "newNickName", "小绿 & Co=1 #2");
        assertEquals("小绿 & Co=1 #2", me().getNickname());
    }

    @Test
    public void account() throws Exception {
        String dev = WXApplication.deviceID, code;
        ok(RequestTool::sendVerifyCode, "phoneNo", A, "deviceId", dev, "type", "REGISTER");
        // Uses the code the server last issued to A, and the returned app token becomes the
        // session for every following call.
        String token = ok(RequestTool::register, "phoneNo", A, "verifyCode", server.lastCode(A), "password", MD5("pass1111"),
                "fromInviteCode", Backend.ROOT_INVITE_CODE, "publicKey", "", "privateKey", "").getData().getAppToken();
        UserUtils.setUserToken(token);
        UserInfoRsp.UserInfo u = me();
        assertEquals(0, u.getEnergy().signum());
        // A fresh account has a generated key of 0x plus 40 lowercase hex digits, an invite code,
        // and is not yet signed in.
        assertTrue(u.getPublicKey().matches("0x[0-9a-f]{40}") && !u.getInviteCode().isEmpty() && !u.isSignInFlag());
        ok(RequestTool::userSign);
        // Signing in twice the same day must still answer SUCCESS.
        ok(RequestTool::userSign);
        ok(RequestTool::modifyNickName, "newNickName", "小绿");
        u = me();
        assertTrue(u.isSignInFlag());
        assertEquals("小绿", u.getNickname());

        File img = new File(WXApplication.getInstance().getCacheDir(), "a.png");
        // The bytes begin with the PNG signature so the upload carries image-like content; the URL
        // it returns must then appear in the user info.
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        String url = ok(RequestTool::uploadHeadImage, "file", img).getData();
        assertEquals(url, me().getHeadImgUrl());
        ok(RequestTool::feedback, "files", Collections.singletonList(img), "questionType", "ADVICE", "detailMessage", "希望可以种更多种类的树苗");
        assertEquals(1, server.feedbacks().get(0).files.size());

        ok(RequestTool::modifyPwd, "oldPassword", MD5("pass1111"), "newPassword", MD5("pass2222"), "confirmNewPassword", MD5("pass2222"));
        // The old password fails; the fifth wrong try freezes the login, even for the right password.
        for (int i = 0; i < 4; i++) assertEquals("PASSWORD_ERROR", pwdLogin(A, "pass1111").code);
        assertEquals("USER_LOGIN_FROZEN", pwdLogin(A, "pass1111").code);
        assertEquals("USER_LOGIN_FROZEN", pwdLogin(A, "pass2222").code);
        // A reset lifts it, and the app logs in with the new password and the code just used.
        ok(RequestTool::sendVerifyCode, "phoneNo", A, "deviceId", dev, "type", "FORGET_PASSWORD");
        // Kept because the same code is sent twice: to reset the password and again with the
        // password login that follows.
        code = server.lastCode(A);
        ok(RequestTool::forgetPwd, "phoneNo", A, "verifyCode", code, "newPassword", MD5("pass3333"), "confirmNewPassword", MD5("pass3333"));
        // This token is kept to show it stops working once a quick login issues a newer one.
        String old = ok(RequestTool::normalLogin, "phoneNo", A, "password", MD5("pass3333"), "verifyCode", code, "deviceId", dev).getData().getAppToken();

        // A quick login elsewhere makes the older token a multiple login.
        ok(RequestTool::sendVerifyCode, "phoneNo", A, "deviceId", dev, "type", "LOGIN");
        token = ok(RequestTool::quickLogin, "phoneNo", A, "verifyCode", server.lastCode(A), "deviceId", dev).getData().getAppToken();
        UserUtils.setUserToken(old);
        assertEquals("USER_AUTH_MULTIPLE_LOGIN", ask(RequestTool::queryUserInfo).code);
        UserUtils.setUserToken(token);
        // After logout the token is refused as an illegal request, and the app's own login state
        // is left cleared.
        ok(RequestTool::loginOut);
        assertEquals("ILLEGAL_REQUEST", ask(RequestTool::queryUserInfo).code);
        assertFalse(UserUtils.isLogin());
        // Unregistered phones get the message that turns the login screen to register mode.
        ok(RequestTool::sendVerifyCode, "phoneNo", B, "deviceId", dev, "type", "LOGIN");
        // Only the message is compared here, since that is what switches the login screen to
        // register mode.
        assertEquals(Backend.UNREGISTERED, ask(RequestTool::quickLogin, "phoneNo", B, "verifyCode", server.lastCode(B), "deviceId", dev).msg);
        assertEquals(Backend.UNREGISTERED, pwdLogin(B, "pass1111").msg);
    }

    @Test
    public void version() throws Exception {
        // With no update configured the content is an empty string rather than null.
        assertEquals("", ok(RequestTool::checkUpdate, "clientType", "ANDROID", "clientVersion", "1.0.0823").getData().getUpdateContent());
        server.setUpdate("1.0.0901", "新增树种", true, "http://app-server.example:8443/app.apk");
        CheckVersionRsp.VersionRsp v = ok(RequestTool::checkUpdate, "clientType", "ANDROID", "clientVersion", "1.0.0823").getData();
        // The four fields are joined so a single assertion checks content, version, forced flag
        // and download URL together.
        assertEquals("新增树种|1.0.0901|true|http://app-server.example:8443/app.apk",
                v.getUpdateContent() + "|" + v.getCurrentVersion() + "|" + v.isForcedUpdateFlag() + "|" + v.getDownloadUrl());
    }

    @Test
    public void seeds() throws Exception {
        GetSaleInfoRsp.Rsp sale = ok(RequestTool::getSaleInfo).getData();
        assertEquals(server.currentSaleId(), sale.getSaleId());
        // The default schedule offers 5 seeds, all still unsold, with time left on the sale.
        assertTrue(sale.getSumCount() == 5 && sale.getRemainCount() == 5 && sale.getRemainSeconds() > 0);
        List<RemainSaleInfoRsp.Rsp> next = ok(RequestTool::getRemainSaleInfo).getData();
        assertEquals(3, next.size());
        assertEquals(Integer.valueOf(5), next.get(0).getSumCount());
        // The begin time must format as HH:MM for the upcoming-sales list.
        assertTrue(DateUtil.getHHMM(next.get(0).getBeginTime()).matches("\\d\\d:\\d\\d"));

        loginAs(A);
        // Before any purchase there is no last seed, so data is null rather than an error.
        assertNull(ok(RequestTool::getLastNew).getData());
        ok(RequestTool::seedBuy, "saleId", sale.getSaleId());
        GetLastNewRsp.LastNewRsp seed = ok(RequestTool::getLastNew).getData();
        assertEquals("INIT 0 0", seed.getStatus() + " " + seed.getShakeCount() + " " + seed.getFinishCount());
        // One purchase takes the remaining count from 5 to 4.
        assertEquals(4, ok(RequestTool::getSaleInfo).getData().getRemainCount());
        server.advanceClock(1800);
        // Moving the clock on without planting turns the bought seed OVERTIME.
        assertEquals("OVERTIME", ok(RequestTool::getLastNew).getData().getStatus());

        // A new schedule starting now, with sale 1 left with nothing to sell, so B's purchase is
        // refused as SOLD_OUT.
        server.setSchedule(server.now(), 3600, 1800, 5);
        server.setRemainCount(1, 0);
        loginAs(B);
        assertEquals("SOLD_OUT", ask(RequestTool::seedBuy, "saleId", 1).code);
        server.advanceClock(1800);
        // Once the clock moves past sale 1 no sale is open, buying sale 1 is OUT_OF_DATE, and sale
        // 2 is not yet available.
        assertEquals("NO_AVAILABLE", ask(RequestTool::getSaleInfo).code);
        assertEquals("OUT_OF_DATE", ask(RequestTool::seedBuy, "saleId", 1).code);
        assertEquals("NO_AVAILABLE", ask(RequestTool::seedBuy, "saleId", 2).code);
    }

    @Test
    public void plant() throws Exception {
        loginAs(B);
        // B gets a plant of its own; its id is used later to read B's action history.
        int other = server.addPlant(B, 2);
        loginAs(A);
        ok(RequestTool::seedBuy, "saleId", server.currentSaleId());
        PlantShakeRsp.Rsp shook = ok(RequestTool::plantShake).getData();
        // The shake offers a tree with 5 as its next energy step and a countdown, and
        // shakeStatusInfo must return the same tree.
        assertTrue(!shook.getName().isEmpty() && shook.getNextNeedGreen() == 5f && shook.getRemainSeconds() > 0);
        assertEquals(shook.getPlantDefineId(), ok(RequestTool::shakeStatusInfo).getData().getPlantDefineId());
        // A re-shake without energy comes to onSuccess with its code and the last result.
        Answer<PlantShakeRsp> poor = ask(RequestTool::plantShake);
        assertEquals("PLANT_USER_INSUFFICIENT_BALANCE", poor.code);
        // Even with the balance error, the body holds the earlier shake result, so the offered
        // tree stays on screen.
        assertEquals(shook.getPlantDefineId(), poor.body.getData().getPlantDefineId());
        ok(RequestTool::plantConfirm, "location", "company", "plantDefineId", shook.getPlantDefineId());
        assertEquals("TREE", ok(RequestTool::getLastNew).getData().getStatus());
        PlantInfo mine = ok(RequestTool::plantGet).getData();
        int id = mine.getId();
        assertTrue("GROWING".equals(mine.getStatus()) && !mine.getAssetId().isEmpty() && mine.getWormList().isEmpty());
        // The new plant needs exactly the grown-up energy the shake showed; compareTo ignores
        // BigDecimal scale.
        assertEquals(0, mine.getNeedEnergy().compareTo(new BigDecimal(shook.getGrownUpGreen())));
        assertEquals(Integer.valueOf(2), ok(RequestTool::plantMap).getData().get(0).getCount());

        // B visits A's garden: found by next, phone and user id; fertilizes once it has energy, puts a worm.
        UserUtils.setUserToken(server.tokenOf(B));
        PlantNextRsp.Data next = ok(RequestTool::plantNext).getData();
        assertEquals(A + " " + id, next.getPhoneNo() + " " + next.getPlant().getId());
        assertEquals(Integer.valueOf(id), ok(RequestTool::findPlantByPhoneNo, "phoneNo", A).getData().getPlant().getId());
        // An unknown phone number answers USER_NOT_EXIST.
        assertEquals("USER_NOT_EXIST", ask(RequestTool::findPlantByPhoneNo, "phoneNo", "13999999999").code);
        assertEquals(Integer.valueOf(id), ok(RequestTool::findPlantByUserId, "userId", server.userIdOf(A)).getData().getPlant().getId());
        Answer<BaseResponse> poorB = ask(RequestTool::plantFertilize, "plantId", id);
        assertEquals("FERTILIZE_USER_INSUFFICIENT_BALANCE", poorB.code);
        // The balance error carries a non-empty message for the app to show.
        assertFalse(poorB.msg.isEmpty());
        server.setEnergy(B, new BigDecimal(100));
        ok(RequestTool::plantFertilize, "plantId", id);
        ok(RequestTool::plantPutWorm, "plantId", id);
        assertEquals(1, ok(RequestTool::plantGetWorms, "plantId", id).getData().size());
        // The newest record for B's own plant is the worm just put on A's plant, tagged with A's
        // user id.
        WhatIDoResponse.What did = ok(RequestTool::plantWhatIDO, "plantId", other, "page", 1, "size", 20).getData().getRows().get(0).getData().get(0);
        assertEquals("PUT_WORM " + server.userIdOf(A), did.getType() + " " + did.getUserId());
        // Seen from B, the newest daily detail on A's plant is marked as done by ME.
        assertEquals("ME", ok(RequestTool::plantDailyDetail, "plantId", id, "page", 1, "size", 20).getData().getRows().get(0).getData().get(0).getWho());

        // A sees the energy, the worm and the note; takes the worm and grows the plant up.
        UserUtils.setUserToken(server.tokenOf(A));
        mine = ok(RequestTool::plantGet).getData();
        // B's single fertilize left A's plant at 10 energy, one worm and the note flag set.
        assertTrue(mine.getCurrentEnergy().intValue() == 10 && mine.getWormList().size() == 1 && mine.isShowFlag());
        ok(RequestTool::clickText, "plantId", id);
        // Opening the note clears the flag.
        assertFalse(ok(RequestTool::plantGet).getData().isShowFlag());
        DaySimple.Rsp1 last = ok(RequestTool::plantDailySimple, "plantId", id, "page", 1, "size", 5).getData().getRows().get(0);
        assertTrue(last.getUserId() == server.userIdOf(B) && "PUT_WORM".equals(last.getType()) && !last.isMasterDo());
        // The worm id comes from the snapshot read before clickText, which still lists it.
        ok(RequestTool::plantTakeWorm, "plantId", id, "wormId", mine.getWormList().get(0).getWormId());
        server.setEnergy(A, new BigDecimal(1000));
        // Each pass re-reads the plant, because `mine` is a snapshot and the loop ends only when
        // the server reports enough energy.
        while (mine.getCurrentEnergy().compareTo(mine.getNeedEnergy()) < 0) {
            ok(RequestTool::plantFertilize, "plantId", id);
            mine = ok(RequestTool::plantGet).getData();
        }
        ok(RequestTool::treeGrowUp, "plantId", id);
        mine = ok(RequestTool::plantGet, "plantId", id).getData();
        assertTrue(!"GROWING".equals(mine.getStatus()) && mine.getWormList().isEmpty());
        // Growing up takes the plant out of GROWING, clears its worms and marks the last seed
        // FINISH.
        assertEquals("FINISH", ok(RequestTool::getLastNew).getData().getStatus());
    }

    @Test
    public void energyAndSteps() throws Exception {
        // StepService may upload with no token: an unlisted code with an empty message.
        Answer<BaseResponse> anon = ask(RequestTool::uploadSteps, "steps", 1000, "clientType", "ANDROID");
        assertEquals("NOT_LOGIN", anon.code);
        // The message is empty, so the app cannot rely on it for this code.
        assertEquals("", anon.msg);
        loginAs(A);
        ok(RequestTool::uploadSteps, "steps", 1000, "clientType", "ANDROID");
        WalkCarbonReductionRsp.Rsp carbon = ok(RequestTool::getWalkCarbonReduction).getData();
        // 1000 steps give 50.00 for today and 0.05 in total as formatted strings.
        assertEquals("50.00 0.05", carbon.getWalkCarbonReductionTodayStr() + " " + carbon.getWalkCarbonReductionTotalStr());
        WalkCarbonReductionListRsp.Row row = ok(RequestTool::getWalkCarbonReductionList, "page", 1, "size", 20).getData().getRows().get(0);
        // The business date is today's local date in yyyy-MM-dd, and the same 50 appears as a
        // plain number.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 1000 50.0", row.getBusinessDate() + " " + row.getSteps() + " " + row.getCarbonReduction());
        List<GetBubbleRsp.BubbleInfo> bubbles = ok(RequestTool::getEnergyBubble).getData();
        // The first bubble holds 10 energy; compareTo makes scale irrelevant.
        assertEquals(0, bubbles.get(0).getBubbleEnergy().compareTo(BigDecimal.TEN));
        final Long bubble = bubbles.get(0).getBubbleId();
        // clickEnergyBubble takes the bubble id as an extra argument, so the lambda fits it to Req
        // and the same click can be sent twice.
        Req<BaseResponse> click = (tag, l) -> RequestTool.clickEnergyBubble(tag, l, bubble);
        ok(click);
        EnergyBalance.Rsp e = ok(RequestTool::getEnergyBalance).getData();
        // Claiming the bubble shows as 10.0, as 10.0000 in the formatted string, and leaves the
        // carbon total at 0.05.
        assertEquals("10.0 10.0000 0.05", e.getEnergyBalance() + " " + e.getEnergyBalanceStr() + " " + e.getCarbonReductionTotalStr());
        assertEquals(0, me().getEnergy().compareTo(BigDecimal.TEN));
        Answer<BaseResponse> again = ask(click);
        assertNotEquals("SUCCESS", again.code);
        // A second click on the same bubble fails, with a message for the user.
        assertFalse(again.msg.isEmpty());
    }

    @Test
    public void wallet() throws Exception {
        String addr = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
        loginAs(A);
        assertTrue(ok(RequestTool::createWallet, "publicKey", addr).getData().getWalletId() > 0);
        // A new wallet's balance prints as 0.
        assertEquals("0", ok(RequestTool::getWalletBalance, "publicKey", addr).getData().getBalance().toString());
        server.setEnergy(A, new BigDecimal("12.5"));
        ok(RequestTool::oneKeyTransfer, "publicKey", addr);
        assertEquals("12.5", ok(RequestTool::getWalletBalance, "publicKey", addr).getData().getBalance().toString());
        // One-key transfer moves the whole 12.5 energy into the wallet and leaves the user with
        // none.
        assertEquals(0, me().getEnergy().signum());
        ok(RequestTool::deleteWallet, "publicKey", addr);
        // The Ethereum node's eth_getBalance, as MineFragment reads it.
        server.setEthBalance(addr, new BigInteger("1500000000000000000"));
        // 1.5 × 10^18 wei divided by 10^18 is 1.5 ether, which getBalance prints with seven
        // decimal places.
        assertEquals("1.5000000", new Web3Connection().getBalance(addr));
    }
}
