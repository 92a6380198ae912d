// Stand-in backend, accounts: SMS gateway stand-in, image captcha, register, login with token and new-device check, passwords, profile, real-name data, IP white list.
package stubs.backend;

import static stubs.backend.Backend.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import stubs.im.ImStore;

final class Accounts {
    static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000, SMS_LIFE = 5 * 60 * 1000;

    static final class User {
        long uid, money, tokenExpiry;
        String tel, pass, payPass = "", nam, headUrl = "", birthday = "", region = "", userSig, token,
                realName = "", idNu = "", rpName = "", rpIdNu = "", rpToken = "", securityPassword = "";
        int sex = 3, coinLock, isIpWhiteUse, agreeMobileSearch, agreeUidSearch, agreeDirectGroup;
        boolean cancelled, realAuth;
        final Set<String> devices = new HashSet<>();
        final List<Map<String, String>> ips = new ArrayList<>();
        String im() { return String.valueOf(uid); }
        String authState() { return !payPass.isEmpty() ? "payAuth" : realAuth ? "realAuth" : "nothing"; }
    }

    static void routes() {
        on("user/find/sms/check", false, Accounts::sendSms);
        on("user/register", false, Accounts::register);
        on("user/login", false, Accounts::login);
        on("user/current/login", true, r -> info(r.user));
        on("user/retrieve/pass", false, Accounts::retrievePass);
        on("user/update/login/Pass", true, Accounts::changePass);
        on("user/update", true, Accounts::update);
        on("user/set/user/agreeUidOrMobileSearch", true, Accounts::setSafe);
        on("user/cancellationUser", true, r -> {
            checkSms(r.user.tel, 1, r.s("smsCode"));
            r.user.cancelled = true;
            db.tokens.remove(r.user.token);
            return map("uid", r.user.im());
        });
        on("user/findImnam/by/tel/account", true, Accounts::findFriend);
        on("user/getRPBioOnlyToken", true, r -> {
            if (r.s("realName").isEmpty()) throw new Fail("请输入真实姓名");
            if (!r.s("idNu").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail("身份证号格式错误");
            r.user.rpName = r.s("realName");
            r.user.rpIdNu = r.s("idNu");
            r.user.rpToken = UUID.randomUUID().toString().replace("-", "");
            return r.user.rpToken;
        });
        // The verification SDK reported its result to the app; the stand-in takes a pending token as passed.
        on("user/getRPBioOnlyResult", true, r -> {
            User u = r.user;
            if (!u.realAuth && !u.rpToken.isEmpty()) { u.realAuth = true; u.realName = u.rpName; u.idNu = u.rpIdNu; u.rpToken = ""; }
            return u.realAuth;
        });
        on("user/current/auth", true, r -> {
            if (!r.user.realAuth) throw new Fail("未实名认证");
            return map("realName", r.user.realName, "idNu", r.user.idNu);
        });
        on("payment/get/authentication", true, r -> r.user.realAuth ? map("realName", r.user.realName, "idNu", r.user.idNu) : null);
        // IP white list (the four service methods the app calls but does not declare)
        on("user/getUserIp", true, Req::ip);
        on("user/updateIpWhiteState", true, r -> {
            checkSms(r.user.tel, 1, r.s("code"));
            r.user.isIpWhiteUse = "1".equals(r.s("isIpWhiteUse")) ? 1 : 0;
            return String.valueOf(r.user.isIpWhiteUse);
        });
        on("userIpWhite/selectAll", true, r -> {
            checkSms(r.user.tel, 1, r.s("code"));
            r.user.securityPassword = UUID.randomUUID().toString().replace("-", "");
            return map("securityPassword", r.user.securityPassword, "userIpWhiteList", new ArrayList<>(r.user.ips));
        });
        on("userIpWhite/saveOrUpdate", true, r -> {
            User u = r.user;
            if (u.securityPassword.isEmpty() || !u.securityPassword.equals(r.s("securityPassword"))) throw new Fail("安全验证已失效，请重新验证");
            List<Map<String, String>> ips = new ArrayList<>();
            JsonElement list = r.body.get("userIpWhiteList");
            if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String ip = o.has("ip") ? o.get("ip").getAsString().trim() : "";
                if (!ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) throw new Fail("IP 格式错误: " + ip);
                ips.add(new LinkedHashMap<>(Map.of("ip", ip, "ipRemarks", o.has("ipRemarks") && !o.get("ipRemarks").isJsonNull() ? o.get("ipRemarks").getAsString() : "")));
            }
            u.ips.clear();
            u.ips.addAll(ips);
            u.securityPassword = "";
            return "保存成功";
        });
    }

    /** The token's user; null when none and not required; 10002 (missing/expired) or 10004 (replaced/cancelled) when required. */
    static User fromToken(HttpExchange ex, boolean required) {
        String t = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        Long uid = t == null ? null : db.tokens.get(t);
        User u = uid == null ? null : db.users.get(uid);
        if (u != null && u.tokenExpiry >= now()) return u;
        if (!required) return null;
        if (t != null && db.replacedTokens.containsKey(t)) throw new Fail(10004, "账号已在其他设备登录，请重新登录");
        throw new Fail(10002, "登录已失效，请重新登录");
    }

    static User byTel(String tel) {
        for (User u : db.users.values()) if (u.tel.equals(tel) && !u.cancelled) return u;
        return null;
    }

    /** By IM id (= decimal uid) or phone. */
    static User byIm(String id) {
        try {
            User u = db.users.get(Long.parseLong(id.trim()));
            if (u != null && !u.cancelled) return u;
        } catch (NumberFormatException ignored) { }
        return byTel(id.trim());
    }

    static String hash(User u, String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((u.uid + ":" + pass).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- SMS gateway stand-in and captcha ----
    static Object sendSms(Req r) {
        String tel = r.s("tel");
        int type = r.i("type", 0);
        if (!tel.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        if (type < 1 || type > 4) throw new Fail("短信类型错误");
        if (type == 2 && byTel(tel) != null) throw new Fail("该手机号已注册");
        if (type != 2 && byTel(tel) == null) throw new Fail("该手机号未注册");
        String code = code(6);
        db.sms.put(tel + "#" + type, new Object[]{code, now() + SMS_LIFE});
        db.lastSms.put(tel, code);
        // The code only goes to the server console, so the user never receives an SMS and must
        // read the code from this log line.
        System.out.println("[sms] to " + tel + " (type " + type + "): verification code " + code);
        return true;
    }

    static void checkSms(String tel, int type, String code) {
        Object[] s = db.sms.get(tel + "#" + type);
        if (s == null || code.isEmpty() || !s[0].equals(code) || now() > (long) s[1]) throw new Fail("短信验证码错误或已过期");
    }

    static String newCaptcha(String deviceId) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", t = "";
        Random rnd = new Random();
        for (int i = 0; i < 4; i++) t += chars.charAt(rnd.nextInt(chars.length()));
        db.captchas.put(deviceId, t);
        return t;
    }

    // ---- register, login, passwords ----
    static Object register(Req r) {
        if (db.registerSwitch != 1) throw new Fail("暂未开放注册");
        String tel = r.s("tel"), pass = r.s("pass"), device = r.s("deviceId"), want = db.captchas.get(device);
        if (!tel.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        if (want == null || !want.equalsIgnoreCase(r.s("captcha"))) throw new Fail("图形验证码错误");
        checkSms(tel, 2, r.s("smsCode"));
        if (byTel(tel) != null) throw new Fail("该手机号已注册");
        if (pass.length() < 6 || pass.length() > 15) throw new Fail("密码长度为 6-15 位");
        db.captchas.remove(device);
        User u = new User();
        u.uid = 100001 + db.users.size();
        u.tel = tel;
        u.pass = hash(u, pass);
        u.nam = "用户" + tel.substring(7);
        u.userSig = UUID.randomUUID().toString().replace("-", "");
        u.devices.add(device);
        db.users.put(u.uid, u);
        ImStore.get().putUser(u.im(), u.nam, u.headUrl);
        return map("uid", u.im(), "imNam", u.im());
    }

    static Object login(Req r) {
        User u = byIm(r.s("account"));
        if (u == null || !u.pass.equals(hash(u, r.s("pass")))) throw new Fail("账号或密码错误");
        if (u.isIpWhiteUse == 1 && !u.ips.isEmpty() && u.ips.stream().noneMatch(m -> m.get("ip").equals(r.ip())))
            throw new Fail("当前 IP(" + r.ip() + ") 不在白名单内，禁止登录");
        String device = r.s("deviceId");
        if (db.deviceCheck && !u.devices.contains(device)) {
            if (r.s("captcha").isEmpty()) throw new Fail(40046, "新设备登录，请输入短信验证码");
            checkSms(u.tel, 1, r.s("captcha"));
            u.devices.add(device);
        }
        if (u.token != null && db.tokens.remove(u.token) != null) db.replacedTokens.put(u.token, u.uid);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.tokenExpiry = now() + TOKEN_LIFE;
        db.tokens.put(u.token, u.uid);
        return u.token;
    }

    static Object retrievePass(Req r) {
        String type = r.s("type"), tel = r.s("tel"), pass = r.s("newPass");
        if ("2".equals(type)) { // login password, before login
            User u = byTel(tel);
            if (u == null) throw new Fail("该手机号未注册");
            checkSms(tel, 3, r.s("code"));
            if (pass.length() < 6 || pass.length() > 15) throw new Fail("密码长度为 6-15 位");
            u.pass = hash(u, pass);
            return true;
        }
        if (!"1".equals(type)) throw new Fail("类型错误");
        User u = fromToken(r.ex, true); // pay password, logged in
        if (!u.tel.equals(tel)) throw new Fail("手机号与账号不一致");
        checkSms(tel, 4, r.s("code"));
        if (!pass.matches("\\d{6}")) throw new Fail("支付密码为 6 位数字");
        u.payPass = hash(u, pass);
        return true;
    }

    static Object changePass(Req r) {
        User u = r.user;
        String p = r.s("newPass");
        if (!u.pass.equals(hash(u, r.s("oldPass")))) throw new Fail("原密码错误");
        if (!p.equals(r.s("determinePass"))) throw new Fail("两次输入的密码不一致");
        if (p.length() < 6 || p.length() > 15) throw new Fail("密码长度为 6-15 位");
        u.pass = hash(u, p);
        return true;
    }

    // ---- profile and privacy ----
    static Object update(Req r) {
        User u = r.user;
        if (r.body.has("nam")) { if (r.s("nam").isEmpty()) throw new Fail("昵称不能为空"); u.nam = r.s("nam"); }
        if (r.body.has("sex")) u.sex = r.i("sex", 3);
        if (r.body.has("birthday")) u.birthday = r.s("birthday");
        if (r.body.has("region")) u.region = r.s("region");
        if (r.body.has("headUrl")) u.headUrl = r.s("headUrl");
        ImStore.get().putUser(u.im(), u.nam, u.headUrl);
        return info(u);
    }

    static Object setSafe(Req r) {
        int agree = r.i("isAgree", -1);
        if (agree != 0 && agree != 1) throw new Fail("参数错误");
        switch (r.s("setType")) {
            case "1" -> r.user.agreeMobileSearch = agree;
            case "2" -> r.user.agreeUidSearch = agree;
            case "3" -> r.user.agreeDirectGroup = agree;
            default -> throw new Fail("参数错误");
        }
        return agree;
    }

    static Object findFriend(Req r) {
        String q = r.s("telOrAccount");
        for (User u : db.users.values())
            if (!u.cancelled && (u.tel.equals(q) && u.agreeMobileSearch == 0 || u.im().equals(q) && u.agreeUidSearch == 0))
                return map("imNam", u.im(), "uid", u.im(), "nam", u.nam, "headUrl", u.headUrl);
        throw new Fail("用户不存在");
    }

    /** UserInfo as the app reads it (every field present, money as a number). */
    static Map<String, Object> info(User u) {
        return map("uid", u.im(), "imNam", u.im(), "userSig", u.userSig, "nam", u.nam, "headUrl", u.headUrl, "tel", u.tel,
                "sex", u.sex, "birthday", u.birthday, "region", u.region, "money", u.money / 100.0, "freezeMoney", 0.0,
                "authState", u.authState(), "coinLock", u.coinLock, "isIpWhiteUse", u.isIpWhiteUse,
                "agreeMobileSearch", u.agreeMobileSearch, "agreeUidSearch", u.agreeUidSearch, "agreeDirectGroup", u.agreeDirectGroup,
                "wasLock", 0, "frozen", 0, "frozenTime", "", "frozenTimeHour", "0", "payPass", "", "securityKey", "", "isShop", 0, "userIgnore", "");
    }

    /** ProhibitUserBean: the user columns, all as strings (money and secrets blank). */
    static Map<String, Object> asProhibitUser(String im) {
        User u = byIm(im);
        ImStore.User iu = u == null && ImStore.get().hasUser(im) ? ImStore.get().user(im) : null;
        String no = "0";
        return map("uid", im, "nam", u != null ? u.nam : iu != null ? iu.nick : "", "headUrl", u != null ? u.headUrl : iu != null ? iu.face : "",
                "money", "", "freezeMoney", "", "securityKey", "", "wasLock", no, "frozen", no, "coinLock", u != null ? "" + u.coinLock : no,
                "authState", u != null ? u.authState() : "nothing", "payPass", "", "isShop", no,
                "agreeMobileSearch", u != null ? "" + u.agreeMobileSearch : no, "agreeUidSearch", u != null ? "" + u.agreeUidSearch : no,
                "agreeDirectGroup", u != null ? "" + u.agreeDirectGroup : no, "frozenTime", "", "frozenTimeHour", no);
    }
}
