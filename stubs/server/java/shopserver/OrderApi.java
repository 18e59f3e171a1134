// Shop server stand-in: cart, settlement, orders (submit, list, search, detail, cancel, confirm, pay, tracking), addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Ctx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OrderApi {
    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.paths.put("api/cart/list", c -> cartList(s, c));
        s.paths.put("api/cart/add-cart", OrderApi::addCart);
        s.paths.put("api/cart/delete", OrderApi::deleteCart);
        s.paths.put("api/order/order-settlement", c -> settlement(s, c));
        s.paths.put("api/order/submit-order", c -> submit(s, c));
        s.paths.put("api/order/order-list", c -> orderList(s, c));
        s.paths.put("api/order/detail", c -> {
            JsonObject o = new JsonObject();
            o.add("list", orderJson(s, myOrder(c)));
            return o;
        });
        s.paths.put("api/order/revoke", OrderApi::revoke);
        s.paths.put("api/order/confirm", OrderApi::confirm);
        s.paths.put("api/order/pay-order", OrderApi::payOrder);
        s.paths.put("api/order/express-detail", c -> express(s, c));
        s.paths.put("api/user/address-list", OrderApi::addressList);
        s.paths.put("api/user/address-save", OrderApi::addressSave);
        s.paths.put("api/user/address-parse", OrderApi::addressParse);
        s.paths.put("api/user/address-delete", OrderApi::addressDelete);
        s.steps.put("order/ship", OrderApi::ship);
    }

    static List<String> jsonList(Ctx c, String name, String what) {
        String v = c.need(name, what);
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) out.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误：" + name);
        }
        return out;
    }

    // ---------------------------------------------------------------- prices

    /** Unit price for a total number of pieces: the gradient price whose range holds it, else ppPrice. */
    static double unitPrice(JsonObject g, int qty) {
        double p = g.get("ppPrice").getAsDouble();
        if (g.has("gradientPrice")) {
            for (JsonElement e : g.getAsJsonArray("gradientPrice")) {
                JsonObject t = e.getAsJsonObject();
                int min = t.get("quantity").getAsInt();
                int max = t.get("quantityMax").getAsInt();
                if (qty >= min && (max == 0 || qty <= max)) p = t.get("price").getAsDouble();
            }
        }
        return p;
    }

    static double levelRate(State st, State.User u) {
        return st.levels().get(st.levelIndex(u.integral)).getAsJsonObject().get("discount").getAsDouble();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String skuDetail(JsonObject g, Map<String, Integer> specs, State st) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : specs.entrySet()) {
            JsonObject spec = st.spec(g, e.getKey());
            if (sb.length() > 0) sb.append("；");
            sb.append(spec == null ? e.getKey() : spec.get("specName").getAsString()).append("×").append(e.getValue());
        }
        return sb.toString();
    }

    static int total(Map<String, Integer> specs) {
        int n = 0;
        for (int v : specs.values()) n += v;
        return n;
    }

    // ---------------------------------------------------------------- cart

    static State.CartEntry cartEntry(State st, State.User u, String goodsId) {
        for (State.CartEntry e : st.cart) if (e.userId.equals(u.id) && e.goodsId.equals(goodsId)) return e;
        return null;
    }

    static Object cartList(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        LinkedHashMap<String, JsonObject> mchs = new LinkedHashMap<>();
        List<State.CartEntry> mine = new ArrayList<>();
        for (State.CartEntry e : st.cart) if (e.userId.equals(u.id)) mine.add(e);
        Collections.reverse(mine); // newest first
        for (State.CartEntry e : mine) {
            JsonObject g = st.goods(e.goodsId);
            if (g == null) continue;
            String mchId = g.get("mchId").getAsString();
            JsonObject shop = st.shop(mchId);
            JsonObject mch = mchs.computeIfAbsent(mchId, k -> {
                JsonObject m = new JsonObject();
                m.addProperty("id", mchId);
                m.addProperty("name", shop.get("name").getAsString());
                m.add("list", new JsonArray());
                return m;
            });
            boolean enough = true;
            for (Map.Entry<String, Integer> sp : e.specs.entrySet()) {
                if (st.stock.getOrDefault(sp.getKey(), 0) < sp.getValue()) enough = false;
            }
            int all = total(e.specs);
            double unit = unitPrice(g, all);
            JsonObject x = new JsonObject();
            x.addProperty("mchId", mchId);
            x.addProperty("goodsId", e.goodsId);
            x.add("goodsInfo", ShopApi.goodsJson(s, st, g, u));
            x.addProperty("enoughStock", enough);
            x.addProperty("disabled", ShopApi.stockOf(st, g) == 0);
            x.addProperty("skuDetail", skuDetail(g, e.specs, st));
            x.addProperty("mchName", shop.get("name").getAsString());
            x.addProperty("selected", false);
            x.addProperty("allNum", String.valueOf(all));
            x.addProperty("goodsDiscountPrice", State.money(unit));
            x.addProperty("goodsAllPrice", State.money(unit * all));
            mch.getAsJsonArray("list").add(x);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : mchs.values()) list.add(m);
        JsonObject o = new JsonObject();
        o.add("mchList", list);
        return o;
    }

    /** Sets the cart numbers of the goods' specs to exactly the ones sent (a spec left out leaves the cart). */
    static Object addCart(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        String goodsId = c.need("goodsId", "缺少商品ID");
        JsonObject g = st.goods(goodsId);
        if (g == null) throw new ApiError(404, "商品不存在或已下架");
        JsonArray attrs;
        try {
            attrs = JsonParser.parseString(c.need("attr", "请选择规格")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "规格参数格式错误");
        }
        LinkedHashMap<String, Integer> specs = new LinkedHashMap<>();
        for (JsonElement ae : attrs) {
            JsonObject a = ae.getAsJsonObject();
            String specId = a.get("specId").getAsString();
            JsonObject spec = st.spec(g, specId);
            if (spec == null) throw new ApiError(400, "规格不存在");
            int num;
            try {
                num = Integer.parseInt(a.get("num").getAsString().trim());
            } catch (RuntimeException e) {
                throw new ApiError(400, "数量不正确");
            }
            if (num < 0) throw new ApiError(400, "数量不正确");
            if (num == 0) continue;
            if (num > st.stock.getOrDefault(specId, 0)) throw new ApiError(400, spec.get("specName").getAsString() + "库存不足");
            specs.merge(specId, num, Integer::sum);
        }
        State.CartEntry e = cartEntry(st, u, goodsId);
        if (specs.isEmpty()) {
            if (e != null) st.cart.remove(e);
            return new JsonObject();
        }
        if (e == null) {
            e = new State.CartEntry();
            e.userId = u.id;
            e.goodsId = goodsId;
            e.addTime = State.now();
            st.cart.add(e);
        }
        e.specs = specs;
        JsonObject o = new JsonObject();
        o.addProperty("cartNum", String.valueOf(cartCount(st, u)));
        return o;
    }

    static int cartCount(State st, State.User u) {
        int n = 0;
        for (State.CartEntry e : st.cart) if (e.userId.equals(u.id)) n++;
        return n;
    }

    static Object deleteCart(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        List<String> ids = jsonList(c, "goodsIdList", "请选择要删除的商品");
        st.cart.removeIf(e -> e.userId.equals(u.id) && ids.contains(e.goodsId));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- settlement and orders

    /** The cart entries for the goods, grouped by shop (in order). */
    static LinkedHashMap<String, List<State.CartEntry>> selected(State st, State.User u, List<String> goodsIds) {
        if (goodsIds.isEmpty()) throw new ApiError(400, "请选择要结算的商品");
        LinkedHashMap<String, List<State.CartEntry>> byMch = new LinkedHashMap<>();
        for (String id : goodsIds) {
            State.CartEntry e = cartEntry(st, u, id);
            if (e == null) throw new ApiError(400, "购物车中没有该商品");
            JsonObject g = st.goods(id);
            if (g == null) throw new ApiError(404, "商品不存在或已下架");
            byMch.computeIfAbsent(g.get("mchId").getAsString(), k -> new ArrayList<>()).add(e);
        }
        return byMch;
    }

    static State.Address addressFor(State st, State.User u, String addressId) {
        for (State.Address a : st.addresses) {
            if (!a.userId.equals(u.id)) continue;
            if (addressId != null && !addressId.isEmpty()) {
                if (a.id.equals(addressId)) return a;
            } else if (a.isDefault == 1 && !a.temp) {
                return a;
            }
        }
        if (addressId != null && !addressId.isEmpty()) throw new ApiError(400, "收货地址不存在");
        return null;
    }

    static double expressPrice(JsonObject shop, double goodsTotal) {
        double free = shop.get("freeExpressOver").getAsDouble();
        return free > 0 && goodsTotal >= free ? 0 : shop.get("expressPrice").getAsDouble();
    }

    static Object settlement(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        List<String> ids = new ArrayList<>();
        for (String x : c.get("goodsIdStr", "").split(",")) if (!x.trim().isEmpty()) ids.add(x.trim());
        LinkedHashMap<String, List<State.CartEntry>> byMch = selected(st, u, ids);
        State.Address addr = addressFor(st, u, c.get("addressId"));
        double rate = levelRate(st, u);
        double allGoods = 0, allExpress = 0;
        JsonArray mchList = new JsonArray();
        for (Map.Entry<String, List<State.CartEntry>> m : byMch.entrySet()) {
            JsonObject shop = st.shop(m.getKey());
            double goodsSum = 0, baseSum = 0;
            JsonArray goods = new JsonArray();
            for (State.CartEntry e : m.getValue()) {
                JsonObject g = st.goods(e.goodsId);
                int all = total(e.specs);
                double unit = unitPrice(g, all);
                goodsSum += unit * all;
                baseSum += g.get("basePrice").getAsDouble() * all;
                JsonObject x = new JsonObject();
                x.addProperty("goodsId", e.goodsId);
                x.addProperty("name", g.get("name").getAsString());
                x.addProperty("coverPic", s.fileUrl(g.get("coverPic").getAsString()));
                JsonObject info = new JsonObject();
                info.addProperty("allNum", String.valueOf(all));
                info.addProperty("skuDetail", skuDetail(g, e.specs, st));
                info.addProperty("goodsDiscountPrice", State.money(unit));
                x.add("settlementInfo", info);
                x.addProperty("ppPrice", g.get("ppPrice").getAsString());
                x.addProperty("basePrice", g.get("basePrice").getAsString());
                goods.add(x);
            }
            goodsSum = round2(goodsSum);
            double discount = round2(goodsSum * (1 - rate));
            double express = expressPrice(shop, goodsSum);
            JsonObject mo = new JsonObject();
            mo.addProperty("id", m.getKey());
            mo.addProperty("name", shop.get("name").getAsString());
            mo.add("goodsSettlementInfo", goods);
            mo.addProperty("baseGoodsAllPrice", State.money(baseSum));
            mo.addProperty("goodsAllPrice", State.money(goodsSum));
            mo.addProperty("mchExpressPrice", State.money(express));
            mo.addProperty("discountMoreAllPrice", State.money(discount));
            mchList.add(mo);
            allGoods += goodsSum - discount;
            allExpress += express;
        }
        JsonObject o = new JsonObject();
        o.add("address", addr == null ? null : addressJson(addr));
        o.add("mchGoodsSettlementInfo", mchList);
        o.addProperty("goodsAllPrice", State.money(allGoods));
        o.addProperty("expressAllPrice", State.money(allExpress));
        return o;
    }

    static Object submit(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        List<String> ids = jsonList(c, "goodsIdList", "请选择要结算的商品");
        String addressId = c.need("addressId", "请选择收货地址");
        State.Address addr = addressFor(st, u, addressId);
        LinkedHashMap<String, List<State.CartEntry>> byMch = selected(st, u, ids);
        // check stock of everything before taking any
        for (List<State.CartEntry> list : byMch.values()) {
            for (State.CartEntry e : list) {
                for (Map.Entry<String, Integer> sp : e.specs.entrySet()) {
                    if (st.stock.getOrDefault(sp.getKey(), 0) < sp.getValue()) {
                        JsonObject g = st.goods(e.goodsId);
                        throw new ApiError(400, g.get("name").getAsString() + "库存不足");
                    }
                }
            }
        }
        double rate = levelRate(st, u);
        JsonArray created = new JsonArray();
        for (Map.Entry<String, List<State.CartEntry>> m : byMch.entrySet()) {
            JsonObject shop = st.shop(m.getKey());
            State.Order o = new State.Order();
            o.id = st.nextId();
            o.orderNo = "GS" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.id;
            o.userId = u.id;
            o.mchId = m.getKey();
            o.mchName = shop.get("name").getAsString();
            o.addTime = State.now();
            o.consignee = addr.name;
            o.mobile = addr.mobile;
            o.addressDetails = fullAddress(addr);
            o.ext = remark(c.get("ext", ""), m.getKey());
            double goodsSum = 0, baseSum = 0;
            for (State.CartEntry e : m.getValue()) {
                JsonObject g = st.goods(e.goodsId);
                double unit = unitPrice(g, total(e.specs));
                for (Map.Entry<String, Integer> sp : e.specs.entrySet()) {
                    JsonObject spec = st.spec(g, sp.getKey());
                    State.OrderLine l = new State.OrderLine();
                    l.goodsId = e.goodsId;
                    l.goodsName = g.get("name").getAsString();
                    l.specId = sp.getKey();
                    l.specName = spec.get("specName").getAsString();
                    l.no = spec.get("no").getAsString();
                    l.coverPic = g.get("coverPic").getAsString();
                    l.num = sp.getValue();
                    l.basePrice = g.get("basePrice").getAsDouble();
                    l.unitPrice = unit;
                    o.lines.add(l);
                    goodsSum += unit * l.num;
                    baseSum += l.basePrice * l.num;
                    st.stock.put(sp.getKey(), st.stock.get(sp.getKey()) - l.num);
                }
                st.cart.remove(e);
            }
            goodsSum = round2(goodsSum);
            o.baseGoodsAllPrice = round2(baseSum);
            o.discount = round2(goodsSum * (1 - rate));
            o.goodsPrice = round2(goodsSum - o.discount);
            o.expressPrice = expressPrice(shop, goodsSum);
            o.totalPrice = round2(o.goodsPrice + o.expressPrice);
            st.orders.add(o);
            created.add(o.id);
            ShopServer.log("order " + o.id + " (" + o.orderNo + ") created for user " + u.id + ", total " + State.money(o.totalPrice));
        }
        if (addr.temp) st.addresses.remove(addr);
        JsonObject r = new JsonObject();
        r.add("createOrder", created);
        return r;
    }

    /** The shop's own remark of the ext JSON {mchId: {userLeaveMsg}}. */
    static String remark(String ext, String mchId) {
        if (ext.isEmpty()) return "";
        try {
            JsonObject mine = JsonParser.parseString(ext).getAsJsonObject().getAsJsonObject(mchId);
            return mine == null || !mine.has("userLeaveMsg") ? "" : mine.get("userLeaveMsg").getAsString();
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误：ext");
        }
    }

    /** The courier of the seed with the code, or a 400 answer. */
    static JsonObject courier(State st, String code) {
        for (JsonElement e : st.seed.getAsJsonArray("couriers")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        throw new ApiError(400, "快递公司不正确");
    }

    /** The merchant ships a paid order: orderId, expressCode (a courier's code), expressSn. */
    static Object ship(Ctx c) {
        State st = c.state();
        State.Order o = st.order(c.need("orderId", "缺少订单ID"));
        if (o == null) throw new ApiError(404, "订单不存在");
        if (o.status != State.ORDER_WAIT_SEND) throw new ApiError(400, "该订单当前状态不能发货");
        String code = c.need("expressCode", "请选择快递公司");
        JsonObject courier = courier(st, code);
        o.expressCode = code;
        o.expressName = courier.get("name").getAsString();
        o.expressSn = c.need("expressSn", "请填写快递单号");
        o.sendTime = State.now();
        o.status = State.ORDER_WAIT_RECEIVE;
        return new JsonObject();
    }

    static State.Order myOrder(Ctx c) {
        State.User u = c.user();
        String id = c.get("order_id");
        if (id == null || id.isEmpty()) id = c.get("orderId");
        if (id == null || id.isEmpty()) throw new ApiError(400, "缺少订单ID");
        State.Order o = c.state().order(id);
        if (o == null || !o.userId.equals(u.id)) throw new ApiError(404, "订单不存在");
        return o;
    }

    static String statusName(int status) {
        switch (status) {
            case State.ORDER_CANCELLED: return "已取消";
            case State.ORDER_WAIT_PAY: return "待付款";
            case State.ORDER_WAIT_SEND: return "待发货";
            case State.ORDER_WAIT_RECEIVE: return "待收货";
            case State.ORDER_DONE: return "已完成";
            case State.ORDER_REFUND_WAIT_SEND:
            case State.ORDER_REFUND_WAIT_RECEIVE: return "退款中";
            default: return "";
        }
    }

    static JsonObject orderJson(ShopServer s, State.Order o) {
        State st = s.state;
        // refunded pieces per spec (refunds not closed)
        Map<String, Integer> refunded = new LinkedHashMap<>();
        State.Refund last = null;
        for (State.Refund r : st.refunds) {
            if (!r.orderId.equals(o.id)) continue;
            last = r;
            if (State.FLOW_CLOSED.equals(r.flowStatus)) continue;
            if ("1".equals(r.refundType)) {
                for (State.OrderLine l : o.lines) refunded.merge(l.specId, l.num, Integer::sum);
            } else {
                for (State.RefundGoods g : r.goods) refunded.merge(g.specId, g.num, Integer::sum);
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("mchId", o.mchId);
        j.addProperty("mchName", o.mchName);
        j.addProperty("orderStatus", String.valueOf(o.status));
        j.addProperty("orderSource", o.orderSource);
        j.addProperty("addTimeDateString", State.date(o.addTime));
        j.addProperty("totalPrice", State.money(o.totalPrice));
        j.addProperty("goodsPrice", State.money(o.goodsPrice));
        j.addProperty("baseGoodsAllPrice", State.money(o.baseGoodsAllPrice));
        j.addProperty("expressPrice", State.money(o.expressPrice));
        j.addProperty("refundId", o.refundId);
        j.addProperty("refundString", last == null ? "" : RefundApi.flowName(last.flowStatus));
        LinkedHashMap<String, JsonObject> goods = new LinkedHashMap<>();
        for (State.OrderLine l : o.lines) {
            JsonObject g = goods.get(l.goodsId);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("orderId", o.id);
                g.addProperty("goodsId", l.goodsId);
                g.addProperty("goodsName", l.goodsName);
                g.addProperty("basePrice", State.money(l.basePrice));
                g.addProperty("payPrice", State.money(l.unitPrice));
                g.addProperty("coverPic", s.fileUrl(l.coverPic));
                g.addProperty("allNum", "0");
                g.addProperty("skuDetail", "");
                g.addProperty("size", 0);
                g.add("attr", new JsonArray());
                g.add("images", new JsonArray());
                goods.put(l.goodsId, g);
            }
            int all = Integer.parseInt(g.get("allNum").getAsString()) + l.num;
            g.addProperty("allNum", String.valueOf(all));
            String sku = g.get("skuDetail").getAsString();
            g.addProperty("skuDetail", (sku.isEmpty() ? "" : sku + "；") + l.specName + "×" + l.num);
            g.addProperty("size", g.get("size").getAsInt() + 1);
            JsonObject a = new JsonObject();
            a.addProperty("quantity", l.num);
            a.addProperty("specId", l.specId);
            a.addProperty("specName", l.specName);
            a.addProperty("num", l.num);
            a.addProperty("no", l.no);
            a.addProperty("refundNum", refunded.getOrDefault(l.specId, 0));
            g.getAsJsonArray("attr").add(a);
        }
        JsonArray gl = new JsonArray();
        for (JsonObject g : goods.values()) gl.add(g);
        j.add("goodsList", gl);
        JsonArray disc = new JsonArray();
        if (o.discount > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("discountId", "level");
            d.addProperty("discountPrice", State.money(o.discount));
            disc.add(d);
        }
        j.add("discountList", disc);
        j.addProperty("expressName", o.expressName);
        j.addProperty("expressSn", o.expressSn);
        j.addProperty("consignee", o.consignee);
        j.addProperty("mobile", o.mobile);
        j.addProperty("addressDetails", o.addressDetails);
        j.addProperty("isSync", o.isSync);
        return j;
    }

    /** status param: -1 all, 0 to pay, 1 to send, 2 to receive, 3 done, 4/5 cancelled. */
    static int statusFor(int tab) {
        switch (tab) {
            case 0: return State.ORDER_WAIT_PAY;
            case 1: return State.ORDER_WAIT_SEND;
            case 2: return State.ORDER_WAIT_RECEIVE;
            case 3: return State.ORDER_DONE;
            case 4:
            case 5: return State.ORDER_CANCELLED;
            default: return -1;
        }
    }

    static boolean matches(State.Order o, String type, String kw) {
        if (kw == null || kw.isEmpty()) return true;
        String k = kw.toLowerCase();
        switch (type == null ? "" : type) {
            case "1": return o.orderNo.toLowerCase().contains(k);
            case "2": return o.expressSn.toLowerCase().contains(k);
            case "3": return o.mchName.toLowerCase().contains(k);
            case "4": return o.consignee != null && o.consignee.toLowerCase().contains(k);
            case "5": return o.mobile != null && o.mobile.contains(k);
            case "6":
                for (State.OrderLine l : o.lines) if (l.goodsName.toLowerCase().contains(k)) return true;
                return false;
            default:
                if (o.orderNo.toLowerCase().contains(k) || o.mchName.toLowerCase().contains(k)) return true;
                for (State.OrderLine l : o.lines) if (l.goodsName.toLowerCase().contains(k)) return true;
                return false;
        }
    }

    static Object orderList(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        int want = statusFor(c.num("status", -1));
        String type = c.get("keywordType");
        String kw = c.get("keyword");
        Map<Integer, Integer> counts = new TreeMap<>();
        int all = 0;
        JsonArray list = new JsonArray();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            State.Order o = st.orders.get(i);
            if (!o.userId.equals(u.id)) continue;
            all++;
            counts.merge(o.status, 1, Integer::sum);
            if (want >= 0 && o.status != want) continue;
            if (!matches(o, type, kw)) continue;
            list.add(orderJson(s, o));
        }
        JsonObject r = UserApi.page(list, c.num("page", 1), c.num("limit", 10));
        JsonObject oc = new JsonObject();
        int[] codes = {State.ORDER_WAIT_PAY, State.ORDER_CANCELLED, State.ORDER_WAIT_SEND, State.ORDER_WAIT_RECEIVE,
                State.ORDER_DONE, State.ORDER_REFUND_WAIT_SEND, State.ORDER_REFUND_WAIT_RECEIVE};
        for (int code : codes) {
            JsonObject x = new JsonObject();
            x.addProperty("name", statusName(code));
            x.addProperty("total", String.valueOf(counts.getOrDefault(code, 0)));
            oc.add("status" + code, x);
        }
        JsonObject x = new JsonObject();
        x.addProperty("name", "全部");
        x.addProperty("total", String.valueOf(all));
        oc.add("status-1", x);
        r.add("orderCount", oc);
        return r;
    }

    static Object revoke(Ctx c) {
        State st = c.state();
        State.Order o = myOrder(c);
        if (o.status != State.ORDER_WAIT_PAY) throw new ApiError(400, "该订单当前状态不能取消");
        o.status = State.ORDER_CANCELLED;
        o.cancelTime = State.now();
        for (State.OrderLine l : o.lines) st.stock.merge(l.specId, l.num, Integer::sum);
        return true;
    }

    static Object confirm(Ctx c) {
        State st = c.state();
        State.Order o = myOrder(c);
        if (o.status != State.ORDER_WAIT_RECEIVE) throw new ApiError(400, "该订单当前状态不能确认收货");
        o.status = State.ORDER_DONE;
        o.confirmTime = State.now();
        st.addIntegral(st.userById(o.userId), (int) Math.floor(o.totalPrice), "订单" + o.orderNo + "完成");
        return true;
    }

    /** WeChat pay parameters for unpaid orders; the order stays unpaid (billing answers unpaid). */
    static Object payOrder(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        String payType = c.get("payType", "wechatPay");
        if (!payType.equals("wechatPay")) throw new ApiError(400, "不支持的支付方式");
        List<String> ids = jsonList(c, "orderIdList", "缺少订单");
        if (ids.isEmpty()) throw new ApiError(400, "缺少订单");
        double sum = 0;
        List<State.Order> orders = new ArrayList<>();
        for (String id : ids) {
            State.Order o = st.order(id);
            if (o == null || !o.userId.equals(u.id)) throw new ApiError(404, "订单不存在");
            if (o.status != State.ORDER_WAIT_PAY) throw new ApiError(400, "订单" + o.orderNo + "不是待付款状态");
            orders.add(o);
            sum += o.totalPrice;
        }
        JsonObject wx = st.seed.getAsJsonObject("wechatPay");
        // The prepay id is made up here from the day, the time and random hex. WeChat Pay issues
        // real prepay ids only through its unified order API, and this stub makes no such call.
        // The orders just keep the made-up id in prepayId.
        String prepayId = "wx" + new java.text.SimpleDateFormat("ddHHmmss").format(new java.util.Date()) + st.randomHex(12);
        for (State.Order o : orders) o.prepayId = prepayId;
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", wx.get("appid").getAsString());
        p.put("partnerid", wx.get("partnerid").getAsString());
        p.put("prepayid", prepayId);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", st.randomHex(16));
        p.put("timestamp", String.valueOf(State.now()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(wx.get("key").getAsString());
        JsonObject w = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) w.addProperty(e.getKey(), e.getValue());
        w.addProperty("sign", State.md5(sb.toString()).toUpperCase());
        ShopServer.log("pay-order " + ids + " total " + State.money(sum) + ": prepay " + prepayId + " (orders stay unpaid)");
        JsonObject r = new JsonObject();
        r.add("wechatPay", w);
        return r;
    }

    static Object express(ShopServer s, Ctx c) {
        State.Order o = myOrder(c);
        JsonArray list = new JsonArray();
        // newest first
        if (o.confirmTime > 0) list.add(track(o.confirmTime, "已签收，感谢使用" + o.expressName));
        if (o.sendTime > 0) {
            list.add(track(o.sendTime, "【" + o.mchName + "】已发货，" + o.expressName + "运单号：" + o.expressSn));
        }
        if (o.payTime > 0) list.add(track(o.payTime, "订单已付款，等待商家发货"));
        list.add(track(o.addTime, "订单已提交"));
        String text;
        if (o.status == State.ORDER_DONE) text = "已签收";
        else if (o.expressSn.isEmpty()) text = "暂无物流信息";
        else text = "运输中";
        JsonObject r = new JsonObject();
        r.addProperty("status_text", text);
        r.addProperty("express", o.expressName);
        r.addProperty("express_no", o.expressSn);
        r.addProperty("goods_pic", o.lines.isEmpty() ? "" : s.fileUrl(o.lines.get(0).coverPic));
        r.add("list", list);
        return r;
    }

    static JsonObject track(long t, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("datetime", State.date(t));
        o.addProperty("detail", detail);
        return o;
    }

    // ---------------------------------------------------------------- addresses

    static String fullAddress(State.Address a) {
        return nz(a.province) + nz(a.city) + nz(a.district) + nz(a.detail);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonObject addressJson(State.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("storeId", a.storeId);
        o.addProperty("userId", a.userId);
        o.addProperty("name", a.name);
        o.addProperty("mobile", a.mobile);
        o.addProperty("provinceId", nz(a.provinceId));
        o.addProperty("province", nz(a.province));
        o.addProperty("cityId", nz(a.cityId));
        o.addProperty("city", nz(a.city));
        o.addProperty("districtId", nz(a.districtId));
        o.addProperty("district", nz(a.district));
        o.addProperty("detail", a.detail);
        o.addProperty("isDefault", a.isDefault);
        o.addProperty("addressDetail", fullAddress(a));
        o.addProperty("selected", false);
        return o;
    }

    static Object addressList(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        String name = c.get("name", "");
        String mobile = c.get("mobile", "");
        List<State.Address> mine = new ArrayList<>();
        for (State.Address a : st.addresses) {
            if (!a.userId.equals(u.id) || a.temp) continue;
            if (!name.isEmpty() && !a.name.contains(name)) continue;
            if (!mobile.isEmpty() && !a.mobile.contains(mobile)) continue;
            mine.add(a);
        }
        Collections.reverse(mine);
        mine.sort((x, y) -> y.isDefault - x.isDefault);
        JsonArray all = new JsonArray();
        for (State.Address a : mine) all.add(addressJson(a));
        return UserApi.page(all, c.num("page", 1), c.num("limit", 15));
    }

    static JsonObject region(State st, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonElement e : st.seed.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String regionName(State st, String id) {
        JsonObject r = region(st, id);
        return r == null ? "" : r.get("name").getAsString();
    }

    static Object addressSave(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        String id = c.get("address_id", "");
        State.Address a;
        if (!id.isEmpty()) {
            a = null;
            for (State.Address x : st.addresses) if (x.id.equals(id) && x.userId.equals(u.id)) a = x;
            if (a == null) throw new ApiError(404, "地址不存在");
        } else {
            a = new State.Address();
        }
        String name = c.get("name", a.name);
        String mobile = c.get("mobile", a.mobile);
        String detail = c.get("detail", a.detail);
        if (name == null || name.isEmpty()) throw new ApiError(400, "请填写收货人");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(400, "请填写正确的手机号");
        if (detail == null || detail.isEmpty()) throw new ApiError(400, "请填写详细地址");
        String pid = c.get("province_id", a.provinceId);
        String cid = c.get("city_id", a.cityId);
        String did = c.get("district_id", a.districtId);
        if (pid == null || pid.isEmpty()) throw new ApiError(400, "请选择所在地区");
        a.name = name;
        a.mobile = mobile;
        a.detail = detail;
        a.provinceId = pid;
        a.cityId = cid;
        a.districtId = did;
        a.province = regionName(st, pid);
        a.city = regionName(st, cid);
        a.district = regionName(st, did);
        a.isDefault = "1".equals(c.get("isDefault")) ? 1 : 0;
        a.temp = "1".equals(c.get("isTemp"));
        if (a.id == null) {
            a.id = st.nextId();
            a.userId = u.id;
            st.addresses.add(a);
        }
        boolean hasDefault = false;
        for (State.Address x : st.addresses) {
            if (!x.userId.equals(u.id) || x.temp) continue;
            if (a.isDefault == 1 && !a.temp && x != a) x.isDefault = 0;
            if (x.isDefault == 1) hasDefault = true;
        }
        if (!hasDefault && !a.temp) a.isDefault = 1; // the first address is the default one
        JsonObject o = new JsonObject();
        o.addProperty("saveAddressId", a.id);
        return o;
    }

    static Object addressDelete(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        List<String> ids = new ArrayList<>();
        String one = c.get("address_id", "");
        if (!one.isEmpty()) ids.add(one);
        if (c.get("addressIds") != null && !c.get("addressIds").isEmpty()) ids.addAll(jsonList(c, "addressIds", "请选择地址"));
        if (ids.isEmpty()) throw new ApiError(400, "请选择要删除的地址");
        boolean wasDefault = false;
        for (State.Address a : st.addresses) if (a.userId.equals(u.id) && ids.contains(a.id) && a.isDefault == 1) wasDefault = true;
        st.addresses.removeIf(a -> a.userId.equals(u.id) && ids.contains(a.id));
        if (wasDefault) {
            for (int i = st.addresses.size() - 1; i >= 0; i--) {
                State.Address a = st.addresses.get(i);
                if (a.userId.equals(u.id) && !a.temp) {
                    a.isDefault = 1;
                    break;
                }
            }
        }
        return true;
    }

    static final Pattern MOBILE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9})(?!\\d)");

    static String shortName(String n) {
        return n.replaceAll("(省|市|自治区|特别行政区|壮族|回族|维吾尔|区|县)$", "");
    }

    /** Finds the region of the level under the parent (null: any) named at the start of text. */
    static JsonObject findRegion(State st, String text, int level, String parentId) {
        JsonObject best = null;
        int bestAt = Integer.MAX_VALUE;
        for (JsonElement e : st.seed.getAsJsonArray("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("level").getAsInt() != level) continue;
            if (parentId != null && !r.get("parentId").getAsString().equals(parentId)) continue;
            String n = r.get("name").getAsString();
            int at = text.indexOf(n);
            if (at < 0 && shortName(n).length() >= 2) at = text.indexOf(shortName(n));
            if (at >= 0 && at < bestAt) {
                best = r;
                bestAt = at;
            }
        }
        return best;
    }

    static String cut(String text, JsonObject r) {
        if (r == null) return text;
        String n = r.get("name").getAsString();
        int at = text.indexOf(n);
        if (at >= 0) return text.substring(0, at) + " " + text.substring(at + n.length());
        String sn = shortName(n);
        at = text.indexOf(sn);
        return at >= 0 ? text.substring(0, at) + " " + text.substring(at + sn.length()) : text;
    }

    /** Splits pasted text into name, mobile, region and detail. */
    static Object addressParse(Ctx c) {
        State st = c.state();
        c.user();
        String text = c.need("address", "请粘贴地址信息");
        text = text.replaceAll("(收货人|收件人|姓名|联系人|手机号码|手机号|手机|电话|联系电话|所在地区|详细地址|收货地址|地址)\\s*[:：]?", " ");
        String mobile = "";
        Matcher m = MOBILE.matcher(text.replaceAll("(?<=\\d)[\\s-](?=\\d)", ""));
        if (m.find()) {
            mobile = m.group(1);
            text = text.replaceAll("(?<=\\d)[\\s-](?=\\d)", "").replace(mobile, " ");
        }
        JsonObject p = findRegion(st, text, 1, null);
        JsonObject city = findRegion(st, text, 2, p == null ? null : p.get("id").getAsString());
        if (p == null && city != null) p = region(st, city.get("parentId").getAsString());
        JsonObject d = city == null ? null : findRegion(st, text, 3, city.get("id").getAsString());
        String rest = cut(cut(cut(text, p), city), d);
        // the address part is the longest piece; a short piece of 2-6 letters is the name
        String[] pieces = rest.trim().split("[\\s,，;；]+");
        String name = "";
        StringBuilder detail = new StringBuilder();
        String longest = "";
        for (String piece : pieces) if (piece.length() > longest.length()) longest = piece;
        for (String piece : pieces) {
            if (piece.isEmpty()) continue;
            if (name.isEmpty() && piece != longest && piece.length() <= 6 && !piece.matches(".*\\d.*")) {
                name = piece;
            } else {
                detail.append(piece);
            }
        }
        if (name.isEmpty() && pieces.length == 1 && longest.length() <= 4 && p == null) {
            name = longest;
            detail.setLength(0);
        }
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("mobile", mobile);
        if (p != null || detail.length() > 0) {
            JsonObject a = new JsonObject();
            a.addProperty("provinceId", p == null ? "" : p.get("id").getAsString());
            a.addProperty("provinceName", p == null ? "" : p.get("name").getAsString());
            a.addProperty("cityId", city == null ? "" : city.get("id").getAsString());
            a.addProperty("cityName", city == null ? "" : city.get("name").getAsString());
            a.addProperty("districtId", d == null ? "" : d.get("id").getAsString());
            a.addProperty("districtName", d == null ? "" : d.get("name").getAsString());
            a.addProperty("detail", detail.toString());
            r.add("address", a);
        } else {
            r.add("address", null);
        }
        return r;
    }
}
