/*
 * Central table of server addresses. BASE_URL is prefixed onto every endpoint path, so pointing
 * the app at another server means changing that one constant. ETHEREUM_URL and BLOCK_CHAIN_INFO
 * stand apart and are not combined with any path here. Every value is a compile-time constant
 * expression, so classes such as RequestTool inline it when compiled, and changing one requires
 * recompiling those callers.
 */
package com.gartelor.android.net;

/**
 * Endpoints group by their first path segment: /user, /sms, /wallet, /web, /seed, /plant, /energy,
 * /green and /ad.
 */
public class Urls {
    /**
     * Uses plain http with an explicit port and is not combined with any endpoint path in this
     * class.
     */
    public static final String ETHEREUM_URL = "http://203.0.113.10:8545";

    /**
     * Has no trailing slash, so every path below starts with '/'. For example, BASE_URL +
     * "/user/get" forms the query-user-info address. Adding a slash here would put a double slash
     * into every endpoint.
     */
    public static final String BASE_URL = "https://app-server.example:8443";


    /**
     * Unlike BASE_URL this one ends with '/', so anything appended to it must not begin with a
     * slash.
     */
    public static final String BLOCK_CHAIN_INFO = "http://chain-info.example/";

    // 注册
    public static final String USER_REGISTER = BASE_URL + "/user/register";
    //登录
    public static final String LOGIN = BASE_URL + "/user/passwordLogin";
    // verify-code登录
    public static final String PHONE_LOGIN = BASE_URL + "/user/phoneLogin";
    // password登录
    public static final String PWD_LOGIN = BASE_URL + "/user/passwordLogin";
    // 退出登录
    public static final String LOGIN_OUT = BASE_URL + "/user/logout";
    // 获取验证码
    public static final String SEND_VERIFY_CODE = BASE_URL + "/sms/verifyCode";
    // 创建钱包
    public static final String CREATE_WALLET = BASE_URL + "/wallet/addUnCenter";
    // 删除钱包
    public static final String DELETE_WALLET = BASE_URL + "/wallet/deleteUnCenter";
    // 修改昵称
    public static final String MODIFY_NICKNAME = BASE_URL + "/user/modifyNickName";
    // 忘记密码
    public static final String FORGET_PWD = BASE_URL + "/user/forgetPassword";
    // 修改密码
    public static final String MODIFY_PWD = BASE_URL + "/user/modifyPassword";
    // 查询用户信息
    public static final String QUERY_USER_INFO = BASE_URL + "/user/get";
    // 检查更新
    public static final String UPDATE = BASE_URL + "/web/checkUpdate";
    //获取最新消息
    public static final String GET_LAST_NEW = BASE_URL + "/seed/getLastNew";
    //获取销售信息
    public static final String GET_SALE_INFO = BASE_URL + "/seed/getSaleInfo";
    //获取剩余销售信息
    public static final String REMAIN_SALE_INFO = BASE_URL + "/seed/getRemainSaleInfo";
    //获取全球目标
    public static final String GLOBAL_TARGET = BASE_URL + "/web/globalTarget";
    //获取钱包余额
    public static final String GET_BALANCE = BASE_URL + "/wallet/getBalance";
    //一键转出
    public static final String TRANSFER_OUT = BASE_URL + "/wallet/transferOut";
    //点击购买
    public static final String SEED_BUY = BASE_URL + "/seed/buy";
    //我的树苗（地图）
    public static final String PLANT_MAP = BASE_URL + "/plant/map";
    //获取气泡信息
    public static final String GET_ENERGY_BUBBLE = BASE_URL + "/energy/bubble";
    //点击气泡
    public static final String CLICK_ENERGY_BUBBLE = BASE_URL + "/energy/bubble/click";
    //获取气泡错误提示
    public static final String GET_BUBBLE_ERROR_MESSAGE = BASE_URL + "/energy/bubble/errorMessage";
    // 摇一摇
    public static final String PLANT_SHAKE = BASE_URL + "/plant/shake";
    //上传运动数据
    public static final String UPLOAD_STEP = BASE_URL + "/green/uploadSteps";
    //获取能量余额
    public static final String GET_ENERGY_BALANCE = BASE_URL + "/energy/getEnergyBalance";
    //确认种植
    public static final String PLANT_CONFIRM = BASE_URL + "/plant/confirm";
    //查看树苗
    public static final String PLANT_GET = BASE_URL + "/plant/get";
    //树苗每日简要信息
    public static final String PLANT_DAILY_SIMPLE = BASE_URL + "/plant/daily/simple";
    //树苗每日详情
    public static final String PLANT_DAILY_DETAIL = BASE_URL + "/plant/daily/detail";
    //我做了什么
    public static final String PLANT_WHAT_IDO = BASE_URL + "/plant/whatIDo";
    //获取步行减碳量
    public static final String GET_WALK_CARBON_REDUCTION = BASE_URL + "/green/getWalkCarbonReduction";
    //抓虫
    public static final String PLANT_TAKE_WORM = BASE_URL + "/plant/takeWorm";
    //放虫
    public static final String PLANT_PUT_WORM = BASE_URL + "/plant/putWorm";
    //获取虫数量
    public static final String PLANT_GET_WORMS = BASE_URL + "/plant/getWorms";
    //获取步行减碳列表
    public static final String GET_WALK_CARBON_REDUCTION_LIST = BASE_URL + "/green/getWalkCarbonReductionList";
    //获取摇树信息
    public static final String SHAKE_STATUS_INFO = BASE_URL + "/plant/getShakeStatusInfo";
    //树施肥
    public static final String PLANT_FERTILIZE = BASE_URL + "/plant/fertilize";
    //树长成
    public static final String TREE_UP = BASE_URL + "/plant/grownup";
    //下一棵树信息
    public static final String PLANT_NEXT = BASE_URL + "/plant/next";
    //通过手机号获取树信息
    public static final String FIND_PLANT_BY_PHONE_NO = BASE_URL + "/plant/findPlantByPhoneNo";
    //上传头像
    public static final String UPLOAD_HEAD_IMAGE = BASE_URL + "/user/uploadHeadImage";
    //通过用户ID获取树信息
    public static final String FIND_PLANT_BY_USER_ID = BASE_URL + "/plant/findPlantByUserId";
    //点击文字
    public static final String CLICK_TEXT = BASE_URL + "/plant/clickText";
    //用户签到
    public static final String USER_SIGN = BASE_URL + "/user/sign";
    //查询广告信息
    public static final String FIND_AD = BASE_URL + "/ad/findAd";
    //意见反馈
    public static final String FEEDBACK = BASE_URL + "/user/feedback";
}
