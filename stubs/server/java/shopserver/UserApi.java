// Shop server stand-in: login, registration, SMS codes, WeChat login/binding, passwords, Mine page.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Ctx;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class UserApi {
    private UserApi() {
    }

    static final int SMS_PER_DAY = 10;
    static final long SMS_VALID_SECONDS = 600;

    static void register(ShopServer s) {
        s.paths.put("api/inlet/phone-check-bind", c -> c.state().userByPhone(phone(c)) != null);
        s.paths.put("api/inlet/send-code", UserApi::sendCode);
        s.paths.put("api/inlet/mobile-login", c -> mobileLogin(s, c));
        s.paths.put("api/inlet/phone-register", c -> phoneRegister(s, c));
        s.paths.put("api/inlet/mulit-platform-login", c -> wechatLogin(s, c));
        s.paths.put("api/inlet/mulit-platform-user-bind", c -> bindPhone(s, c));
        s.paths.put("api/inlet/add-member-auth", c -> addMemberAuth(s, c));
        // password: verify code, reset, change
        s.cmds.put("22", UserApi::verifyForgotCode);
        s.cmds.put("30007", UserApi::resetPassword);
        s.cmds.put("30008", UserApi::changePassword);
        // Mine page
        s.cmds.put("30018", UserApi::levelRecords);
        s.cmds.put("30019", c -> c.state().seed.getAsJsonObject("rights"));
        s.cmds.put("30021", c -> mineUser(s, c));
        s.cmds.put("30022", c -> memberLevels(s, c));
        s.cmds.put("30023", c -> mineOrders(s, c));
        s.cmds.put("30024", c -> mineOther(s, c));
        s.cmds.put("50017", UserApi::preferential);
    }

    // ---------------------------------------------------------------- SMS

    static String phone(Ctx c) {
        String p = c.need("phoneMob", "请输入手机号");
        if (!p.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        return p;
    }

    static Object sendCode(Ctx c) {
        State st = c.state();
        String phone = phone(c);
        String type = c.need("msgType", "缺少短信类型");
        if (!type.equals("sms_login") && !type.equals("register") && !type.equals("forgotpwd")) {
            throw new ApiError(400, "短信类型不正确");
        }
        if ((type.equals("sms_login") || type.equals("forgotpwd")) && st.userByPhone(phone) == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        long now = State.now();
        int sent = 0;
        for (State.SmsCode x : st.smsCodes) if (x.phone.equals(phone) && now - (x.expires - SMS_VALID_SECONDS) < 86400) sent++;
        if (sent >= SMS_PER_DAY) throw new ApiError(400, "今日验证码发送次数已用完");
        State.SmsCode code = new State.SmsCode();
        code.phone = phone;
        code.type = type;
        code.code = String.format("%06d", st.random.nextInt(1000000));
        code.token = st.randomHex(16);
        code.expires = now + SMS_VALID_SECONDS;
        st.smsCodes.add(code);
        // This stub only writes the code to the server log and sends no text message; the live
        // server sends it to the phone by SMS.
        ShopServer.log("SMS to " + phone + " [" + type + "]: code " + code.code);
        JsonObject o = new JsonObject();
        o.addProperty("limit", String.valueOf(SMS_PER_DAY - sent - 1));
        o.addProperty("token", code.token);
        o.addProperty("id", code.token);
        return o;
    }

    /** Checks the code issued for phone and type under token; consume marks it used. */
    static void checkCode(Ctx c, String phone, String type, String code, String token, boolean consume) {
        if (code == null || code.isEmpty()) throw new ApiError(400, "请输入验证码");
        for (State.SmsCode x : c.state().smsCodes) {
            if (x.phone.equals(phone) && x.type.equals(type) && x.token.equals(token) && !x.used) {
                if (State.now() > x.expires) throw new ApiError(400, "验证码已过期");
                if (!x.code.equals(code)) throw new ApiError(400, "验证码错误");
                if (consume) x.used = true;
                return;
            }
        }
        throw new ApiError(400, "验证码错误");
    }

    // ---------------------------------------------------------------- login / register

    static void issueToken(State.User u, State st) {
        u.token = st.randomHex(20);
    }

    static JsonObject newUser(ShopServer s, State.User u) {
        State st = s.state;
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("type", "1");
        o.addProperty("username", u.phone == null ? u.nickname : u.phone);
        o.addProperty("accessToken", u.token);
        o.addProperty("addtime", String.valueOf(u.addTime));
        o.addProperty("addtimeStr", State.date(u.addTime));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatarUrl", s.fileUrl(u.avatar));
        o.addProperty("storeId", "1");
        o.addProperty("level", String.valueOf(st.levelIndex(u.integral)));
        o.addProperty("integral", String.valueOf(u.integral));
        o.addProperty("money", u.money);
        o.addProperty("binding", u.phone == null ? "" : u.phone); // the bound phone (Settings masks it)
        o.addProperty("status", "1");
        return o;
    }

    /** User bean (snake-case fields). */
    static JsonObject user(ShopServer s, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", u.token);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar_url", s.fileUrl(u.avatar));
        o.addProperty("level", String.valueOf(s.state.levelIndex(u.integral)));
        o.addProperty("integral", String.valueOf(u.integral));
        o.addProperty("money", u.money);
        o.addProperty("parent", "0");
        o.addProperty("errCode", "0");
        o.addProperty("is_distributor", "0");
        o.addProperty("is_clerk", "0");
        o.addProperty("authFailKey", "");
        o.addProperty("id", u.id);
        o.addProperty("binding", u.phone == null ? "" : u.phone); // the bound phone (Settings masks it)
        return o;
    }

    static Object mobileLogin(ShopServer s, Ctx c) {
        State st = c.state();
        String phone = phone(c);
        String type = c.get("loginType", "2");
        State.User u = st.userByPhone(phone);
        if (type.equals("2")) {
            if (u == null) throw new ApiError(400, "该手机号未注册");
            checkCode(c, phone, "sms_login", c.get("phoneCode"), c.get("token", ""), true);
        } else if (type.equals("1")) {
            String pw = c.need("password", "请输入密码");
            if (!"1".equals(c.get("isEncrypted"))) pw = State.md5(pw);
            if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(pw)) {
                throw new ApiError(400, "手机号或密码错误");
            }
        } else {
            throw new ApiError(400, "登录方式不正确");
        }
        issueToken(u, st);
        ShopServer.log("login user " + u.id + " (" + phone + ")");
        return newUser(s, u);
    }

    static State.User createUser(State st, String phone, String nickname, String avatar) {
        State.User u = new State.User();
        u.id = st.nextId();
        u.phone = phone;
        u.nickname = nickname;
        u.avatar = avatar == null || avatar.isEmpty() ? st.seed.get("defaultAvatar").getAsString() : avatar;
        u.addTime = State.now();
        st.users.add(u);
        st.addLevelRecord(u, -1, st.levelIndex(0), "注册会员");
        u.shownLevel = u.lastLevel;
        return u;
    }

    static Object phoneRegister(ShopServer s, Ctx c) {
        State st = c.state();
        String phone = phone(c);
        checkCode(c, phone, "register", c.get("phoneCode"), c.get("token", ""), false);
        if (st.userByPhone(phone) != null) throw new ApiError(400, "该手机号已注册，请直接登录");
        checkCode(c, phone, "register", c.get("phoneCode"), c.get("token", ""), true);
        State.User u = createUser(st, phone, "用户" + phone.substring(7), null);
        issueToken(u, st);
        ShopServer.log("registered user " + u.id + " (" + phone + ")");
        return newUser(s, u);
    }

    // ---------------------------------------------------------------- WeChat

    static Object wechatLogin(ShopServer s, Ctx c) {
        State st = c.state();
        String auth = c.need("authData", "缺少授权信息");
        String platform = c.get("platformType", "wechat");
        if (!platform.equals("wechat")) throw new ApiError(400, "不支持的登录平台");
        JsonObject a;
        try {
            a = JsonParser.parseString(auth).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "授权信息格式错误");
        }
        String code = str(a, "code");
        if (code.isEmpty()) throw new ApiError(400, "微信授权失败");
        if (!st.wechatCodes.add(code)) throw new ApiError(400, "微信授权已失效，请重新授权"); // a code works once
        // WeChat's own server would turn the code into the user's openid; here the code stands for it
        String openId = "o" + State.md5("wechat:" + code).substring(0, 27);
        for (State.User u : st.users) {
            if (openId.equals(u.wechatOpenId)) {
                issueToken(u, st);
                ShopServer.log("wechat login user " + u.id);
                return user(s, u);
            }
        }
        State.PendingAuth p = new State.PendingAuth();
        p.key = st.randomHex(16);
        p.openId = openId;
        p.nickname = str(a, "nickName").isEmpty() ? "微信用户" : str(a, "nickName");
        st.pendingAuths.put(p.key, p);
        JsonObject o = new JsonObject();
        o.addProperty("authFailKey", p.key);
        o.addProperty("errCode", "0");
        o.addProperty("binding", "0");
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Object bindPhone(ShopServer s, Ctx c) {
        State st = c.state();
        State.PendingAuth p = st.pendingAuths.get(c.get("authFailKey", ""));
        if (p == null) throw new ApiError(400, "授权已失效，请重新微信登录");
        String phone = phone(c);
        String captchaKey = c.get("captchaKey", "");
        if (!captchaKey.isEmpty()) {
            State.Captcha cap = st.captchas.get(captchaKey);
            if (cap == null || !cap.code.equalsIgnoreCase(c.get("captchaCode", ""))) throw new ApiError(400, "图形验证码错误");
            st.captchas.remove(captchaKey);
        }
        checkCode(c, phone, "register", c.get("phoneCode"), c.get("msgToken", ""), true);
        State.User u = st.userByPhone(phone);
        if (u == null) u = createUser(st, phone, p.nickname, null);
        if (u.wechatOpenId != null && !u.wechatOpenId.equals(p.openId)) throw new ApiError(400, "该手机号已绑定其他微信");
        u.wechatOpenId = p.openId;
        st.pendingAuths.remove(p.key);
        issueToken(u, st);
        ShopServer.log("wechat bound to user " + u.id + " (" + phone + ")");
        return user(s, u);
    }

    static Object addMemberAuth(ShopServer s, Ctx c) {
        State st = c.state();
        State.PendingAuth p = st.pendingAuths.get(c.need("authData", "缺少授权信息"));
        if (p == null) throw new ApiError(400, "授权已失效，请重新微信登录");
        State.User u = createUser(st, null, p.nickname, null);
        u.wechatOpenId = p.openId;
        st.pendingAuths.remove(p.key);
        issueToken(u, st);
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("fail", null);
        o.add("success", user(s, u));
        return o;
    }

    /** ImgCode {captchaKey, hash1, hash2, url = data URL of the picture}. */
    static Object captcha(Ctx c) {
        State st = c.state();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(letters.charAt(st.random.nextInt(letters.length())));
        State.Captcha cap = new State.Captcha();
        cap.key = st.randomHex(12);
        cap.code = code.toString();
        st.captchas.put(cap.key, cap);
        ShopServer.log("captcha " + cap.key + ": " + cap.code);
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x2B4C7E));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(cap.code, 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("captchaKey", cap.key);
        o.addProperty("hash1", State.md5(cap.code.toLowerCase()));
        o.addProperty("hash2", State.md5(cap.code));
        o.addProperty("url", "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray()));
        return o;
    }

    // ---------------------------------------------------------------- passwords

    static Object verifyForgotCode(Ctx c) {
        String phone = phone(c);
        if (c.state().userByPhone(phone) == null) throw new ApiError(400, "该手机号未注册");
        checkCode(c, phone, "forgotpwd", c.get("phoneCode"), c.get("token", ""), false);
        return new JsonObject();
    }

    static String newPassword(Ctx c) {
        String pw = c.need("password", "请输入新密码");
        String re = c.need("rePassword", "请再次输入新密码");
        if (!pw.equals(re)) throw new ApiError(400, "两次输入的密码不一致");
        if ("1".equals(c.get("isEncrypted"))) return pw.toLowerCase();
        if (pw.length() < 6 || pw.length() > 20) throw new ApiError(400, "密码长度为6-20位");
        return State.md5(pw);
    }

    static Object resetPassword(Ctx c) {
        String phone = phone(c);
        State.User u = c.state().userByPhone(phone);
        if (u == null) throw new ApiError(400, "该手机号未注册");
        String md5 = newPassword(c);
        checkCode(c, phone, "forgotpwd", c.get("phoneCode"), c.get("token", ""), true);
        u.passwordMd5 = md5;
        u.token = null; // log out everywhere
        ShopServer.log("password reset for user " + u.id);
        return new JsonObject();
    }

    static Object changePassword(Ctx c) {
        State.User u = c.user();
        String userId = c.get("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(u.id)) throw new ApiError(403, "无权修改该用户密码");
        String old = c.need("oldPassword", "请输入原密码");
        if (!"1".equals(c.get("isEncrypted"))) old = State.md5(old);
        if (u.passwordMd5 == null) throw new ApiError(400, "尚未设置密码，请通过忘记密码设置");
        if (!u.passwordMd5.equalsIgnoreCase(old)) throw new ApiError(400, "原密码错误");
        u.passwordMd5 = newPassword(c);
        return true;
    }

    // ---------------------------------------------------------------- Mine

    static JsonObject page(JsonArray all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page_count", String.valueOf(Math.max(1, (all.size() + limit - 1) / limit)));
        o.addProperty("row_count", String.valueOf(all.size()));
        return o;
    }

    static Object levelRecords(Ctx c) {
        State.User u = c.user();
        JsonArray all = new JsonArray();
        for (JsonObject r : c.state().levelRecords.getOrDefault(u.id, new ArrayList<>())) all.add(r);
        return page(all, c.num("page", 1), c.num("limit", 10));
    }

    static Object mineUser(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        int lv = st.levelIndex(u.integral);
        JsonObject level = st.levels().get(lv).getAsJsonObject();
        int orderTotal = 0;
        for (State.Order o : st.orders) if (o.userId.equals(u.id) && o.status != State.ORDER_CANCELLED) orderTotal++;
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("nickname", u.nickname);
        d.addProperty("avatarUrl", s.fileUrl(u.avatar));
        d.addProperty("level", lv);
        d.addProperty("levelName", level.get("name").getAsString());
        d.addProperty("integral", String.valueOf(u.integral));
        d.addProperty("orderTotal", String.valueOf(orderTotal));
        d.addProperty("upGrade", lv > u.shownLevel ? "1" : "0");
        u.shownLevel = lv;
        d.addProperty("binding", u.phone == null ? "0" : "1");
        d.addProperty("logo", s.fileUrl(level.get("logo").getAsString()));
        d.addProperty("updateTime", State.date(State.now()));
        d.addProperty("upGradeImage", s.fileUrl(level.get("promotionImage").getAsString()));
        d.addProperty("money", u.money);
        JsonObject o = new JsonObject();
        o.add("userInfo", d);
        return o;
    }

    static Object memberLevels(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.optUser();
        int integral = u == null ? 0 : u.integral;
        JsonArray list = new JsonArray();
        for (JsonElement e : st.levels()) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("level", l.get("level").getAsString());
            g.addProperty("logo", s.fileUrl(l.get("logo").getAsString()));
            g.addProperty("maxIntegral", l.get("maxIntegral").getAsString());
            g.addProperty("minIntegral", l.get("minIntegral").getAsInt());
            g.addProperty("name", l.get("name").getAsString());
            g.addProperty("promotionImage", s.fileUrl(l.get("promotionImage").getAsString()));
            g.addProperty("nextLimit", String.valueOf(Math.max(0, l.get("minIntegral").getAsInt() - integral)));
            list.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("gradeList", list);
        return o;
    }

    static Object mineOrders(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.optUser();
        JsonArray orders = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("mineOrders")) {
            JsonObject m = e.getAsJsonObject();
            int count = 0;
            if (u != null) {
                for (State.Order o : st.orders) {
                    if (!o.userId.equals(u.id)) continue;
                    for (JsonElement x : m.getAsJsonArray("statuses")) if (x.getAsInt() == o.status) count++;
                }
                if (m.has("arbitrations")) { // the user's arbitrations still open
                    for (State.Arbitration a : st.arbitrations) if (a.userId.equals(u.id) && !"closed".equals(a.status)) count++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("text", m.get("text").getAsString());
            r.addProperty("isShow", "1");
            r.addProperty("icon", s.fileUrl(m.get("icon").getAsString()));
            r.addProperty("total", String.valueOf(count));
            orders.add(r);
        }
        JsonArray menus = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("mineMenus")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("icon", s.fileUrl(m.get("icon").getAsString()));
            menus.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("orders", orders);
        o.add("menus", menus);
        return o;
    }

    static Object mineOther(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.optUser();
        int refute = 0;
        if (u != null) {
            for (State.Arbitration a : st.arbitrations) {
                if (a.userId.equals(u.id) && State.FLOW_ARB_WAIT_BUYER.equals(a.status)) refute++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("contactTel", st.seed.get("contactTel").getAsString());
        o.addProperty("uDesk", s.fileUrl(st.seed.get("servicePage").getAsString()));
        o.addProperty("refuteNum", refute);
        return o;
    }

    /** The member discounts the user got on paid orders. */
    static Object preferential(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        JsonArray all = new JsonArray();
        List<State.Order> list = new ArrayList<>(st.orders);
        java.util.Collections.reverse(list);
        for (State.Order o : list) {
            if (!o.userId.equals(u.id) || o.status == State.ORDER_CANCELLED || o.status == State.ORDER_WAIT_PAY) continue;
            double disc = o.discount;
            if (disc <= 0) continue;
            JsonObject p = new JsonObject();
            p.addProperty("discountId", "level");
            p.addProperty("id", o.id);
            p.addProperty("relatedId", o.id);
            p.addProperty("discountPrice", State.money(disc));
            p.addProperty("discountText", "会员折扣优惠" + State.money(disc) + "元");
            p.addProperty("discountTypeName", "会员折扣");
            p.addProperty("relatedDisplayContent", "订单编号：" + o.orderNo);
            p.addProperty("addtime", String.valueOf(o.payTime == 0 ? o.addTime : o.payTime));
            p.addProperty("addtimeString", State.date(o.payTime == 0 ? o.addTime : o.payTime));
            all.add(p);
        }
        return page(all, c.num("page", 1), c.num("limit", 10));
    }
}
