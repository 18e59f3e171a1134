// Shop server stand-in: refunds (apply, list, detail, cancel, return delivery, tracking, records) and arbitration.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Ctx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RefundApi {
    private RefundApi() {
    }

    static final long DAY = 86400;

    static void register(ShopServer s) {
        s.cmds.put("70001", c -> list(s, c));
        s.cmds.put("70002", c -> detail(s, c));
        s.cmds.put("70003", RefundApi::apply);
        s.cmds.put("70004", c -> UserApi.page(c.state().seed.getAsJsonArray("refundReasons").deepCopy(), 1, 100));
        s.cmds.put("70005", RefundApi::consultation);
        s.cmds.put("70006", RefundApi::process);
        s.cmds.put("70007", RefundApi::cancel);
        s.cmds.put("70008", RefundApi::delivery);
        s.cmds.put("70009", RefundApi::returnAddress);
        s.cmds.put("70010", c -> tracking(s, c));
        s.cmds.put("20009", c -> UserApi.page(c.state().seed.getAsJsonArray("couriers").deepCopy(), c.num("page", 1), c.num("limit", 100)));
        s.cmds.put("70020", c -> arbitrationList(s, c));
        s.cmds.put("70021", RefundApi::arbitrationDetail);
        s.cmds.put("70022", RefundApi::arbitrationApply);
        s.cmds.put("70023", RefundApi::arbitrationUndo);
        s.cmds.put("70024", RefundApi::arbitrationRebut);
        // the merchant's and the platform's steps
        s.steps.put("refund/agree", RefundApi::agree);
        s.steps.put("refund/refuse", RefundApi::refuse);
        s.steps.put("refund/receive", RefundApi::receive);
        s.steps.put("arbitration/start", RefundApi::merchantArbitration);
        s.steps.put("arbitration/rule", RefundApi::rule);
    }

    static String flowName(String flow) {
        switch (flow == null ? "" : flow) {
            case State.FLOW_APPLIED: return "待商家处理";
            case State.FLOW_AGREED_RETURN: return "商家同意，待寄回商品";
            case State.FLOW_REFUSED: return "商家拒绝退款";
            case State.FLOW_RETURN_SENT: return "已寄回，待商家收货";
            case State.FLOW_REFUNDED: return "退款成功";
            case State.FLOW_CLOSED: return "退款关闭";
            case State.FLOW_ARB_WAIT_BUYER: return "仲裁中，待买家处理";
            case State.FLOW_ARB_WAIT_PLATFORM: return "仲裁中，待平台处理";
            default: return "";
        }
    }

    static String flowRemarks(String flow) {
        switch (flow == null ? "" : flow) {
            case State.FLOW_APPLIED: return "您已成功发起退款申请，请耐心等待商家处理。\n商家将在#OVERTIME#内处理，逾期未处理将自动同意。";
            case State.FLOW_AGREED_RETURN: return "商家已同意退款申请，请将商品寄回。\n请在#OVERTIME#内寄回商品并填写物流单号。";
            case State.FLOW_REFUSED: return "商家拒绝了您的退款申请。\n您可以在#OVERTIME#内申请平台介入(仲裁)。";
            case State.FLOW_RETURN_SENT: return "您已寄回商品，商家确认收货后将为您退款。";
            case State.FLOW_REFUNDED: return "退款已原路退回，请注意查收。";
            case State.FLOW_CLOSED: return "退款申请已关闭。";
            case State.FLOW_ARB_WAIT_BUYER: return "商家已申请平台介入，请在#OVERTIME#内提交反驳凭证。";
            case State.FLOW_ARB_WAIT_PLATFORM: return "平台客服正在处理，请耐心等待。";
            default: return "";
        }
    }

    static void setFlow(State.Refund r, String flow, String remarks) {
        r.flowStatus = flow;
        long now = State.now();
        r.overtime = now + 3 * DAY;
        r.records.add(new State.Record(flow, flowName(flow), remarks, now));
    }

    static State.Refund myRefund(Ctx c) {
        State.User u = c.user();
        State.Refund r = c.state().refund(c.need("refundId", "缺少退款ID"));
        if (r == null || !r.userId.equals(u.id)) throw new ApiError(404, "退款记录不存在");
        return r;
    }

    static boolean ended(State.Refund r) {
        return State.FLOW_REFUNDED.equals(r.flowStatus) || State.FLOW_CLOSED.equals(r.flowStatus);
    }

    static List<String> urls(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) out.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new ApiError(400, "凭证图片格式错误");
        }
        return out;
    }

    // ---------------------------------------------------------------- apply

    static Object apply(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        State.Order o = st.order(c.need("orderId", "缺少订单ID"));
        if (o == null || !o.userId.equals(u.id)) throw new ApiError(404, "订单不存在");
        if (o.status != State.ORDER_WAIT_SEND && o.status != State.ORDER_WAIT_RECEIVE) throw new ApiError(400, "该订单当前状态不能申请退款");
        for (State.Refund x : st.refunds) if (x.orderId.equals(o.id) && !ended(x)) throw new ApiError(400, "该订单已有进行中的退款");
        String type = c.need("refundType", "请选择退款类型");
        if (!type.equals("1") && !type.equals("2")) throw new ApiError(400, "退款类型不正确");
        JsonObject reason = null;
        String reasonId = c.need("refundReasonTypeId", "请选择退款原因");
        for (JsonElement e : st.seed.getAsJsonArray("refundReasons")) if (e.getAsJsonObject().get("id").getAsString().equals(reasonId)) reason = e.getAsJsonObject();
        if (reason == null) throw new ApiError(400, "退款原因不正确");
        State.Refund r = new State.Refund();
        r.proofImages = urls(c.get("proofImages"));
        // already refunded pieces of the order, per spec
        Map<String, Integer> done = new LinkedHashMap<>();
        for (State.Refund x : st.refunds) {
            if (!x.orderId.equals(o.id) || State.FLOW_CLOSED.equals(x.flowStatus)) continue;
            for (State.RefundGoods g : x.goods) done.merge(g.specId, g.num, Integer::sum);
        }
        double goodsSum = o.goodsPrice + o.discount;
        double rate = goodsSum <= 0 ? 1 : o.goodsPrice / goodsSum;
        String refundGoods = c.get("refundGoods", "");
        if (type.equals("1") || refundGoods.isEmpty()) {
            for (State.OrderLine l : o.lines) {
                int left = l.num - done.getOrDefault(l.specId, 0);
                if (left <= 0) continue;
                State.RefundGoods g = new State.RefundGoods();
                g.goodsId = l.goodsId;
                g.specId = l.specId;
                g.num = left;
                r.goods.add(g);
                r.fee += l.unitPrice * left * rate;
            }
            if (type.equals("1") && done.isEmpty()) r.fee = o.totalPrice;
            if (!refundGoods.isEmpty()) attachImages(r, refundGoods);
        } else {
            JsonArray arr;
            try {
                arr = JsonParser.parseString(refundGoods).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(400, "退款商品格式错误");
            }
            for (JsonElement ge : arr) {
                JsonObject gj = ge.getAsJsonObject();
                List<String> images = new ArrayList<>();
                if (gj.has("images")) for (JsonElement i : gj.getAsJsonArray("images")) images.add(i.getAsString());
                if (!gj.has("attr")) continue;
                for (JsonElement ae : gj.getAsJsonArray("attr")) {
                    JsonObject a = ae.getAsJsonObject();
                    String specId = a.get("specId").getAsString();
                    int num = a.has("num") && !a.get("num").isJsonNull() ? a.get("num").getAsInt()
                            : (a.has("refundNum") && !a.get("refundNum").isJsonNull() ? a.get("refundNum").getAsInt() : 0);
                    if (num <= 0) continue;
                    State.OrderLine line = null;
                    for (State.OrderLine l : o.lines) if (l.specId.equals(specId)) line = l;
                    if (line == null) throw new ApiError(400, "退款商品不属于该订单");
                    if (num > line.num - done.getOrDefault(specId, 0)) throw new ApiError(400, line.goodsName + "退款数量超出可退数量");
                    State.RefundGoods g = new State.RefundGoods();
                    g.goodsId = line.goodsId;
                    g.specId = specId;
                    g.num = num;
                    g.images.addAll(images);
                    r.goods.add(g);
                    r.fee += line.unitPrice * num * rate;
                }
            }
            if (r.goods.isEmpty()) throw new ApiError(400, "请选择要退款的商品");
        }
        if ("1".equals(reason.get("proofType").getAsString()) && r.proofImages.isEmpty()) {
            boolean any = false;
            for (State.RefundGoods g : r.goods) if (!g.images.isEmpty()) any = true;
            if (!any) throw new ApiError(400, "请上传凭证图片");
        }
        r.id = st.nextId();
        r.refundNo = "TK" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + r.id;
        r.orderId = o.id;
        r.userId = u.id;
        r.mchId = o.mchId;
        r.mchName = o.mchName;
        r.refundType = type;
        r.reasonId = reasonId;
        r.reasonContent = reason.get("content").getAsString();
        r.proofType = reason.get("proofType").getAsString();
        r.reason = c.get("reason", "");
        r.fee = OrderApi.round2(Math.min(r.fee, o.totalPrice));
        r.addTime = State.now();
        setFlow(r, State.FLOW_APPLIED, "买家发起" + ("1".equals(type) ? "全单" : "部分") + "退款申请，原因：" + r.reasonContent
                + (r.reason.isEmpty() ? "" : "，说明：" + r.reason) + "，退款金额：" + State.money(r.fee) + "元");
        st.refunds.add(r);
        o.statusBeforeRefund = o.status;
        o.status = o.status == State.ORDER_WAIT_SEND ? State.ORDER_REFUND_WAIT_SEND : State.ORDER_REFUND_WAIT_RECEIVE;
        o.refundId = r.id;
        JsonObject res = new JsonObject();
        res.addProperty("refundId", r.id);
        return res;
    }

    /** Images sent per goods with a whole-order refund. */
    static void attachImages(State.Refund r, String json) {
        try {
            for (JsonElement ge : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject gj = ge.getAsJsonObject();
                if (!gj.has("images")) continue;
                for (State.RefundGoods g : r.goods) {
                    if (g.goodsId.equals(gj.has("goodsId") ? gj.get("goodsId").getAsString() : "")) {
                        for (JsonElement i : gj.getAsJsonArray("images")) g.images.add(i.getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new ApiError(400, "退款商品格式错误");
        }
    }

    /** Puts the order back as it was before the refund (refund cancelled or closed). */
    static void restoreOrder(State st, State.Refund r) {
        State.Order o = st.order(r.orderId);
        if (o != null && (o.status == State.ORDER_REFUND_WAIT_SEND || o.status == State.ORDER_REFUND_WAIT_RECEIVE)) {
            o.status = o.statusBeforeRefund;
        }
    }

    // ---------------------------------------------------------------- list, detail, records

    static JsonArray covers(ShopServer s, State st, State.Refund r) {
        JsonArray pics = new JsonArray();
        State.Order o = st.order(r.orderId);
        if (o == null) return pics;
        List<String> seen = new ArrayList<>();
        for (State.RefundGoods g : r.goods) {
            for (State.OrderLine l : o.lines) {
                if (l.specId.equals(g.specId) && !seen.contains(l.goodsId)) {
                    seen.add(l.goodsId);
                    pics.add(s.fileUrl(l.coverPic));
                }
            }
        }
        return pics;
    }

    static Object list(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        int want = c.num("refundStatus", 0); // 0 in progress, 1 ended
        JsonArray all = new JsonArray();
        for (int i = st.refunds.size() - 1; i >= 0; i--) {
            State.Refund r = st.refunds.get(i);
            if (!r.userId.equals(u.id)) continue;
            if ((want == 1) != ended(r)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("refundId", r.id);
            x.addProperty("mchName", r.mchName);
            x.addProperty("refundFee", State.money(r.fee));
            x.addProperty("addTime", r.addTime);
            x.addProperty("flowStatus", r.flowStatus);
            x.addProperty("flowStatusName", flowName(r.flowStatus));
            x.add("orderGoodsCoverPicList", covers(s, st, r));
            all.add(x);
        }
        return UserApi.page(all, c.num("page", 1), c.num("limit", 10));
    }

    static Object detail(ShopServer s, Ctx c) {
        State st = c.state();
        State.Refund r = myRefund(c);
        State.Order o = st.order(r.orderId);
        State.User u = st.userById(r.userId);
        JsonObject x = new JsonObject();
        x.addProperty("refundId", r.id);
        x.addProperty("orderId", r.orderId);
        x.addProperty("flowStatus", r.flowStatus);
        x.addProperty("flowStatusName", flowName(r.flowStatus));
        x.addProperty("addTime", r.addTime);
        x.addProperty("orderAddTime", o == null ? 0 : o.addTime);
        x.addProperty("mchAgreeTime", r.mchAgreeTime);
        x.addProperty("mchDisagreeTime", r.mchDisagreeTime);
        x.addProperty("returnGoodsType", r.returnGoodsType);
        x.addProperty("userName", u == null ? "" : u.nickname);
        x.addProperty("mchName", r.mchName);
        x.addProperty("refundNo", r.refundNo);
        x.addProperty("refundType", r.refundType);
        x.addProperty("refundFee", State.money(r.fee));
        x.addProperty("refundReasonTypeContent", r.reasonContent);
        x.addProperty("proofType", r.proofType);
        x.addProperty("proofReason", r.reason);
        x.addProperty("overtime", r.overtime);
        x.addProperty("flowStatusRemarks", flowRemarks(r.flowStatus));
        x.addProperty("arbitrationId", r.arbitrationId);
        x.addProperty("uDesk", s.fileUrl(st.seed.get("servicePage").getAsString()));
        x.addProperty("orderSource", o != null && "1".equals(o.isSync) ? "1" : "0");
        JsonArray proofs = new JsonArray();
        for (String p : r.proofImages) proofs.add(p);
        x.add("proofImages", proofs);
        JsonArray goods = new JsonArray();
        if (o != null) {
            for (State.RefundGoods g : r.goods) {
                for (State.OrderLine l : o.lines) {
                    if (!l.specId.equals(g.specId)) continue;
                    JsonObject gi = new JsonObject();
                    gi.addProperty("goodsName", l.goodsName);
                    gi.addProperty("coverPic", s.fileUrl(l.coverPic));
                    gi.addProperty("payPrice", State.money(l.unitPrice));
                    gi.addProperty("totalNum", String.valueOf(g.num));
                    gi.addProperty("specName", l.specName);
                    JsonArray imgs = new JsonArray();
                    for (String i : g.images) imgs.add(i);
                    gi.add("images", imgs);
                    goods.add(gi);
                }
            }
        }
        x.add("refundGoods", goods);
        return x;
    }

    /** Records of the refund, newest first. */
    static List<State.Record> records(State.Refund r) {
        List<State.Record> list = new ArrayList<>(r.records);
        java.util.Collections.reverse(list);
        return list;
    }

    static Object consultation(Ctx c) {
        State.Refund r = myRefund(c);
        JsonArray all = new JsonArray();
        int n = 0;
        for (State.Record rec : records(r)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", r.id + "-" + (++n));
            x.addProperty("flowStatus", rec.flowStatus);
            x.addProperty("updateTime", rec.time);
            x.addProperty("flowStatusName", rec.flowStatusName);
            x.addProperty("remarks", rec.remarks);
            all.add(x);
        }
        return UserApi.page(all, c.num("page", 1), c.num("limit", 10));
    }

    static Object process(Ctx c) {
        State.Refund r = myRefund(c);
        JsonArray all = new JsonArray();
        for (State.Record rec : records(r)) {
            JsonObject x = new JsonObject();
            x.addProperty("content", rec.flowStatusName + "：" + rec.remarks);
            x.addProperty("addTime", rec.time);
            all.add(x);
        }
        return UserApi.page(all, 1, 100);
    }

    static Object cancel(Ctx c) {
        State st = c.state();
        State.Refund r = myRefund(c);
        if (!State.FLOW_APPLIED.equals(r.flowStatus) && !State.FLOW_AGREED_RETURN.equals(r.flowStatus)
                && !State.FLOW_REFUSED.equals(r.flowStatus)) {
            throw new ApiError(400, "当前状态不能取消退款申请");
        }
        setFlow(r, State.FLOW_CLOSED, "买家取消了退款申请");
        restoreOrder(st, r);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- return delivery

    static Object delivery(Ctx c) {
        State st = c.state();
        State.Refund r = myRefund(c);
        if (!State.FLOW_AGREED_RETURN.equals(r.flowStatus)) throw new ApiError(400, "当前状态不需要寄回商品");
        String code = c.need("expressCode", "请选择快递公司");
        String sn = c.need("expressSn", "请填写快递单号");
        if (!sn.matches("[A-Za-z0-9]{6,30}")) throw new ApiError(400, "快递单号格式不正确");
        JsonObject courier = OrderApi.courier(st, code);
        r.expressCode = code;
        r.expressName = courier.get("name").getAsString();
        r.expressSn = sn;
        r.expressTime = State.now();
        setFlow(r, State.FLOW_RETURN_SENT, "买家已寄回商品，" + r.expressName + "，运单号：" + sn);
        return new JsonObject();
    }

    static Object returnAddress(Ctx c) {
        State st = c.state();
        State.Refund r = myRefund(c);
        JsonObject shop = st.shop(r.mchId);
        return shop.getAsJsonObject("returnAddress").deepCopy();
    }

    static Object tracking(ShopServer s, Ctx c) {
        State st = c.state();
        State.Refund r = myRefund(c);
        if (r.expressSn.isEmpty()) throw new ApiError(400, "暂无物流信息");
        JsonArray list = new JsonArray();
        if (State.FLOW_REFUNDED.equals(r.flowStatus)) list.add(OrderApi.track(r.records.get(r.records.size() - 1).time, "商家已签收退货"));
        list.add(OrderApi.track(r.expressTime, "买家已寄出，" + r.expressName + "运单号：" + r.expressSn));
        JsonObject x = new JsonObject();
        x.addProperty("status_text", State.FLOW_REFUNDED.equals(r.flowStatus) ? "已签收" : "运输中");
        x.addProperty("express", r.expressName);
        x.addProperty("express_no", r.expressSn);
        JsonArray covers = covers(s, st, r);
        x.addProperty("goods_pic", covers.size() == 0 ? "" : covers.get(0).getAsString());
        x.add("list", list);
        return x;
    }

    // ---------------------------------------------------------------- arbitration

    static State.Arbitration myArbitration(Ctx c) {
        State.User u = c.user();
        State.Arbitration a = c.state().arbitration(c.need("arbitrationId", "缺少仲裁ID"));
        if (a == null || !a.userId.equals(u.id)) throw new ApiError(404, "仲裁记录不存在");
        return a;
    }

    static Object arbitrationList(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        int type = c.num("type", 1); // 1 waiting for the buyer, 2 waiting for the platform, 3 same for synced orders
        JsonArray all = new JsonArray();
        for (int i = st.arbitrations.size() - 1; i >= 0; i--) {
            State.Arbitration a = st.arbitrations.get(i);
            if (!a.userId.equals(u.id)) continue;
            State.Refund r = st.refund(a.refundId);
            State.Order o = r == null ? null : st.order(r.orderId);
            boolean sync = o != null && "1".equals(o.isSync);
            boolean take = type == 1 ? State.FLOW_ARB_WAIT_BUYER.equals(a.status)
                    : State.FLOW_ARB_WAIT_PLATFORM.equals(a.status) && (type == 3) == sync;
            if (!take) continue;
            JsonObject x = new JsonObject();
            x.addProperty("arbitrationId", a.id);
            x.addProperty("refundId", a.refundId);
            x.addProperty("addTime", a.addTime);
            x.addProperty("refundFee", r == null ? "0.00" : State.money(r.fee));
            x.addProperty("mchName", r == null ? "" : r.mchName);
            x.add("orderGoodsCoverPicList", r == null ? new JsonArray() : covers(s, st, r));
            all.add(x);
        }
        return UserApi.page(all, c.num("page", 1), c.num("limit", 10));
    }

    static Object arbitrationDetail(Ctx c) {
        State st = c.state();
        State.Arbitration a = myArbitration(c);
        State.Refund r = st.refund(a.refundId);
        State.Order o = r == null ? null : st.order(r.orderId);
        State.User u = st.userById(a.userId);
        JsonObject x = new JsonObject();
        x.addProperty("orderNo", o == null ? "" : o.orderNo);
        x.addProperty("startUserType", a.startUserType);
        x.addProperty("userName", u == null ? "" : u.nickname);
        x.addProperty("arbitrationId", a.id);
        x.addProperty("refundId", a.refundId);
        x.addProperty("addTime", a.addTime);
        x.addProperty("mchName", r == null ? "" : r.mchName);
        x.addProperty("refundFee", r == null ? "0.00" : State.money(r.fee));
        JsonArray proofs = new JsonArray();
        for (State.Proof p : a.proofs) {
            JsonObject j = new JsonObject();
            j.addProperty("proofId", p.proofId);
            j.addProperty("userType", p.userType);
            j.addProperty("addTime", p.addTime);
            j.addProperty("reason", p.reason);
            j.addProperty("name", p.name);
            JsonArray imgs = new JsonArray();
            for (String i : p.images) imgs.add(i);
            j.add("proofJson", imgs);
            proofs.add(j);
        }
        x.add("proofList", proofs);
        return x;
    }

    static State.Proof proof(Ctx c, State.User u, String role) {
        String reason = c.need("reason", "请填写申请原因");
        State.Proof p = new State.Proof();
        p.proofId = c.state().nextId();
        p.userType = 1;
        p.addTime = State.now();
        p.reason = reason;
        p.name = u.nickname + "(" + role + ")";
        p.images.addAll(urls(c.get("proofJson")));
        return p;
    }

    static Object arbitrationApply(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        State.Refund r = myRefund(c);
        if (!State.FLOW_REFUSED.equals(r.flowStatus)) throw new ApiError(400, "当前状态不能申请平台介入");
        return startArbitration(st, r, "1", proof(c, u, "申请人"), State.FLOW_ARB_WAIT_PLATFORM, "买家申请平台介入(仲裁)");
    }

    /** A new arbitration on the refund, started by the buyer (1) or the merchant (2) with its proof. */
    static Object startArbitration(State st, State.Refund r, String startUserType, State.Proof p, String flow, String remarks) {
        State.Arbitration a = new State.Arbitration();
        a.id = st.nextId();
        a.refundId = r.id;
        a.userId = r.userId;
        a.startUserType = startUserType;
        a.status = flow;
        a.addTime = p.addTime;
        a.proofs.add(p);
        st.arbitrations.add(a);
        r.arbitrationId = a.id;
        setFlow(r, flow, remarks);
        JsonObject res = new JsonObject();
        res.addProperty("arbitrationId", a.id);
        return res;
    }

    static Object arbitrationRebut(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        State.Arbitration a = myArbitration(c);
        if (!State.FLOW_ARB_WAIT_BUYER.equals(a.status)) throw new ApiError(400, "当前状态不能提出反驳");
        a.proofs.add(proof(c, u, "1".equals(a.startUserType) ? "申请人" : "被申请人"));
        a.status = State.FLOW_ARB_WAIT_PLATFORM;
        State.Refund r = st.refund(a.refundId);
        if (r != null) setFlow(r, State.FLOW_ARB_WAIT_PLATFORM, "买家提交了反驳凭证");
        JsonObject res = new JsonObject();
        res.addProperty("arbitrationId", a.id);
        return res;
    }

    static Object arbitrationUndo(Ctx c) {
        State st = c.state();
        State.Arbitration a = myArbitration(c);
        if (!State.FLOW_ARB_WAIT_PLATFORM.equals(a.status) || !"1".equals(a.startUserType)) {
            throw new ApiError(400, "当前状态不能撤销仲裁");
        }
        a.status = "closed";
        State.Refund r = st.refund(a.refundId);
        if (r != null) {
            setFlow(r, State.FLOW_CLOSED, "买家撤销了仲裁申请，退款关闭");
            restoreOrder(st, r);
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- the merchant's and the platform's steps

    static State.Refund refund(Ctx c, String... flows) {
        State.Refund r = c.state().refund(c.need("refundId", "缺少退款ID"));
        if (r == null) throw new ApiError(404, "退款记录不存在");
        if (!java.util.Arrays.asList(flows).contains(r.flowStatus)) throw new ApiError(400, "退款当前状态不能执行此操作：" + flowName(r.flowStatus));
        return r;
    }

    /** The refund paid back: a whole-order refund ends the order, a partial one lets it go on. */
    static void refunded(State st, State.Refund r, String remarks) {
        setFlow(r, State.FLOW_REFUNDED, remarks + "，退款" + State.money(r.fee) + "元已原路退回");
        restoreOrder(st, r);
        State.Order o = st.order(r.orderId);
        if (o != null && "1".equals(r.refundType)) o.status = State.ORDER_CANCELLED;
    }

    /** refundId, [returnGoods=0: refund without the goods coming back]. */
    static Object agree(Ctx c) {
        State.Refund r = refund(c, State.FLOW_APPLIED);
        r.mchAgreeTime = State.now();
        if ("0".equals(c.get("returnGoods"))) {
            r.returnGoodsType = 2;
            refunded(c.state(), r, "商家同意退款，无需寄回商品");
        } else {
            r.returnGoodsType = 1;
            setFlow(r, State.FLOW_AGREED_RETURN, "商家同意退款，请寄回商品");
        }
        return new JsonObject();
    }

    /** refundId, reason. */
    static Object refuse(Ctx c) {
        State.Refund r = refund(c, State.FLOW_APPLIED);
        String reason = c.need("reason", "请填写拒绝原因");
        r.mchDisagreeTime = State.now();
        setFlow(r, State.FLOW_REFUSED, "商家拒绝退款，原因：" + reason);
        return new JsonObject();
    }

    /** refundId: the returned goods arrived, the refund is paid. */
    static Object receive(Ctx c) {
        refunded(c.state(), refund(c, State.FLOW_RETURN_SENT), "商家已签收退货");
        return new JsonObject();
    }

    /** refundId, reason, [proofJson]: the merchant asks the platform to step in against the buyer. */
    static Object merchantArbitration(Ctx c) {
        State st = c.state();
        State.Refund r = refund(c, State.FLOW_APPLIED, State.FLOW_REFUSED, State.FLOW_RETURN_SENT);
        State.Proof p = new State.Proof();
        p.proofId = st.nextId();
        p.userType = 2;
        p.addTime = State.now();
        p.reason = c.need("reason", "请填写申请原因");
        p.name = r.mchName + "(申请人)";
        p.images.addAll(urls(c.get("proofJson")));
        return startArbitration(st, r, "2", p, State.FLOW_ARB_WAIT_BUYER, "商家申请平台介入(仲裁)，原因：" + p.reason);
    }

    /** arbitrationId, result = refund (for the buyer) or close (for the merchant): the platform's ruling. */
    static Object rule(Ctx c) {
        State st = c.state();
        State.Arbitration a = st.arbitration(c.need("arbitrationId", "缺少仲裁ID"));
        if (a == null || "closed".equals(a.status)) throw new ApiError(400, "仲裁不存在或已结束");
        String result = c.need("result", "缺少裁决结果");
        if (!result.equals("refund") && !result.equals("close")) throw new ApiError(400, "裁决结果不正确");
        a.status = "closed";
        State.Refund r = st.refund(a.refundId);
        if (result.equals("refund")) {
            refunded(st, r, "平台仲裁支持买家");
        } else {
            setFlow(r, State.FLOW_CLOSED, "平台仲裁驳回退款申请，退款关闭");
            restoreOrder(st, r);
        }
        return new JsonObject();
    }
}
