// Stand-in for the app's backend API server: account, login, SMS/captcha, security, profile, certification, push settings.
// SMS codes are printed to stdout ("SMS to <phone>: <code>"). A certification is reviewed once
// mm.cert.review.ms (default 3000) has passed: a valid ID number (checksum) passes, otherwise it is rejected.
package mmserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class AccountApi {
    private static final SecureRandom RND = new SecureRandom();
    private final Store store;
    /** captcha uuid → digits */
    private final Map<String, String> captchas = new HashMap<>();
    /** phone|type → SMS code (types: 1 register, 2 login, 3 forgot, 4 bind third party, n1/n2/n3 logged-in checks) */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** phones that passed forgetPasswordVerifyCode */
    private final Map<String, Boolean> forgetVerified = new HashMap<>();
    /** uid|type → phone verified by smsCodeVerifyCode */
    private final Map<String, String> verified = new HashMap<>();

    private AccountApi(Store store) {
        this.store = store;
    }

    static void register(MockServer s) {
        System.setProperty("java.awt.headless", "true");
        AccountApi a = new AccountApi(s.store);
        s.route("common/captchaImage", r -> a.captcha());
        s.route("user/sendSms", a::sendSms);
        s.route("user/passwordReg", a::passwordReg);
        s.route("user/regOrLogin", a::regOrLogin);
        s.route("user/passwordLogin", a::passwordLogin);
        s.route("user/wxAuthLogin", r -> a.thirdLogin("wxOpenid", r.param("openid")));
        s.route("user/aliAuthLogin", r -> a.thirdLogin("aliUserId", r.param("aliUserId")));
        s.route("user/getAliLoginSign", r -> a.aliSign());
        s.route("user/bindPhoneSms", r -> a.send(phone(r.param("phone")), "4"));
        s.route("user/otherBindPhoneLogin", a::otherBindPhoneLogin);
        s.route("user/forgetPasswordVerifyCode", a::forgetVerify);
        s.route("user/forgetPassword", a::forgetPassword);
        s.route("user/sendSmsNeedLogin", a::sendSmsNeedLogin);
        s.route("user/smsCodeVerifyCode", a::smsCodeVerifyCode);
        s.route("user/updatePassword", a::updatePassword);
        s.route("user/updatePhone", a::updatePhone);
        s.route("user/getUserDetail", r -> userInfo(a.store, r.requireUser(), r.user()));
        s.route("user/checkRyOnlineStatus", r -> userInfo(a.store, r.requireUser(), r.user()));
        s.route("user/getUserDetailByUid", r -> userInfo(a.store, a.store.need("users", r.param("uid"), "用户不存在"), r.user()));
        s.route("user/editUserInfo", a::editUserInfo);
        s.route("userCertification/submitCert", a::submitCert);
        s.route("userCertification/queryCertInfo", a::queryCertInfo);
        s.route("messagePushSet/getPushSet", r -> a.pushSet(r.requireUser()));
        s.route("messagePushSet/pushSet", a::savePushSet);
    }

    // ---- captcha + SMS ----

    private Object captcha() throws Exception {
        String code = String.format("%04d", RND.nextInt(10000));
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 120, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RND.nextInt(200), RND.nextInt(200), RND.nextInt(200)));
            g.drawLine(RND.nextInt(120), RND.nextInt(40), RND.nextInt(120), RND.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), RND.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 30 + RND.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        captchas.put(uuid, code);
        // The four-digit captcha answer is printed to stdout with its uuid. A local tester can
        // read it there and pass it to user/sendSms as imgVerifyCode.
        System.out.println("captcha " + uuid + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("img", Base64.getEncoder().encodeToString(out.toByteArray()));
        o.addProperty("uuid", uuid);
        return o;
    }

    private static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw new ApiError("400", "请输入正确的手机号");
        return p;
    }

    private String send(String phone, String type) {
        String code = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    private void checkSms(String phone, String type, String code) {
        String want = smsCodes.get(phone + "|" + type);
        if (want == null || !want.equals(code)) throw new ApiError("400", "验证码错误");
        smsCodes.remove(phone + "|" + type);
    }

    private Object sendSms(Req r) {
        String phone = phone(r.param("phone")), type = r.param("type", "");
        if (type.equals("1") || type.equals("2")) {
            String uuid = r.param("uuid", ""), img = r.param("imgVerifyCode", "");
            if (!img.equalsIgnoreCase(captchas.getOrDefault(uuid, "-")))
                throw new ApiError("400", "图形验证码错误");
        }
        JsonObject u = store.find("users", "phone", phone);
        if (type.equals("1") && u != null) throw new ApiError("203", "该手机号已注册，请直接登录");
        if (type.equals("3") && u == null) throw new ApiError("400", "该手机号未注册");
        if (!type.matches("[123]")) throw new ApiError("400", "验证码类型错误");
        return send(phone, type);
    }

    // ---- registration and login ----

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        String id = store.nextId("users");
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("nickName", "用户" + phone.substring(7));
        u.addProperty("avatarUrl", store.filesUrl() + "seed-avatar-" + id + ".png");
        for (String f : new String[]{"sex", "birth", "city", "brief", "token", "wxOpenid", "aliUserId"}) u.addProperty(f, "");
        u.addProperty("userType", "0");
        u.addProperty("wallet", "0.00");
        return store.insert("users", u);
    }

    /** The login answer: the user's own UserBean with a token (kept for the user, made on first login). */
    private Object login(JsonObject u) {
        if (empty(s(u, "token"))) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return userInfo(store, u, u);
    }

    private Object passwordReg(Req r) {
        String phone = phone(r.param("phone")), pwd = r.param("password", "");
        if (store.find("users", "phone", phone) != null) throw new ApiError("203", "该手机号已注册，请直接登录");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError("400", "密码长度为6-20位");
        checkSms(phone, "1", r.param("code"));
        newUser(phone).addProperty("password", pwd);
        return null;
    }

    private Object regOrLogin(Req r) {
        String phone = phone(r.param("phone"));
        checkSms(phone, "2", r.param("code"));
        JsonObject u = store.find("users", "phone", phone);
        return login(u != null ? u : newUser(phone));
    }

    private Object passwordLogin(Req r) {
        JsonObject u = store.find("users", "phone", r.param("phone"));
        if (u == null || empty(s(u, "password")) || !s(u, "password").equals(r.param("password")))
            throw new ApiError("400", u != null && empty(s(u, "password")) ? "未设置密码，请使用验证码登录" : "手机号或密码错误");
        return login(u);
    }

    private Object thirdLogin(String field, String key) {
        JsonObject u = empty(key) ? null : store.find("users", field, key);
        if (u == null) throw new ApiError("500", "请先绑定手机号");
        return login(u);
    }

    private Object aliSign() throws Exception {
        String content = "apiname=com.alipay.account.auth&app_id=mm-local&method=alipay.open.auth.sdk.code.get"
                + "&target_id=" + UUID.randomUUID().toString().replace("-", "") + "&timestamp=" + Store.now();
        StringBuilder sign = new StringBuilder();
        // The sign is an unkeyed SHA-256 hex digest of the content, with app_id fixed at
        // "mm-local". Alipay's SDK expects an auth string signed with the merchant's RSA key
        // (sign_type RSA or RSA2), so this string only has the right shape and would not pass
        // Alipay's own check.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes("UTF-8"))) sign.append(String.format("%02x", b));
        JsonObject o = new JsonObject();
        o.addProperty("authInfoStr", content + "&sign_type=SHA256&sign=" + sign);
        return o;
    }

    private Object otherBindPhoneLogin(Req r) {
        String phone = phone(r.param("phone")), key = r.param("thirdKey", "");
        if (empty(key)) throw new ApiError("400", "缺少第三方账号");
        checkSms(phone, "4", r.param("smsCode"));
        JsonObject u = store.find("users", "phone", phone);
        if (u == null) u = newUser(phone);
        u.addProperty("2".equals(r.param("thirdType")) ? "aliUserId" : "wxOpenid", key);
        return login(u);
    }

    private Object forgetVerify(Req r) {
        String phone = phone(r.param("phone"));
        checkSms(phone, "3", r.param("code"));
        forgetVerified.put(phone, true);
        return null;
    }

    private Object forgetPassword(Req r) {
        String phone = phone(r.param("phone")), pwd = r.param("password", "");
        JsonObject u = store.find("users", "phone", phone);
        if (u == null || forgetVerified.remove(phone) == null) throw new ApiError("400", "请先验证手机号");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError("400", "密码长度为6-20位");
        u.addProperty("password", pwd);
        return null;
    }

    // ---- logged-in security ----

    private Object sendSmsNeedLogin(Req r) {
        JsonObject u = r.requireUser();
        String phone = phone(r.param("phone")), type = r.param("type", "");
        if (!type.matches("[123]")) throw new ApiError("400", "验证码类型错误");
        if (!type.equals("3") && !phone.equals(s(u, "phone"))) throw new ApiError("400", "请使用当前绑定的手机号");
        if (type.equals("3") && store.find("users", "phone", phone) != null) throw new ApiError("203", "该手机号已被绑定");
        return send(phone, "n" + type);
    }

    private Object smsCodeVerifyCode(Req r) {
        JsonObject u = r.requireUser();
        String phone = phone(r.param("phone")), type = r.param("type", "");
        checkSms(phone, "n" + type, r.param("smsCode"));
        verified.put(s(u, "id") + "|" + type, phone);
        return "验证成功";
    }

    private Object updatePassword(Req r) {
        JsonObject u = r.requireUser();
        String pwd = r.param("password", "");
        if (verified.get(s(u, "id") + "|1") == null) throw new ApiError("400", "请先验证手机号");
        if (!pwd.equals(r.param("confirmPassword"))) throw new ApiError("400", "两次输入的密码不一致");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError("400", "密码长度为6-20位");
        verified.remove(s(u, "id") + "|1");
        u.addProperty("password", pwd);
        return "密码修改成功";
    }

    private Object updatePhone(Req r) {
        JsonObject u = r.requireUser();
        String phone = phone(r.param("phone"));
        if (!phone.equals(verified.get(s(u, "id") + "|3")) || verified.get(s(u, "id") + "|2") == null)
            throw new ApiError("400", "请先验证手机号");
        if (store.find("users", "phone", phone) != null) throw new ApiError("400", "该手机号已被绑定");
        verified.remove(s(u, "id") + "|2");
        verified.remove(s(u, "id") + "|3");
        u.addProperty("phone", phone);
        return "修改成功";
    }

    // ---- profile ----

    /** The UserBean answer for user u as seen by viewer (own view adds phone, wallet, token, ryId = the IM connect token "<ryUid>@<token>"). */
    static JsonObject userInfo(Store st, JsonObject u, JsonObject viewer) {
        String id = s(u, "id");
        boolean self = viewer != null && id.equals(s(viewer, "id"));
        if (self) review(st, u);
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "nickName", "avatarUrl", "sex", "birth", "city", "brief", "userType", "createTime"})
            o.addProperty(f, s(u, f));
        o.addProperty("ryUid", "mm" + id);
        if (self) {
            for (String f : new String[]{"phone", "wallet", "token"}) o.addProperty(f, s(u, f));
            o.addProperty("ryId", "mm" + id + "@" + s(u, "token"));
        }
        o.addProperty("age", age(s(u, "birth")));
        o.addProperty("followNum", String.valueOf(st.findAll("attentions", "uid", id).size()));
        o.addProperty("fansNum", String.valueOf(st.findAll("attentions", "attentionUid", id).size()));
        o.addProperty("collectNum", String.valueOf(st.findAll("collects", "uid", id).size()));
        int praised = 0;
        for (JsonObject post : st.findAll("borrowAdopts", "uid", id))
            praised += st.findAll("collects", "borrowAdoptId", s(post, "id")).size();
        o.addProperty("bePraisedNum", String.valueOf(praised));
        String[] level = level(st, id);
        o.addProperty("iconType", level[0]);
        o.addProperty("iconCount", level[1]);
        boolean follows = false;
        if (viewer != null) for (JsonObject a : st.findAll("attentions", "uid", s(viewer, "id")))
            follows |= id.equals(s(a, "attentionUid"));
        o.addProperty("attentionStatus", String.valueOf(follows));
        return o;
    }

    /** Age in years from yyyy-MM-dd, "" when unknown. */
    static String age(String birth) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birth), LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    /** Level icons from orders served to the end (status 104/200): 0 none, 1 heart ×n (≤5), 2 diamond ×n/5, 3 crown ×n/25. */
    static String[] level(Store st, String uid) {
        int n = 0;
        for (JsonObject o : st.findAll("orders", "servantUid", uid)) {
            String status = s(o, "status");
            if (status.equals("104") || status.equals("200")) n++;
        }
        if (n == 0) return new String[]{"0", "0"};
        if (n <= 5) return new String[]{"1", String.valueOf(n)};
        if (n <= 25) return new String[]{"2", String.valueOf((n + 4) / 5)};
        return new String[]{"3", String.valueOf(Math.min(5, (n + 24) / 25))};
    }

    private Object editUserInfo(Req r) {
        JsonObject u = r.requireUser();
        if (r.param("nickName") != null && r.param("nickName").trim().isEmpty()) throw new ApiError("400", "请填写昵称");
        Store.putAll(u, r, "sex", "nickName", "city", "birth", "brief", "avatarUrl");
        return null;
    }

    // ---- certification ----

    private Object submitCert(Req r) {
        JsonObject u = r.requireUser();
        String authType = r.param("authType", "");
        if (!authType.matches("[12]")) throw new ApiError("400", "认证类型错误");
        for (String f : new String[]{"realName", "idNo", "province", "city", "area", "detailAddress"})
            if (empty(r.param(f))) throw new ApiError("400", "请完善认证信息");
        JsonObject c = store.find("certs", "uid", s(u, "id"));
        if (c != null && !s(c, "authStatus").equals("3")) throw new ApiError("400", "已提交认证，无法重复提交");
        if (c != null) store.table("certs").remove(c);
        c = new JsonObject();
        c.addProperty("uid", s(u, "id"));
        Store.putAll(c, r, "idType", "realName", "idNo", "province", "city", "area", "detailAddress", "authType");
        c.addProperty("authStatus", "1");
        store.insert("certs", c);
        return null;
    }

    private Object queryCertInfo(Req r) {
        JsonObject u = r.requireUser();
        review(store, u);
        JsonObject c = store.find("certs", "uid", s(u, "id"));
        JsonObject o = c == null ? new JsonObject() : c.deepCopy();
        if (c == null) {
            o.addProperty("authType", "");
            o.addProperty("authStatus", "");
        }
        return o;
    }

    /** Finishes a pending review once its time has come: valid ID → passed (userType = authType), else rejected. */
    static void review(Store st, JsonObject u) {
        JsonObject c = st.find("certs", "uid", s(u, "id"));
        if (c == null || !s(c, "authStatus").equals("1")) return;
        long wait = Long.getLong("mm.cert.review.ms", 3000L);
        if (System.currentTimeMillis() - Long.parseLong(s(c, "createTime")) < wait) return;
        boolean ok = s(c, "authType").equals("1") ? validIdCard(s(c, "idNo")) : s(c, "idNo").toUpperCase().matches("[0-9A-Z]{15}|[0-9A-Z]{18}");
        c.addProperty("authStatus", ok ? "2" : "3");
        if (ok) u.addProperty("userType", s(c, "authType"));
    }

    /** 18-digit resident ID with its ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- push settings ----

    private static final String[] PUSH = {"allSet", "soundSet", "shakeSet", "zanPush", "fanPush", "commentsPush", "personalLetter"};

    private JsonObject pushSet(JsonObject u) {
        JsonObject p = store.find("pushSets", "uid", s(u, "id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uid", s(u, "id"));
            for (String f : PUSH) p.addProperty(f, "true");
            p.addProperty("updateTime", Store.now());
            store.insert("pushSets", p);
        }
        return p;
    }

    private Object savePushSet(Req r) {
        JsonObject p = pushSet(r.requireUser());
        for (String f : PUSH) {
            String v = r.param(f);
            if (v != null) {
                if (!v.equals("true") && !v.equals("false")) throw new ApiError("400", "参数错误: " + f);
                p.addProperty(f, v);
            }
        }
        p.addProperty("updateTime", Store.now());
        return null;
    }
}
