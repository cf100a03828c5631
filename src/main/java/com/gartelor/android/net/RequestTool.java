/*
 * Static wrappers that turn each app action into a single NetUtils call. Each one picks the
 * endpoint constant from Urls, the transport (postRequest, getRequest or uploadFile) and the model
 * class the reply is parsed into, then passes the caller's ContextTag and listener straight
 * through. Only clickEnergyBubble adds data of its own, a query string. The other postRequest and
 * getRequest calls pass null as the last argument, so any request parameters come from outside
 * this class. Every method returns void, so results reach the caller only through the listener.
 */
package com.gartelor.android.net;

import com.gartelor.android.model.AdRsp;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.CheckVersionRsp;
import com.gartelor.android.model.CreateWalletResponse;
import com.gartelor.android.model.DailyDetailResponse;
import com.gartelor.android.model.DaySimple;
import com.gartelor.android.model.EnergyBalance;
import com.gartelor.android.model.GetBubbleErrorMessageRsp;
import com.gartelor.android.model.GetBubbleRsp;
import com.gartelor.android.model.GetLastNewRsp;
import com.gartelor.android.model.GetSaleInfoRsp;
import com.gartelor.android.model.GlobalTargetRsp;
import com.gartelor.android.model.PlantGetRsp;
import com.gartelor.android.model.PlantMapRsp;
import com.gartelor.android.model.PlantNextRsp;
import com.gartelor.android.model.PlantShakeRsp;
import com.gartelor.android.model.PlantWormsRsp;
import com.gartelor.android.model.RegistResponse;
import com.gartelor.android.model.RemainSaleInfoRsp;
import com.gartelor.android.model.UploadHeadImageRsp;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.model.WalkCarbonReductionListRsp;
import com.gartelor.android.model.WalkCarbonReductionRsp;
import com.gartelor.android.model.WalletBalanceRsp;
import com.gartelor.android.model.WhatIDoResponse;

/**
 * Holds no fields, so it keeps no state between calls. Each method fires one independent request,
 * and any ordering between requests is left to the callers.
 */
public class RequestTool {

    /**
     * 注册
     *
     * @param tag
     * @param dataListener
     */
    public static void register(ContextTag tag, NetUtils.OnGetNetDataListener<RegistResponse> dataListener) {
        // Parses the reply as RegistResponse, the same model normalLogin and quickLogin use, so
        // one listener implementation can handle all three.
        NetUtils.postRequest(tag, Urls.USER_REGISTER, RegistResponse.class, dataListener, null);
    }

    /**
     * 密码登录
     *
     * @param tag
     * @param dataListener
     */
    public static void normalLogin(ContextTag tag, NetUtils.OnGetNetDataListener<RegistResponse> dataListener) {
        // Targets PWD_LOGIN rather than Urls.LOGIN. Both constants resolve to the same
        // /user/passwordLogin path, so either reaches the same endpoint.
        NetUtils.postRequest(tag, Urls.PWD_LOGIN, RegistResponse.class, dataListener, null);
    }

    /**
     * 普通用户快捷登录
     *
     * @param tag
     * @param dataListener
     */
    public static void quickLogin(ContextTag tag, NetUtils.OnGetNetDataListener<RegistResponse> dataListener) {
        // Posts to /user/phoneLogin, the verify-code login path. The code itself is requested
        // separately through sendVerifyCode.
        NetUtils.postRequest(tag, Urls.PHONE_LOGIN, RegistResponse.class, dataListener, null);
    }

    /**
     * 登出
     *
     * @param tag
     * @param dataListener
     */
    public static void loginOut(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Logout is parsed only into BaseResponse; no model-specific data comes back.
        NetUtils.postRequest(tag, Urls.LOGIN_OUT, BaseResponse.class, dataListener, null);
    }

    /**
     * 查询用户信息
     *
     * @param tag
     * @param dataListener
     */
    public static void queryUserInfo(ContextTag tag, NetUtils.OnGetNetDataListener<UserInfoRsp> dataListener) {
        // The only /user endpoint in this class sent with getRequest. Every other user call is
        // either posted or uploaded.
        NetUtils.getRequest(tag, Urls.QUERY_USER_INFO, UserInfoRsp.class, dataListener, null);
    }

    /**
     * 获取验证码
     *
     * @param tag
     * @param dataListener
     */
    public static void sendVerifyCode(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.SEND_VERIFY_CODE, BaseResponse.class, dataListener, null);
    }

    /**
     * 忘记密码
     *
     * @param tag
     * @param dataListener
     */
    public static void forgetPwd(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Forget-password and modify-password hit different endpoints, /user/forgetPassword and
        // /user/modifyPassword, but both yield only a BaseResponse.
        NetUtils.postRequest(tag, Urls.FORGET_PWD, BaseResponse.class, dataListener, null);
    }

    /**
     * 修改昵称
     *
     * @param tag
     * @param dataListener
     */
    public static void modifyNickName(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Posts to /user/modifyNickName. The new nickname is not passed into this method.
        NetUtils.postRequest(tag, Urls.MODIFY_NICKNAME, BaseResponse.class, dataListener, null);
    }

    /**
     * 修改密码
     *
     * @param tag
     * @param dataListener
     */
    public static void modifyPwd(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.MODIFY_PWD, BaseResponse.class, dataListener, null);
    }

    /**
     * 创建钱包
     *
     * @param tag
     * @param dataListener
     */
    public static void createWallet(ContextTag tag, NetUtils.OnGetNetDataListener<CreateWalletResponse> dataListener) {
        // The only wallet call with its own reply model, CreateWalletResponse. deleteWallet and
        // oneKeyTransfer both parse into BaseResponse.
        NetUtils.postRequest(tag, Urls.CREATE_WALLET, CreateWalletResponse.class, dataListener, null);
    }

    /**
     * 删除钱包
     *
     * @param tag
     * @param dataListener
     */
    public static void deleteWallet(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.DELETE_WALLET, BaseResponse.class, dataListener, null);
    }

    /**
     * 一键转出
     *
     * @param tag
     * @param dataListener
     */
    public static void oneKeyTransfer(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Posts to /wallet/transferOut. No amount or destination is added here, so whatever the
        // transfer needs is supplied outside this method.
        NetUtils.postRequest(tag, Urls.TRANSFER_OUT, BaseResponse.class, dataListener, null);
    }

    /**
     * 检查新版本
     *
     * @param tag
     * @param dataListener
     */
    public static void checkUpdate(ContextTag tag, NetUtils.OnGetNetDataListener<CheckVersionRsp> dataListener) {
        // The version check is posted even though it only reads, and its reply is parsed into
        // CheckVersionRsp.
        NetUtils.postRequest(tag, Urls.UPDATE, CheckVersionRsp.class, dataListener, null);
    }

    /**
     * 获取钱包余额
     *
     * @param tag
     * @param dataListener
     */
    public static void getWalletBalance(ContextTag tag, NetUtils.OnGetNetDataListener<WalletBalanceRsp> dataListener) {
        // The balance is read with postRequest, unlike most read-only calls here such as
        // getSaleInfo or plantGet, which use getRequest. The verb has to match the server route,
        // so it cannot be switched freely.
        NetUtils.postRequest(tag, Urls.GET_BALANCE, WalletBalanceRsp.class, dataListener, null);
    }

    /**
     * 获取销售信息
     *
     * @param tag
     * @param dataListener
     */
    public static void getSaleInfo(ContextTag tag, NetUtils.OnGetNetDataListener<GetSaleInfoRsp> dataListener) {
        NetUtils.getRequest(tag, Urls.GET_SALE_INFO, GetSaleInfoRsp.class, dataListener, null);
    }

    /**
     * 获取最新消息
     *
     * @param tag
     * @param dataListener
     */
    public static void getLastNew(ContextTag tag, NetUtils.OnGetNetDataListener<GetLastNewRsp> dataListener) {
        NetUtils.getRequest(tag, Urls.GET_LAST_NEW, GetLastNewRsp.class, dataListener, null);
    }

    /**
     * 获取全球目标
     *
     * @param tag
     * @param dataListener
     */
    public static void getGlobalTarget(ContextTag tag, NetUtils.OnGetNetDataListener<GlobalTargetRsp> dataListener) {
        NetUtils.getRequest(tag, Urls.GLOBAL_TARGET, GlobalTargetRsp.class, dataListener, null);
    }

    /**
     * 获取剩余销售信息
     *
     * @param tag
     * @param dataListener
     */
    public static void getRemainSaleInfo(ContextTag tag, NetUtils.OnGetNetDataListener<RemainSaleInfoRsp> dataListener) {
        // getSaleInfo and this call hit separate /seed endpoints and parse into different models.
        // A screen showing both figures therefore needs two requests.
        NetUtils.getRequest(tag, Urls.REMAIN_SALE_INFO, RemainSaleInfoRsp.class, dataListener, null);
    }

    /**
     * 点击购买
     *
     * @param tag
     * @param dataListener
     */
    public static void seedBuy(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Buying returns only a BaseResponse, so updated sale figures have to be fetched with a
        // separate call such as getRemainSaleInfo.
        NetUtils.postRequest(tag, Urls.SEED_BUY, BaseResponse.class, dataListener, null);
    }

    /**
     * 我的树苗（地图）
     *
     * @param tag
     * @param dataListener
     */
    public static void plantMap(ContextTag tag, NetUtils.OnGetNetDataListener<PlantMapRsp> dataListener) {
        // The map of the user's saplings is read with getRequest from /plant/map into PlantMapRsp.
        NetUtils.getRequest(tag, Urls.PLANT_MAP, PlantMapRsp.class, dataListener, null);
    }

    /**
     * 摇一摇
     *
     * @param tag
     * @param dataListener
     */
    public static void plantShake(ContextTag tag, NetUtils.OnGetNetDataListener<PlantShakeRsp> dataListener) {
        // plantShake and shakeStatusInfo both parse into PlantShakeRsp. This one posts to
        // /plant/shake, while the other reads /plant/getShakeStatusInfo with getRequest.
        NetUtils.postRequest(tag, Urls.PLANT_SHAKE, PlantShakeRsp.class, dataListener, null);
    }

    /**
     * 获取气泡信息
     *
     * @param tag
     * @param dataListener
     */
    public static void getEnergyBubble(ContextTag tag, NetUtils.OnGetNetDataListener<GetBubbleRsp> dataListener) {
        // Reads bubble data with getRequest into GetBubbleRsp. clickEnergyBubble is the call that
        // takes a single bubble id.
        NetUtils.getRequest(tag, Urls.GET_ENERGY_BUBBLE, GetBubbleRsp.class, dataListener, null);
    }

    /**
     * 点击气泡
     *
     * @param tag
     * @param dataListener
     * @param id 气泡ID
     */
    public static void clickEnergyBubble(ContextTag tag, NetUtils.OnGetNetDataListener dataListener, Long id) {
        // The only method that builds its own query. The id is concatenated onto the URL, so for
        // id 42 the request goes to BASE_URL + "/energy/bubble/click?bubbleId=42". A null id
        // becomes the text "null" through string concatenation. The listener parameter is a raw
        // type, so any listener compiles here, and the reply is parsed as BaseResponse.
        NetUtils.postRequest(tag, Urls.CLICK_ENERGY_BUBBLE + "?bubbleId=" + id, BaseResponse.class, dataListener, null);
    }

    /**
     * 获取气泡错误提示
     *
     * @param tag
     * @param dataListener
     */
    public static void getBubbleErrorMessage(ContextTag tag, NetUtils.OnGetNetDataListener<GetBubbleErrorMessageRsp> dataListener) {
        // Error prompts for bubbles come from their own endpoint, /energy/bubble/errorMessage,
        // read with getRequest.
        NetUtils.getRequest(tag, Urls.GET_BUBBLE_ERROR_MESSAGE, GetBubbleErrorMessageRsp.class, dataListener, null);
    }

    /**
     * 上传运动数据
     *
     * @param tag
     * @param dataListener
     */
    public static void uploadSteps(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Posts to /green/uploadSteps. The step data itself is not passed into this method.
        NetUtils.postRequest(tag, Urls.UPLOAD_STEP, BaseResponse.class, dataListener, null);
    }

    /**
     * 获取能量余额
     *
     * @param tag
     * @param dataListener
     */
    public static void getEnergyBalance(ContextTag tag, NetUtils.OnGetNetDataListener<EnergyBalance> dataListener) {
        // Read with getRequest and parsed straight into the EnergyBalance model.
        NetUtils.getRequest(tag, Urls.GET_ENERGY_BALANCE, EnergyBalance.class, dataListener, null);
    }


    /**
     * 确认种植
     *
     * @param tag
     * @param dataListener
     */
    public static void plantConfirm(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Confirming a planting posts to /plant/confirm and yields only a BaseResponse.
        NetUtils.postRequest(tag, Urls.PLANT_CONFIRM, BaseResponse.class, dataListener, null);
    }

    /**
     * 查看树苗
     *
     * @param tag
     * @param dataListener
     */
    public static void plantGet(ContextTag tag, NetUtils.OnGetNetDataListener<PlantGetRsp> dataListener) {
        // Reads the current sapling with getRequest into PlantGetRsp.
        NetUtils.getRequest(tag, Urls.PLANT_GET, PlantGetRsp.class, dataListener, null);
    }

    /**
     * 树苗每日简要信息
     *
     * @param tag
     * @param dataListener
     */
    public static void plantDailySimple(ContextTag tag, NetUtils.OnGetNetDataListener<DaySimple> dataListener) {
        // The daily simple and detail calls are both posts on the sibling paths
        // /plant/daily/simple and /plant/daily/detail. They differ only in the model they parse
        // into, DaySimple versus DailyDetailResponse.
        NetUtils.postRequest(tag, Urls.PLANT_DAILY_SIMPLE, DaySimple.class, dataListener, null);
    }

    /**
     * 树苗每日详情
     *
     * @param tag
     * @param dataListener
     */
    public static void plantDailyDetail(ContextTag tag, NetUtils.OnGetNetDataListener<DailyDetailResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.PLANT_DAILY_DETAIL, DailyDetailResponse.class, dataListener, null);
    }

    /**
     * 我做了什么
     *
     * @param tag
     * @param dataListener
     */
    public static void plantWhatIDO(ContextTag tag, NetUtils.OnGetNetDataListener<WhatIDoResponse> dataListener) {
        // Posts to /plant/whatIDo and parses the reply into WhatIDoResponse.
        NetUtils.postRequest(tag, Urls.PLANT_WHAT_IDO, WhatIDoResponse.class, dataListener, null);
    }

    /**
     * 获取步行减碳量
     *
     * @param tag
     * @param dataListener
     */
    public static void getWalkCarbonReduction(ContextTag tag, NetUtils.OnGetNetDataListener<WalkCarbonReductionRsp> dataListener) {
        // The single walk-carbon-reduction figure is fetched with getRequest, while
        // getWalkCarbonReductionList uses postRequest. Both live under /green.
        NetUtils.getRequest(tag, Urls.GET_WALK_CARBON_REDUCTION, WalkCarbonReductionRsp.class, dataListener, null);
    }

    /**
     * 抓虫
     *
     * @param tag
     * @param dataListener
     */
    public static void plantTakeWorm(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Taking and putting a worm both post and return only a BaseResponse. The current worm
        // count is read separately through plantGetWorms.
        NetUtils.postRequest(tag, Urls.PLANT_TAKE_WORM, BaseResponse.class, dataListener, null);
    }


    /**
     * 放虫
     *
     * @param tag
     * @param dataListener
     */
    public static void plantPutWorm(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.PLANT_PUT_WORM, BaseResponse.class, dataListener, null);
    }

    /**
     * 获取虫数量
     *
     * @param tag
     * @param dataListener
     */
    public static void plantGetWorms(ContextTag tag, NetUtils.OnGetNetDataListener<PlantWormsRsp> dataListener) {
        // Worm counts are read with getRequest from /plant/getWorms into PlantWormsRsp.
        NetUtils.getRequest(tag, Urls.PLANT_GET_WORMS, PlantWormsRsp.class, dataListener, null);
    }

    /**
     * 获取步行减碳列表
     *
     * @param tag
     * @param dataListener
     */
    public static void getWalkCarbonReductionList(ContextTag tag, NetUtils.OnGetNetDataListener<WalkCarbonReductionListRsp> dataListener) {
        // The list form is posted, unlike its single-value counterpart, and it parses into
        // WalkCarbonReductionListRsp.
        NetUtils.postRequest(tag, Urls.GET_WALK_CARBON_REDUCTION_LIST, WalkCarbonReductionListRsp.class, dataListener, null);
    }

    /**
     * 获取摇树信息
     *
     * @param tag
     * @param dataListener
     */
    public static void shakeStatusInfo(ContextTag tag, NetUtils.OnGetNetDataListener<PlantShakeRsp> dataListener) {
        // Reuses PlantShakeRsp, so the listener type matches the one used for plantShake.
        NetUtils.getRequest(tag, Urls.SHAKE_STATUS_INFO, PlantShakeRsp.class, dataListener, null);
    }

    /**
     * 给树施肥
     *
     * @param tag
     * @param dataListener
     */
    public static void plantFertilize(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Fertilizing and growing up both post to /plant endpoints and return only a BaseResponse.
        NetUtils.postRequest(tag, Urls.PLANT_FERTILIZE, BaseResponse.class, dataListener, null);
    }

    /**
     * 树长成
     *
     * @param tag
     * @param dataListener
     */
    public static void treeGrowUp(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.TREE_UP, BaseResponse.class, dataListener, null);
    }

    /**
     * 获取下一棵树信息
     *
     * @param tag
     * @param dataListener
     */
    public static void plantNext(ContextTag tag, NetUtils.OnGetNetDataListener<PlantNextRsp> dataListener) {
        // plantNext, findPlantByPhoneNo and findPlantByUserId all parse into PlantNextRsp, so one
        // listener implementation can serve all three. Only this one uses getRequest.
        NetUtils.getRequest(tag, Urls.PLANT_NEXT, PlantNextRsp.class, dataListener, null);
    }

    /**
     * 通过手机号获取树信息
     *
     * @param tag
     * @param dataListener
     */
    public static void findPlantByPhoneNo(ContextTag tag, NetUtils.OnGetNetDataListener<PlantNextRsp> dataListener) {
        // Looks up a plant by posting to /plant/findPlantByPhoneNo. The phone number is not passed
        // into this method.
        NetUtils.postRequest(tag, Urls.FIND_PLANT_BY_PHONE_NO, PlantNextRsp.class, dataListener, null);
    }

    /**
     * 上传头像
     *
     * @param tag
     * @param dataListener
     */
    public static void uploadHeadImage(ContextTag tag, NetUtils.OnGetNetDataListener<UploadHeadImageRsp> dataListener) {
        // Uses uploadFile instead of postRequest, and that call takes no trailing parameter
        // argument. The file to send is not chosen by this method.
        NetUtils.uploadFile(tag, Urls.UPLOAD_HEAD_IMAGE, UploadHeadImageRsp.class, dataListener);
    }

    /**
     * 通过用户ID获取树信息
     *
     * @param tag
     * @param dataListener
     */
    public static void findPlantByUserId(ContextTag tag, NetUtils.OnGetNetDataListener<PlantNextRsp> dataListener) {
        // Same reply model as findPlantByPhoneNo, but posted to /plant/findPlantByUserId.
        NetUtils.postRequest(tag, Urls.FIND_PLANT_BY_USER_ID, PlantNextRsp.class, dataListener, null);
    }

    /**
     * 点击文字
     *
     * @param tag
     * @param dataListener
     */
    public static void clickText(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        NetUtils.postRequest(tag, Urls.CLICK_TEXT, BaseResponse.class, dataListener, null);
    }

    /**
     * 用户签到
     *
     * @param tag
     * @param dataListener
     */
    public static void userSign(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Sign-in posts to /user/sign and yields only a BaseResponse.
        NetUtils.postRequest(tag, Urls.USER_SIGN, BaseResponse.class, dataListener, null);
    }

    /**
     * 查询广告信息
     *
     * @param tag
     * @param dataListener
     */
    public static void getAd(ContextTag tag, NetUtils.OnGetNetDataListener<AdRsp> dataListener) {
        // Ad lookup is posted rather than read with getRequest, and its reply is parsed into
        // AdRsp.
        NetUtils.postRequest(tag, Urls.FIND_AD, AdRsp.class, dataListener, null);
    }

    /**
     * 意见反馈
     *
     * @param tag
     * @param dataListener
     */
    public static void feedback(ContextTag tag, NetUtils.OnGetNetDataListener<BaseResponse> dataListener) {
        // Like uploadHeadImage, this goes through uploadFile, but the reply is parsed only as a
        // BaseResponse.
        NetUtils.uploadFile(tag, Urls.FEEDBACK, BaseResponse.class, dataListener);
    }
}
