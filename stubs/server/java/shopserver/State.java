// Shop server stand-in: in-memory state, seeded from shopserver/seed.json at start.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All state of the stand-in. Fields are public so that in-JVM test code can read and change it
 * (for example set an order's status after WeChat pay); the server itself never marks an order
 * paid. Server code and tests should lock on this object when changing several things at once.
 */
public class State {

    // order statuses as the app reads them
    public static final int ORDER_CANCELLED = 0;
    public static final int ORDER_WAIT_PAY = 11;
    public static final int ORDER_WAIT_SEND = 20;
    public static final int ORDER_WAIT_RECEIVE = 30;
    public static final int ORDER_DONE = 40;
    public static final int ORDER_REFUND_WAIT_SEND = 50;
    public static final int ORDER_REFUND_WAIT_RECEIVE = 60;

    // refund flow statuses as RefundDetailActivity reads them
    public static final String FLOW_APPLIED = "1";
    public static final String FLOW_AGREED_RETURN = "10";
    public static final String FLOW_REFUSED = "12";
    public static final String FLOW_RETURN_SENT = "30";
    public static final String FLOW_REFUNDED = "50";
    public static final String FLOW_CLOSED = "60";
    public static final String FLOW_ARB_WAIT_BUYER = "101";
    public static final String FLOW_ARB_WAIT_PLATFORM = "102";

    // sync record statuses (SynchronousRecordActivity tabs)
    public static final int SYNC_WAIT = 0;
    public static final int SYNC_FAIL = 11;
    public static final int SYNC_SUCCESS = 21;

    public static class User {
        public String id;
        public String phone;
        public String passwordMd5; // null: no password set
        public String nickname;
        public String avatar; // file name or URL
        public String token;
        public long addTime;
        public int integral;
        public String money = "0.00";
        public String wechatOpenId;
        public int lastLevel; // level index last recorded, for level records
        public int shownLevel; // level index the Mine page last showed (for the upgrade hint)
    }

    public static class SmsCode {
        public String phone, type, code, token;
        public long expires;
        public boolean used;
    }

    public static class Address {
        public String id, storeId = "1", userId, name, mobile, provinceId, province, cityId, city,
                districtId, district, detail;
        public int isDefault;
        public boolean temp;
    }

    /** One goods line of the cart: spec id -> number. */
    public static class CartEntry {
        public String userId, goodsId;
        public LinkedHashMap<String, Integer> specs = new LinkedHashMap<>();
        public long addTime;
    }

    public static class OrderLine {
        public String goodsId, goodsName, specId, specName, no, coverPic;
        public int num;
        public int refundNum;
        public double basePrice, unitPrice;
    }

    public static class Order {
        public String id, orderNo, userId, mchId, mchName;
        public volatile int status = ORDER_WAIT_PAY;
        public int statusBeforeRefund;
        public String orderSource = "优选商城";
        public String isSync = "0";
        public long addTime, payTime, sendTime, confirmTime, cancelTime;
        public double goodsPrice, baseGoodsAllPrice, expressPrice, discount, totalPrice;
        public List<OrderLine> lines = new ArrayList<>();
        public String consignee, mobile, addressDetails, ext;
        public String expressCode = "", expressName = "", expressSn = "";
        public String refundId = "";
        public String prepayId;
    }

    public static class Record {
        public String flowStatus, flowStatusName, remarks;
        public long time;
        Record(String flowStatus, String flowStatusName, String remarks, long time) {
            this.flowStatus = flowStatus; this.flowStatusName = flowStatusName; this.remarks = remarks; this.time = time;
        }
    }

    public static class RefundGoods {
        public String goodsId, specId;
        public int num;
        public List<String> images = new ArrayList<>();
    }

    public static class Refund {
        public String id, refundNo, orderId, userId, mchId, mchName;
        public String refundType; // 1 whole order, 2 part
        public String reasonId, reasonContent, proofType, reason;
        public List<String> proofImages = new ArrayList<>();
        public List<RefundGoods> goods = new ArrayList<>();
        public double fee;
        public volatile String flowStatus = FLOW_APPLIED;
        public int returnGoodsType; // 0 wait, 1 return, 2 no need
        public long addTime, mchAgreeTime, mchDisagreeTime, overtime;
        public String expressCode = "", expressName = "", expressSn = "";
        public long expressTime;
        public String arbitrationId = "";
        public List<Record> records = new ArrayList<>();
    }

    public static class Proof {
        public String proofId;
        public int userType; // 1 buyer, 2 merchant
        public long addTime;
        public String reason, name;
        public List<String> images = new ArrayList<>();
    }

    public static class Arbitration {
        public String id, refundId, userId;
        public String startUserType; // 1 buyer, 2 merchant
        public volatile String status; // FLOW_ARB_WAIT_BUYER / FLOW_ARB_WAIT_PLATFORM / "closed"
        public long addTime;
        public List<Proof> proofs = new ArrayList<>();
    }

    public static class SyncRecord {
        public String goodsId, goodsName, userId, mchId, price, remark = ""; // remark: why it failed
        public long addTime, doneTime;
        public volatile int syncStatus = SYNC_WAIT;
    }

    public static class CosCredential {
        public String secretId, secretKey, token, userId, prefix;
        public long begin, expires; // epoch seconds
    }

    public static class Captcha {
        public String key, code;
    }

    /** WeChat identities that logged in without a bound user yet: authFailKey -> openId. */
    public static class PendingAuth {
        public String key, openId, nickname, avatar;
    }

    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final List<SmsCode> smsCodes = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<CartEntry> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<Arbitration> arbitrations = new ArrayList<>();
    public final List<SyncRecord> syncRecords = new ArrayList<>();
    public final List<CosCredential> cosCredentials = new ArrayList<>();
    public final Map<String, Captcha> captchas = new LinkedHashMap<>();
    public final Map<String, PendingAuth> pendingAuths = new LinkedHashMap<>();
    /** WeChat login codes already spent. */
    public final java.util.Set<String> wechatCodes = new java.util.HashSet<>();
    /** level changes per user id: RecordLeveBean-shaped objects. */
    public final Map<String, List<JsonObject>> levelRecords = new LinkedHashMap<>();
    /** goods stock per spec id (changes with orders). */
    public final Map<String, Integer> stock = new LinkedHashMap<>();
    /** object store: bucket + "/" + path -> bytes */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();

    private final AtomicLong ids = new AtomicLong(1000);
    public final SecureRandom random = new SecureRandom();

    public State() {
        try (InputStream in = State.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in == null) throw new IllegalStateException("shopserver/seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("attr")) {
                JsonObject attr = a.getAsJsonObject();
                stock.put(attr.get("specId").getAsString(), attr.get("num").getAsInt());
            }
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.phone = o.get("phone").getAsString();
            u.passwordMd5 = o.has("passwordMd5") ? o.get("passwordMd5").getAsString() : null;
            u.nickname = o.get("nickname").getAsString();
            u.avatar = o.get("avatar").getAsString();
            u.integral = o.has("integral") ? o.get("integral").getAsInt() : 0;
            u.addTime = now;
            users.add(u);
            addLevelRecord(u, -1, levelIndex(u.integral), "注册会员");
            u.shownLevel = u.lastLevel;
        }
    }

    // ---------------------------------------------------------------- helpers

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    public static String date(long epochSeconds) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new java.util.Date(epochSeconds * 1000));
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public JsonObject goods(String goodsId) {
        if (goodsId == null) return null;
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) return g.getAsJsonObject();
        }
        return null;
    }

    public JsonObject spec(JsonObject goods, String specId) {
        for (JsonElement a : goods.getAsJsonArray("attr")) {
            if (a.getAsJsonObject().get("specId").getAsString().equals(specId)) return a.getAsJsonObject();
        }
        return null;
    }

    public JsonObject shop(String mchId) {
        if (mchId == null) return null;
        for (JsonElement s : seed.getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(mchId)) return s.getAsJsonObject();
        }
        return null;
    }

    public JsonArray levels() {
        return seed.getAsJsonArray("levels");
    }

    /** Index in the level list of the highest level whose minIntegral the integral reaches. */
    public int levelIndex(int integral) {
        JsonArray lv = levels();
        int idx = 0;
        for (int i = 0; i < lv.size(); i++) {
            if (integral >= lv.get(i).getAsJsonObject().get("minIntegral").getAsInt()) idx = i;
        }
        return idx;
    }

    public String levelName(int idx) {
        return levels().get(idx).getAsJsonObject().get("name").getAsString();
    }

    public void addLevelRecord(User u, int from, int to, String remark) {
        JsonObject r = new JsonObject();
        long t = now();
        r.addProperty("id", nextId());
        r.addProperty("storeId", "1");
        r.addProperty("userId", u.id);
        r.addProperty("initialGradeId", from < 0 ? "" : String.valueOf(from));
        r.addProperty("initialGradeName", from < 0 ? "" : levelName(from));
        r.addProperty("afterGradeId", String.valueOf(to));
        r.addProperty("afterGradeName", levelName(to));
        r.addProperty("type", from < 0 ? "0" : (to > from ? "1" : "2"));
        r.addProperty("remark", remark);
        r.addProperty("addTime", date(t));
        r.addProperty("headTime", date(t).substring(0, 7));
        r.addProperty("apiRemark", remark + "：" + levelName(to));
        levelRecords.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, r);
        u.lastLevel = to;
    }

    /** Integral grows with completed orders; the level follows the integral. */
    public void addIntegral(User u, int points, String why) {
        int before = levelIndex(u.integral);
        u.integral += points;
        int after = levelIndex(u.integral);
        if (after != before) addLevelRecord(u, before, after, why);
    }

    public Order order(String id) {
        if (id == null) return null;
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public Refund refund(String id) {
        if (id == null) return null;
        for (Refund r : refunds) if (r.id.equals(id)) return r;
        return null;
    }

    public Arbitration arbitration(String id) {
        if (id == null) return null;
        for (Arbitration a : arbitrations) if (a.id.equals(id)) return a;
        return null;
    }

    // ---------------------------------------------------------------- for in-JVM tests

    /** The live order objects (tests may change a status, e.g. to ORDER_WAIT_SEND after paying). */
    public List<Order> orders() {
        return orders;
    }

    public List<Refund> refunds() {
        return refunds;
    }

    public List<Arbitration> arbitrations() {
        return arbitrations;
    }

    public List<SyncRecord> syncRecords() {
        return syncRecords;
    }

    /** The SMS code last issued for this phone and message type (as printed to the log), or null. */
    public synchronized String lastSmsCode(String phone, String msgType) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (c.phone.equals(phone) && c.type.equals(msgType)) return c.code;
        }
        return null;
    }
}
