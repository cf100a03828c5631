package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * In-memory state and endpoint logic of the stand-in backend.
 * Starts empty; every answer is computed from earlier calls. {@link StandInServer} puts HTTP in
 * front of it; tests may also drive it in-process with {@link #call}.
 */
public class Backend {
    public static final String ROOT_INVITE_CODE = "GREEN1";
    public static final String UNREGISTERED = "该用户未注册，请先注册";
    public static final BigDecimal ENERGY_PER_STEP = new BigDecimal("0.01");
    public static final BigDecimal FERTILIZE = BigDecimal.TEN;      // cost to the giver = gain of the plant
    public static final BigDecimal SHAKE_STEP = new BigDecimal(5);  // n-th re-shake costs 5*n
    public static final BigDecimal SIGN_BONUS = BigDecimal.ONE;     // bubble given by the daily sign-in
    public static final double CARBON_G_PER_STEP = 0.05;
    public static final int MAX_WRONG_PASSWORDS = 5, MAX_WORMS = 3;
    static final String[] LOCATIONS = {"company", "park", "school"};
    static final String[] WORM_TYPES = {"CATERPILLAR", "BEETLE", "APHID"};
    static final Set<String> QUESTION_TYPES = new HashSet<>(Arrays.asList("FUNCTION", "ADVICE", "OTHERS"));

    /** A failure answered as {code, message, detailMessage[, data]}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code, detail;
        final Object data;
        Fail(String code, String msg) { this(code, msg, msg, null); }
        Fail(String code, String msg, String detail, Object data) {
            super(msg, null, false, false);
            this.code = code; this.detail = detail; this.data = data;
        }
    }

    public static class FilePart {
        public final String name, filename, contentType;
        public final byte[] bytes;
        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.bytes = bytes;
        }
    }

    public static class Feedback {
        public final String phoneNo, questionType, detailMessage;
        public final List<FilePart> files;
        Feedback(String phoneNo, String questionType, String detailMessage, List<FilePart> files) {
            this.phoneNo = phoneNo; this.questionType = questionType; this.detailMessage = detailMessage; this.files = files;
        }
    }

    static class User {
        int id, power, wrong, finishCount, cursor;
        String phone, pwd, nick, head = "", invite, fromInvite, publicKey, walletToken, token, device, signDay;
        boolean banned;
        long frozenUntil;
        BigDecimal energy = BigDecimal.ZERO;
        TreeMap<String, Integer> steps = new TreeMap<>();
        Map<Long, BigDecimal> bubbles = new LinkedHashMap<>();
        Set<Integer> bought = new HashSet<>();
        Map<String, Integer> wallets = new LinkedHashMap<>();
        Seed seed;
        Plant plant;
    }

    static class Seed { int id, saleId, shakeCount; String status = "INIT"; long expires; Define last; }

    static class Define {
        final int id; final String name, desc, time, key; final BigDecimal green;
        Define(int id, String name, String desc, String time, int green, String key) {
            this.id = id; this.name = name; this.desc = desc; this.time = time; this.green = new BigDecimal(green); this.key = key;
        }
    }

    static class Plant {
        int id; User owner; Define def; String location, status = "GROWING", showText = "";
        long plantedAt; boolean showFlag;
        BigDecimal current = BigDecimal.ZERO;
        List<int[]> worms = new ArrayList<>(); // {wormId, typeIndex}
    }

    static class Act { User actor; Plant plant; String type; int count = 1; long time; }

    static class Round { int saleId, sum, remain; long begin, end; }

    static class Sms { String code; long expires; }

    /** JSON helpers: one Gson, and ordered maps from key/value pairs. */
    static final class Json {
        static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        static Map<String, Object> m(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            return m;
        }
    }

    static final Define[] DEFINES = {
            new Define(1, "樟树", "四季常青，净化空气的好手", "30天", 50, "camphor"),
            new Define(2, "银杏", "古老的活化石，秋天满树金黄", "45天", 80, "ginkgo"),
            new Define(3, "胡杨", "千年不倒，守护沙漠的勇士", "60天", 100, "poplar"),
            new Define(4, "梭梭", "防风固沙的先锋植物", "40天", 60, "saxaul")};

    final Random rnd = new Random();
    final Map<String, User> byPhone = new LinkedHashMap<>();
    final Map<Integer, User> byId = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>(), retired = new HashMap<>();
    final Map<String, Sms> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Set<String> invites = new HashSet<>(Collections.singleton(ROOT_INVITE_CODE));
    final Map<Integer, Plant> plants = new LinkedHashMap<>();
    final List<Act> acts = new ArrayList<>();
    final Map<Integer, Round> rounds = new HashMap<>();
    final Map<String, BigDecimal> walletBalances = new HashMap<>();
    final Map<String, BigInteger> ethBalances = new HashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, FilePart> files = new HashMap<>();
    final List<String> requests = new ArrayList<>();
    final Set<String> failing = new HashSet<>();
    int userSeq, plantSeq, seedSeq, wormSeq, walletSeq, fileSeq;
    long bubbleSeq, clockOffset;
    long origin = System.currentTimeMillis(), periodMs = 3600_000L, openMs = 1800_000L;
    int seedsPerRound = 5;
    long seedLifeMs = 1800_000L, assetDelayMs = 0;
    String latestVersion, updateContent = "", downloadUrl = "";
    boolean forced;
    String base = "https://app-server.example:8443";
    // per-call context (dispatch is synchronized)
    private String token, okMsg;
    private List<FilePart> parts = Collections.emptyList();

    // ------------------------------------------------------------------ test API

    /** Last SMS code sent to this phone (any type), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }
    public synchronized List<Feedback> feedbacks() { return new ArrayList<>(feedbacks); }
    /** Path of every backend call so far ("rpc:<method>" for JSON-RPC), oldest first (last 5000). */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }
    /** The next call of this path fails as the server's own error does (SERVER_ERROR). */
    public synchronized void failNext(String path) { failing.add(path); }
    /** Newest version offered by /web/checkUpdate; null = the client is always up to date. */
    public synchronized void setUpdate(String version, String content, boolean forcedUpdate, String url) {
        latestVersion = version; updateContent = content == null ? "" : content; forced = forcedUpdate; downloadUrl = url == null ? "" : url;
    }
    public synchronized void setEthBalance(String address, BigInteger wei) { ethBalances.put(address.toLowerCase(), wei); }
    public synchronized BigInteger ethBalance(String address) {
        BigInteger b = ethBalances.get(address.toLowerCase());
        return b == null ? BigInteger.ZERO : b;
    }
    /** Round n (saleId n, from 1) opens at origin+(n-1)*period and stays open openSeconds. Resets all rounds. */
    public synchronized void setSchedule(long originMillis, long periodSeconds, long openSeconds, int seeds) {
        origin = originMillis; periodMs = periodSeconds * 1000; openMs = openSeconds * 1000; seedsPerRound = seeds; rounds.clear();
    }
    public synchronized void setRemainCount(int saleId, int remain) { round(saleId).remain = remain; }
    /** saleId of the round open now, or -1. */
    public synchronized int currentSaleId() { Round r = openRound(); return r == null ? -1 : r.saleId; }
    /** Moves the server clock (rounds, seed expiry, days, sign-in) forward. */
    public synchronized void advanceClock(long seconds) { clockOffset += seconds * 1000; }
    public synchronized long now() { return System.currentTimeMillis() + clockOffset; }
    public synchronized void setSeedLifeSeconds(long s) { seedLifeMs = s * 1000; }
    /** A new plant's assetId stays empty this long (the app then polls /plant/get every 10 s). */
    public synchronized void setAssetDelaySeconds(long s) { assetDelayMs = s * 1000; }
    public synchronized void addInviteCode(String code) { invites.add(code.toUpperCase()); }
    public synchronized BigDecimal energyOf(String phone) { return user(phone).energy; }
    public synchronized void setEnergy(String phone, BigDecimal e) { user(phone).energy = e; }
    public synchronized String tokenOf(String phone) { return user(phone).token; }
    public synchronized int userIdOf(String phone) { return user(phone).id; }
    public synchronized String publicKeyOf(String phone) { return user(phone).publicKey; }
    /** deviceId sent with this user's last register or login. */
    public synchronized String deviceOf(String phone) { return user(phone).device; }
    public synchronized int plantIdOf(String phone) { Plant p = user(phone).plant; return p == null ? -1 : p.id; }
    public synchronized BigDecimal walletBalance(String publicKey) { return bal(publicKey); }
    public synchronized void setBanned(String phone, boolean banned) { user(phone).banned = banned; }
    public synchronized byte[] file(String path) { FilePart f = files.get(path); return f == null ? null : f.bytes; }

    /** Registers (bypassing SMS and invite code) and logs in; returns the token. md5Password may be null. */
    public synchronized String addUser(String phone, String md5Password, String nickname) {
        User u = byPhone.containsKey(phone) ? byPhone.get(phone) : newUser(phone, md5Password, ROOT_INVITE_CODE);
        if (nickname != null) u.nick = nickname;
        login(u);
        return u.token;
    }

    /** Gives the user a planted, growing plant of catalogue entry defineId (1-4) without a sale round. */
    public synchronized int addPlant(String phone, int defineId) {
        User u = user(phone);
        Seed s = new Seed();
        s.id = ++seedSeq; s.status = "TREE"; s.expires = now() + seedLifeMs; s.last = DEFINES[(defineId - 1) % DEFINES.length];
        u.seed = s;
        return newPlant(u, s.last, "company").id;
    }

    /** In-process call: same answer as over HTTP. params: JSON object text (body and query merged), may be null. */
    public synchronized JsonObject call(String path, String token, String params) {
        JsonObject in = params == null || params.trim().isEmpty() ? new JsonObject()
                : com.google.gson.JsonParser.parseString(params).getAsJsonObject();
        return dispatch(path, in, token, new ArrayList<FilePart>());
    }

    synchronized void record(String what) {
        if (requests.size() >= 5000) requests.remove(0);
        requests.add(what);
    }

    User user(String phone) {
        User u = byPhone.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    // ------------------------------------------------------------------ dispatch

    synchronized JsonObject dispatch(String path, JsonObject in, String token, List<FilePart> parts) {
        this.token = token; this.okMsg = "操作成功"; this.parts = parts;
        record(path);
        JsonObject env = new JsonObject();
        try {
            if (failing.remove(path)) throw new Fail("SERVER_ERROR", "服务器错误");
            Object data = route(path, in);
            env.addProperty("code", "SUCCESS");
            env.addProperty("message", okMsg);
            env.addProperty("detailMessage", okMsg);
            if (data != null) env.add("data", Json.GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
            env.addProperty("detailMessage", f.detail);
            if (f.data != null) env.add("data", Json.GSON.toJsonTree(f.data));
        }
        return env;
    }

    private Object route(String path, JsonObject in) {
        switch (path) {
            case "/user/register": return register(in);
            case "/user/passwordLogin": return passwordLogin(in);
            case "/user/phoneLogin": return phoneLogin(in);
            case "/sms/verifyCode": return sendCode(in);
            case "/user/forgetPassword": return forgetPassword(in);
            case "/user/modifyPassword": return modifyPassword(in);
            case "/user/logout": return logout();
            case "/user/get": return userJson(me());
            case "/user/modifyNickName": return modifyNickName(in);
            case "/user/uploadHeadImage": return uploadHeadImage();
            case "/user/sign": return sign();
            case "/user/feedback": return feedback(in);
            case "/web/checkUpdate": return checkUpdate(in);
            case "/web/globalTarget": return globalTarget();
            case "/seed/getSaleInfo": return saleInfo();
            case "/seed/getRemainSaleInfo": return remainSaleInfo();
            case "/seed/buy": return seedBuy(in);
            case "/seed/getLastNew": return lastNew();
            case "/plant/map": return plantMap();
            case "/plant/shake": return shake();
            case "/plant/getShakeStatusInfo": return shakeStatus();
            case "/plant/confirm": return confirm(in);
            case "/plant/get": return plantGet(in);
            case "/plant/clickText": return clickText(in);
            case "/plant/fertilize": return fertilize(in);
            case "/plant/putWorm": return putWorm(in);
            case "/plant/takeWorm": return takeWorm(in);
            case "/plant/getWorms": return wormsJson(plant(in));
            case "/plant/grownup": return grownUp(in);
            case "/plant/daily/simple": return dailySimple(in);
            case "/plant/daily/detail": return dailyDetail(in);
            case "/plant/whatIDo": return whatIDo(in);
            case "/plant/next": return plantNext();
            case "/plant/findPlantByPhoneNo": return findBy(byPhone.get(str(in, "phoneNo")));
            case "/plant/findPlantByUserId": return findBy(byId.get(num(in, "userId", -1)));
            case "/green/uploadSteps": return uploadSteps(in);
            case "/green/getWalkCarbonReduction": return walkCarbon();
            case "/green/getWalkCarbonReductionList": return walkCarbonList(in);
            case "/energy/getEnergyBalance": return energyBalance();
            case "/energy/bubble": return bubbles();
            case "/energy/bubble/click": return clickBubble(in);
            case "/energy/bubble/errorMessage":
                return Json.m("errorMessage", me().bubbles.isEmpty() ? "能量正在生长中，多走几步吧" : "");
            case "/ad/findAd": me(); return null;
            case "/wallet/addUnCenter": return addWallet(in);
            case "/wallet/deleteUnCenter": me().wallets.remove(key(in)); return null;
            case "/wallet/getBalance": me(); return Json.m("balance", plain(bal(key(in))), "publicKey", key(in));
            case "/wallet/transferOut":
            case "/wallet/oneKeyTransfer": return transferOut(in);
            default: throw new Fail("NOT_FOUND", "接口不存在: " + path);
        }
    }

    // ------------------------------------------------------------------ helpers

    static String str(JsonObject in, String k) {
        JsonElement e = in.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int num(JsonObject in, String k, int def) {
        String v = str(in, k);
        if (v.isEmpty()) return def;
        try {
            return new BigDecimal(v).intValue();
        } catch (NumberFormatException x) {
            throw new Fail("ARGUMENT_ERROR", "参数错误", "参数" + k + "格式错误", null);
        }
    }

    static BigDecimal plain(BigDecimal b) { return new BigDecimal(b.stripTrailingZeros().toPlainString()); }
    static String fmt(String f, double d) { return String.format(Locale.US, f, d); }
    String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }
    String stamp(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    String today() { return day(now()); }
    BigDecimal bal(String key) { BigDecimal b = walletBalances.get(key.toLowerCase()); return b == null ? BigDecimal.ZERO : b; }

    String key(JsonObject in) {
        String k = str(in, "publicKey");
        if (k.isEmpty()) throw new Fail("ARGUMENT_ERROR", "参数错误", "钱包地址不能为空", null);
        return k.toLowerCase();
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    String phone(JsonObject in) {
        String p = str(in, "phoneNo");
        if (!p.matches("1\\d{10}")) throw new Fail("ARGUMENT_ERROR", "手机号格式错误", "请输入正确的手机号", null);
        return p;
    }

    User me() {
        if (token == null || token.isEmpty()) throw new Fail("NOT_LOGIN", "", "", null);
        User u = byToken.get(token);
        if (u == null && retired.containsKey(token))
            throw new Fail("USER_AUTH_MULTIPLE_LOGIN", "账号已在其他设备登录", "您的账号已在其他设备登录，如非本人操作请及时修改密码", null);
        if (u == null) throw new Fail("ILLEGAL_REQUEST", "登录已失效，请重新登录");
        if (u.banned) throw new Fail("USER_ILLEGAL", "账号异常", "您的账号存在异常，已被限制使用", null);
        return u;
    }

    // ------------------------------------------------------------------ account

    User newUser(String phone, String pwd, String fromInvite) {
        User u = new User();
        u.id = ++userSeq; u.phone = phone; u.pwd = pwd == null || pwd.isEmpty() ? null : pwd;
        u.nick = "绿友" + phone.substring(phone.length() - 4);
        u.fromInvite = fromInvite;
        do { u.invite = hex(3).toUpperCase(); } while (invites.contains(u.invite));
        invites.add(u.invite);
        u.publicKey = "0x" + hex(20);
        u.walletToken = hex(16);
        byPhone.put(phone, u); byId.put(u.id, u);
        return u;
    }

    Map<String, Object> login(User u) {
        if (u.token != null) { byToken.remove(u.token); retired.put(u.token, u); }
        u.token = hex(16);
        byToken.put(u.token, u);
        return Json.m("appToken", u.token, "walletToken", u.walletToken);
    }

    void checkCode(String phone, String code, String... types) {
        if (code.isEmpty()) throw new Fail("ARGUMENT_ERROR", "请输入验证码", "请输入验证码", null);
        for (String t : types) {
            Sms s = codes.get(phone + "|" + t);
            if (s != null && s.code.equals(code) && now() < s.expires) { codes.remove(phone + "|" + t); return; }
        }
        throw new Fail("VERIFY_CODE_ERROR", "验证码错误或已失效");
    }

    Object sendCode(JsonObject in) {
        String phone = phone(in), type = str(in, "type");
        if (!Arrays.asList("LOGIN", "REGISTER", "FORGET_PASSWORD").contains(type))
            throw new Fail("ARGUMENT_ERROR", "参数错误", "验证码类型错误", null);
        if (type.equals("REGISTER") && byPhone.containsKey(phone)) throw new Fail("USER_EXIST", "该手机号已注册，请直接登录");
        if (type.equals("FORGET_PASSWORD") && !byPhone.containsKey(phone)) throw new Fail("USER_NOT_EXIST", UNREGISTERED);
        Sms s = new Sms();
        s.code = String.format("%06d", rnd.nextInt(1000000));
        s.expires = now() + 10 * 60_000L;
        codes.put(phone + "|" + type, s);
        lastCodes.put(phone, s.code);
        System.out.println("[standin SMS] to " + phone + " (" + type + "): verification code " + s.code);
        okMsg = "验证码已发送";
        return null;
    }

    Object register(JsonObject in) {
        String phone = phone(in);
        if (byPhone.containsKey(phone)) throw new Fail("USER_EXIST", "该手机号已注册，请直接登录");
        String inv = str(in, "fromInviteCode");
        if (inv.isEmpty()) throw new Fail("ARGUMENT_ERROR", "请输入邀请码", "请输入邀请码", null);
        if (!invites.contains(inv.toUpperCase())) throw new Fail("INVITE_CODE_ERROR", "邀请码不存在");
        checkCode(phone, str(in, "verifyCode"), "REGISTER", "LOGIN");
        User u = newUser(phone, str(in, "password"), inv.toUpperCase());
        u.device = str(in, "deviceId");
        okMsg = "注册成功";
        return login(u);
    }

    User loginUser(String phone) {
        User u = byPhone.get(phone);
        if (u == null) throw new Fail("USER_NOT_EXIST", UNREGISTERED);
        if (u.banned) throw new Fail("USER_ILLEGAL", "账号异常", "您的账号存在异常，已被限制登录", null);
        return u;
    }

    Object passwordLogin(JsonObject in) {
        User u = loginUser(phone(in));
        if (now() < u.frozenUntil) throw new Fail("USER_LOGIN_FROZEN", "多次错误，请3小时后再试");
        String pwd = str(in, "password");
        if (u.pwd == null) throw new Fail("PASSWORD_NOT_SET", "该账号未设置密码，请用验证码登录或找回密码");
        if (!u.pwd.equals(pwd)) {
            if (++u.wrong >= MAX_WRONG_PASSWORDS) {
                u.wrong = 0; u.frozenUntil = now() + 3 * 3600_000L;
                throw new Fail("USER_LOGIN_FROZEN", "多次错误，请3小时后再试");
            }
            throw new Fail("PASSWORD_ERROR", "密码错误，还可尝试" + (MAX_WRONG_PASSWORDS - u.wrong) + "次");
        }
        u.wrong = 0; u.device = str(in, "deviceId");
        okMsg = "登录成功";
        return login(u);
    }

    Object phoneLogin(JsonObject in) {
        String phone = phone(in);
        User u = loginUser(phone);
        checkCode(phone, str(in, "verifyCode"), "LOGIN");
        u.device = str(in, "deviceId");
        okMsg = "登录成功";
        return login(u);
    }

    void newPassword(User u, JsonObject in) {
        String p = str(in, "newPassword");
        if (p.isEmpty()) throw new Fail("ARGUMENT_ERROR", "密码不能为空", "密码不能为空", null);
        if (!p.equals(str(in, "confirmNewPassword"))) throw new Fail("ARGUMENT_ERROR", "两次密码输入不一致", "两次密码输入不一致", null);
        u.pwd = p;
    }

    Object forgetPassword(JsonObject in) {
        String phone = phone(in);
        User u = byPhone.get(phone);
        if (u == null) throw new Fail("USER_NOT_EXIST", UNREGISTERED);
        checkCode(phone, str(in, "verifyCode"), "FORGET_PASSWORD");
        newPassword(u, in);
        u.wrong = 0; u.frozenUntil = 0;
        okMsg = "密码重置成功";
        return null;
    }

    Object modifyPassword(JsonObject in) {
        User u = me();
        if (u.pwd == null || !u.pwd.equals(str(in, "oldPassword"))) throw new Fail("PASSWORD_ERROR", "原密码错误");
        newPassword(u, in);
        okMsg = "修改成功";
        return null;
    }

    Object logout() {
        User u = me();
        byToken.remove(u.token);
        u.token = null;
        okMsg = "已退出登录";
        return null;
    }

    boolean signed(User u) { return today().equals(u.signDay); }

    Map<String, Object> userJson(User u) {
        boolean s = signed(u);
        return Json.m("id", u.id, "userId", u.id, "phoneNo", u.phone, "nickname", u.nick, "headImgUrl", u.head,
                "energy", plain(u.energy), "power", u.power, "publicKey", u.publicKey, "inviteCode", u.invite,
                "signInFlag", s, "isSignInFlag", s);
    }

    Object modifyNickName(JsonObject in) {
        User u = me();
        String n = str(in, "newNickName");
        if (n.isEmpty() || n.length() > 20) throw new Fail("ARGUMENT_ERROR", "昵称长度应为1-20个字符", "昵称长度应为1-20个字符", null);
        u.nick = n;
        okMsg = "修改成功";
        return null;
    }

    Object uploadHeadImage() {
        User u = me();
        FilePart f = null;
        for (FilePart p : parts) if (f == null || "file".equals(p.name)) f = p;
        if (f == null || f.bytes.length == 0) throw new Fail("ARGUMENT_ERROR", "请选择图片", "请选择图片", null);
        String ext = f.filename != null && f.filename.lastIndexOf('.') >= 0 ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "/files/head/" + u.id + "_" + (++fileSeq) + ext;
        files.put(path, f);
        u.head = base + path;
        okMsg = "上传成功";
        return u.head;
    }

    Object sign() {
        User u = me();
        if (!signed(u)) {
            u.signDay = today();
            u.power += 1;
            addBubble(u, SIGN_BONUS);
        }
        okMsg = "签到成功";
        return null;
    }

    Object feedback(JsonObject in) {
        User u = me();
        String type = str(in, "questionType"), detail = str(in, "detailMessage");
        if (!QUESTION_TYPES.contains(type)) throw new Fail("ARGUMENT_ERROR", "请选择问题类型", "请选择问题类型", null);
        if (detail.length() < 10) throw new Fail("ARGUMENT_ERROR", "问题描述不少于10个字", "问题描述不少于10个字", null);
        List<FilePart> images = new ArrayList<>();
        for (FilePart p : parts) if ("files".equals(p.name)) images.add(p);
        if (images.size() > 4) throw new Fail("ARGUMENT_ERROR", "最多上传4张图片", "最多上传4张图片", null);
        feedbacks.add(new Feedback(u.phone, type, detail, images));
        okMsg = "感谢您的反馈";
        return null;
    }

    // ------------------------------------------------------------------ version, global

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    Object checkUpdate(JsonObject in) {
        String client = str(in, "clientVersion");
        boolean newer = latestVersion != null && compareVersions(latestVersion, client) > 0;
        boolean f = newer && forced;
        return Json.m("updateContent", newer ? updateContent : "", "currentVersion", newer ? latestVersion : client,
                "forcedUpdateFlag", f, "isForcedUpdateFlag", f, "downloadUrl", newer ? downloadUrl : "");
    }

    double carbonKg(User u) {
        long s = 0;
        for (int v : u.steps.values()) s += v;
        return s * CARBON_G_PER_STEP / 1000;
    }

    Object globalTarget() {
        double kg = 0;
        for (User u : byId.values()) kg += carbonKg(u);
        return Json.m("temperature", "1.5", "carbonTotal", "1000000.00", "currentCarbon", fmt("%.2f", kg));
    }

    // ------------------------------------------------------------------ seeds and rounds

    Round round(int saleId) {
        Round r = rounds.get(saleId);
        if (r == null) {
            r = new Round();
            r.saleId = saleId; r.begin = origin + (saleId - 1) * periodMs; r.end = r.begin + openMs;
            r.sum = r.remain = seedsPerRound;
            rounds.put(saleId, r);
        }
        return r;
    }

    Round openRound() {
        long t = now();
        if (t < origin) return null;
        Round r = round((int) ((t - origin) / periodMs) + 1);
        return t < r.end ? r : null;
    }

    Object saleInfo() {
        Round r = openRound();
        if (r == null) throw new Fail("NO_AVAILABLE", "当前没有进行中的抢种");
        return Json.m("saleId", r.saleId, "sumCount", r.sum, "remainCount", r.remain,
                "remainSeconds", (r.end - now()) / 1000, "beginTime", stamp(r.begin), "endTime", stamp(r.end));
    }

    Object remainSaleInfo() {
        long t = now();
        int next = t < origin ? 1 : (int) ((t - origin) / periodMs) + 2;
        List<Object> list = new ArrayList<>();
        for (int id = next; id < next + 3; id++) {
            Round r = round(id);
            list.add(Json.m("saleId", r.saleId, "sumCount", r.sum, "beginTime", stamp(r.begin)));
        }
        return list;
    }

    String seedStatus(Seed s) {
        if ("INIT".equals(s.status) && now() >= s.expires) s.status = "OVERTIME";
        return s.status;
    }

    Object seedBuy(JsonObject in) {
        User u = me();
        int id = num(in, "saleId", -1);
        if (id < 1) throw new Fail("ARGUMENT_ERROR", "参数错误", "场次不存在", null);
        Round r = round(id);
        long t = now();
        if (t < r.begin) throw new Fail("NO_AVAILABLE", "本轮抢种尚未开始");
        if (t >= r.end) throw new Fail("OUT_OF_DATE", "本轮抢种已结束");
        if (r.remain <= 0) throw new Fail("SOLD_OUT", "种子已被抢光");
        if (u.bought.contains(id)) throw new Fail("REPEAT_BUY", "本轮您已抢到种子");
        if ((u.seed != null && "INIT".equals(seedStatus(u.seed))) || (u.plant != null && "GROWING".equals(u.plant.status)))
            throw new Fail("SEED_EXIST", "您已有种子或正在成长的树苗");
        r.remain--;
        u.bought.add(id);
        Seed s = new Seed();
        s.id = ++seedSeq; s.saleId = id; s.expires = t + seedLifeMs;
        u.seed = s;
        okMsg = "抢种成功";
        return null;
    }

    Object lastNew() {
        User u = me();
        Seed s = u.seed;
        if (s == null) return null;
        return Json.m("seedId", s.id, "status", seedStatus(s), "finishCount", u.finishCount, "shakeCount", s.shakeCount,
                "saleId", s.saleId, "seedExpireTime", stamp(s.expires));
    }

    Seed liveSeed(User u) {
        Seed s = u.seed;
        if (s == null) throw new Fail("NO_SEED", "您还没有种子，快去抢种吧");
        String st = seedStatus(s);
        if (st.equals("OVERTIME")) throw new Fail("SEED_OVERTIME", "种子已过期");
        if (!st.equals("INIT")) throw new Fail("SEED_PLANTED", "种子已经种下了");
        return s;
    }

    Map<String, Object> shakeJson(Seed s) {
        Define d = s.last;
        return Json.m("plantDefineId", d.id, "name", d.name, "description", d.desc, "grownUpTime", d.time,
                "grownUpGreen", d.green.floatValue(), "nextNeedGreen", SHAKE_STEP.multiply(new BigDecimal(s.shakeCount)).floatValue(),
                "imgUrl", base + "/static/plant/" + d.key + ".png", "remainSeconds", (int) ((s.expires - now()) / 1000),
                "seedExpireTime", stamp(s.expires));
    }

    Object shake() {
        User u = me();
        Seed s = liveSeed(u);
        BigDecimal cost = SHAKE_STEP.multiply(new BigDecimal(s.shakeCount));
        if (u.energy.compareTo(cost) < 0)
            throw new Fail("PLANT_USER_INSUFFICIENT_BALANCE", "绿信不足，再摇一次需要" + plain(cost) + "个绿信", "绿信不足",
                    s.last == null ? null : shakeJson(s));
        u.energy = u.energy.subtract(cost);
        Define d;
        do { d = DEFINES[rnd.nextInt(DEFINES.length)]; } while (d == s.last);
        s.last = d;
        s.shakeCount++;
        return shakeJson(s);
    }

    Object shakeStatus() {
        Seed s = liveSeed(me());
        if (s.last == null) throw new Fail("NO_SHAKE", "还没有摇过种子");
        return shakeJson(s);
    }

    Object confirm(JsonObject in) {
        User u = me();
        Seed s = liveSeed(u);
        if (s.last == null) throw new Fail("NO_SHAKE", "请先摇一摇选择种子");
        if (num(in, "plantDefineId", -1) != s.last.id) throw new Fail("ARGUMENT_ERROR", "参数错误", "种子与摇到的不一致", null);
        s.status = "TREE";
        newPlant(u, s.last, str(in, "location"));
        okMsg = "种植成功";
        return null;
    }

    Plant newPlant(User u, Define d, String location) {
        Plant p = new Plant();
        p.id = ++plantSeq; p.owner = u; p.def = d; p.location = location.isEmpty() ? "company" : location;
        p.plantedAt = now();
        plants.put(p.id, p);
        u.plant = p;
        return p;
    }

    // ------------------------------------------------------------------ plants

    Object plantMap() {
        List<Object> list = new ArrayList<>();
        for (String loc : LOCATIONS) {
            int n = 0;
            for (Plant p : plants.values()) if (p.location.equals(loc)) n++;
            boolean locked = !loc.equals("company");
            list.add(Json.m("location", loc, "plantCount", n, "isLocked", locked, "locked", locked));
        }
        return list;
    }

    Plant plant(JsonObject in) {
        me();
        Plant p = plants.get(num(in, "plantId", -1));
        if (p == null) throw new Fail("PLANT_NOT_EXIST", "树苗不存在");
        return p;
    }

    Plant growing(JsonObject in) {
        Plant p = plant(in);
        if (!"GROWING".equals(p.status)) throw new Fail("PLANT_GROWN_UP", "树苗已经长大了");
        return p;
    }

    List<Object> wormsJson(Plant p) {
        List<Object> l = new ArrayList<>();
        for (int[] w : p.worms) l.add(Json.m("wormId", w[0], "type", WORM_TYPES[w[1]]));
        return l;
    }

    Map<String, Object> plantJson(Plant p, User viewer) {
        boolean flag = viewer == p.owner && p.showFlag;
        String asset = now() >= p.plantedAt + assetDelayMs ? String.format("0x%08x%08x", p.id, p.plantedAt & 0xffffffffL) : "";
        return Json.m("id", p.id, "plantId", p.id, "userId", p.owner.id, "plantDefineId", p.def.id, "plantName", p.def.name,
                "status", p.status, "assetId", asset, "location", p.location, "currentEnergy", plain(p.current),
                "needEnergy", plain(p.def.green), "fertilizeEnergy", plain(FERTILIZE),
                "imgUrl", base + "/static/plant/" + p.def.key + ".png", "seedImgUrl", base + "/static/seed/" + p.def.key + ".png",
                "wormList", wormsJson(p), "showFlag", flag, "isShowFlag", flag, "showText", flag ? p.showText : "");
    }

    Object plantGet(JsonObject in) {
        User u = me();
        if (!str(in, "plantId").isEmpty()) return plantJson(plant(in), u);
        return u.plant == null ? null : plantJson(u.plant, u);
    }

    Object clickText(JsonObject in) {
        Plant p = plant(in);
        if (p.owner == me()) { p.showFlag = false; p.showText = ""; }
        return null;
    }

    void log(User actor, Plant p, String type) {
        long t = now();
        for (int i = acts.size() - 1; i >= 0; i--) {
            Act a = acts.get(i);
            if (a.plant != p) continue;
            if (a.actor == actor && a.type.equals(type) && day(a.time).equals(day(t))) {
                acts.remove(i);
                a.count++; a.time = t;
                acts.add(a);
                return;
            }
            break;
        }
        Act a = new Act();
        a.actor = actor; a.plant = p; a.type = type; a.time = t;
        acts.add(a);
    }

    void tell(Plant p, User actor, String text) {
        if (actor == p.owner) return;
        p.showFlag = true;
        p.showText = actor.nick + text;
    }

    Object fertilize(JsonObject in) {
        Plant p = growing(in);
        User u = me();
        if (u.energy.compareTo(FERTILIZE) < 0)
            throw new Fail("FERTILIZE_USER_INSUFFICIENT_BALANCE", "绿信不足", "绿信不足，施肥需要" + plain(FERTILIZE) + "个绿信", null);
        u.energy = u.energy.subtract(FERTILIZE);
        p.current = p.current.add(FERTILIZE).min(p.def.green);
        log(u, p, "FERTILIZE");
        tell(p, u, "帮你施了肥");
        okMsg = "施肥成功";
        return null;
    }

    Object putWorm(JsonObject in) {
        Plant p = growing(in);
        User u = me();
        if (p.owner == u) throw new Fail("WORM_SELF", "不能给自己的树苗放虫");
        if (p.worms.size() >= MAX_WORMS) throw new Fail("WORM_FULL", "虫子已经够多了");
        p.worms.add(new int[]{++wormSeq, rnd.nextInt(WORM_TYPES.length)});
        log(u, p, "PUT_WORM");
        tell(p, u, "在你的树苗上放了虫");
        okMsg = "放虫成功";
        return null;
    }

    Object takeWorm(JsonObject in) {
        Plant p = plant(in);
        User u = me();
        int id = num(in, "wormId", -1);
        for (Iterator<int[]> it = p.worms.iterator(); it.hasNext(); ) {
            if (it.next()[0] == id) {
                it.remove();
                log(u, p, "TAKE_WORM");
                tell(p, u, "帮你驱了虫");
                okMsg = "驱虫成功";
                return null;
            }
        }
        throw new Fail("WORM_NOT_EXIST", "虫子已经被赶走了");
    }

    Object grownUp(JsonObject in) {
        Plant p = growing(in);
        User u = me();
        if (p.owner != u) throw new Fail("NOT_OWNER", "只能收取自己的树苗");
        if (p.current.compareTo(p.def.green) < 0) throw new Fail("PLANT_NOT_GROWN", "树苗还没有长大");
        p.status = "GROWN_UP";
        if (u.seed != null) u.seed.status = "FINISH";
        u.finishCount++;
        log(u, p, "WAREHOUSE");
        okMsg = "已收进仓库";
        return null;
    }

    /** Actions matching (with types given, of those types only), newest first, cut to page (1-based) of size. */
    List<Act> page(JsonObject in, Plant plant, User actorOnOthers, String... types) {
        int page = Math.max(1, num(in, "page", 1)), size = Math.max(1, num(in, "size", 20));
        List<String> only = Arrays.asList(types);
        List<Act> all = new ArrayList<>();
        for (int i = acts.size() - 1; i >= 0; i--) {
            Act a = acts.get(i);
            if (!only.isEmpty() && !only.contains(a.type)) continue;
            if (plant != null ? a.plant == plant : a.actor == actorOnOthers && a.plant.owner != actorOnOthers) all.add(a);
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Groups day-ordered entries into rows of one day each: {month, data:[...]}. */
    static Map<String, Object> rows(List<Map<String, Object>> items) {
        List<Object> rows = new ArrayList<>();
        List<Object> cur = null;
        Object month = null;
        for (Map<String, Object> it : items) {
            if (cur == null || !it.get("month").equals(month)) {
                month = it.get("month");
                cur = new ArrayList<>();
                rows.add(Json.m("month", month, "data", cur));
            }
            cur.add(it);
        }
        return Json.m("rows", rows);
    }

    Object dailySimple(JsonObject in) {
        Plant p = plant(in);
        List<Object> rows = new ArrayList<>();
        // The growth grid names care actions only: a collect is left to the detail timeline.
        for (Act a : page(in, p, null, "FERTILIZE", "PUT_WORM", "TAKE_WORM")) {
            boolean master = a.actor == p.owner;
            rows.add(Json.m("userId", a.actor.id, "nickname", a.actor.nick, "headImgUrl", a.actor.head, "type", a.type,
                    "count", a.count, "masterDo", master, "isMasterDo", master));
        }
        return Json.m("rows", rows);
    }

    Object dailyDetail(JsonObject in) {
        Plant p = plant(in);
        User u = me();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Act a : page(in, p, null)) {
            String who = a.actor == u ? "ME" : a.actor == p.owner ? "MASTER" : "FRIEND";
            items.add(Json.m("month", day(a.time), "type", a.type, "count", a.count, "who", who, "updateTime", stamp(a.time),
                    "userId", a.actor.id, "nickname", a.actor.nick, "headImgUrl", a.actor.head));
        }
        return rows(items);
    }

    Object whatIDo(JsonObject in) {
        User u = me();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Act a : page(in, null, u)) {
            User o = a.plant.owner;
            items.add(Json.m("month", day(a.time), "nickname", o.nick, "headImgUrl", o.head, "type", a.type, "count", a.count,
                    "createTime", stamp(a.time), "userId", o.id, "plantId", a.plant.id));
        }
        return rows(items);
    }

    Map<String, Object> nextJson(User o, User viewer) {
        return Json.m("userId", o.id, "phoneNo", o.phone, "nickname", o.nick, "headImgUrl", o.head, "plant", plantJson(o.plant, viewer));
    }

    Object plantNext() {
        User u = me();
        List<User> others = new ArrayList<>();
        for (User o : byId.values()) if (o != u && o.plant != null) others.add(o);
        if (others.isEmpty()) return null;
        return nextJson(others.get(u.cursor++ % others.size()), u);
    }

    Object findBy(User o) {
        User u = me();
        if (o == null) throw new Fail("USER_NOT_EXIST", "该用户不存在");
        return o.plant == null ? null : nextJson(o, u);
    }

    // ------------------------------------------------------------------ steps and energy

    void addBubble(User u, BigDecimal e) {
        if (e.signum() > 0) u.bubbles.put(++bubbleSeq, e);
    }

    Object uploadSteps(JsonObject in) {
        User u = me();
        int steps = num(in, "steps", -1);
        if (steps < 0) throw new Fail("ARGUMENT_ERROR", "参数错误", "步数错误", null);
        String d = today();
        Integer prev = u.steps.get(d);
        int before = prev == null ? 0 : prev;
        if (steps > before) {
            u.steps.put(d, steps);
            addBubble(u, ENERGY_PER_STEP.multiply(new BigDecimal(steps - before)));
        }
        okMsg = "上传成功";
        return null;
    }

    Object walkCarbon() {
        User u = me();
        Integer t = u.steps.get(today());
        double g = (t == null ? 0 : t) * CARBON_G_PER_STEP, kg = carbonKg(u);
        return Json.m("walkCarbonReductionToday", g, "walkCarbonReductionTotal", kg,
                "walkCarbonReductionTodayStr", fmt("%.2f", g), "walkCarbonReductionTotalStr", fmt("%.2f", kg));
    }

    Object walkCarbonList(JsonObject in) {
        User u = me();
        int page = Math.max(1, num(in, "page", 1)), size = Math.max(1, num(in, "size", 20));
        List<String> days = new ArrayList<>(u.steps.descendingKeySet());
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(days.size(), page * size); i++) {
            int s = u.steps.get(days.get(i));
            rows.add(Json.m("steps", s, "businessDate", days.get(i), "carbonReduction", (float) (s * CARBON_G_PER_STEP)));
        }
        return Json.m("rows", rows);
    }

    Object energyBalance() {
        User u = me();
        double kg = carbonKg(u);
        return Json.m("energyBalance", u.energy.doubleValue(), "carbonReductionTotal", kg,
                "energyBalanceStr", u.energy.setScale(4, BigDecimal.ROUND_DOWN).toPlainString(), "carbonReductionTotalStr", fmt("%.2f", kg));
    }

    Object bubbles() {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : me().bubbles.entrySet())
            l.add(Json.m("bubbleId", e.getKey(), "bubbleEnergy", plain(e.getValue())));
        return l;
    }

    Object clickBubble(JsonObject in) {
        User u = me();
        String id = str(in, "bubbleId");
        BigDecimal e = id.matches("\\d+") ? u.bubbles.remove(Long.parseLong(id)) : null;
        if (e == null) throw new Fail("BUBBLE_NOT_EXIST", "该能量已被收取或不存在");
        u.energy = u.energy.add(e);
        okMsg = "收取成功";
        return Json.m("bubbleEnergy", plain(e), "energy", plain(u.energy));
    }

    // ------------------------------------------------------------------ wallets

    Object addWallet(JsonObject in) {
        User u = me();
        String k = key(in);
        Integer id = u.wallets.get(k);
        if (id == null) u.wallets.put(k, id = ++walletSeq);
        return Json.m("walletId", id);
    }

    Object transferOut(JsonObject in) {
        User u = me();
        String k = key(in);
        if (u.energy.signum() <= 0) throw new Fail("INSUFFICIENT_BALANCE", "中心钱包余额为0，无法转出");
        walletBalances.put(k, bal(k).add(u.energy));
        u.energy = BigDecimal.ZERO;
        okMsg = "转出成功";
        return null;
    }
}
