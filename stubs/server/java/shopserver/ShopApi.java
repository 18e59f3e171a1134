// Shop server stand-in: home feed, categories, goods, shops, sync, settings (about, version, COS, sensors).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Ctx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopApi {
    private ShopApi() {
    }

    static void register(ShopServer s) {
        s.paths.put("api/default/article-detail", c -> article(s, c));
        s.paths.put("api/default/image-size", c -> c.state().seed.getAsJsonObject("imageSize"));
        s.paths.put("api/default/goods", c -> goodsDetail(s, c, c.need("id", "缺少商品ID")));
        s.paths.put("api/default/indexapp", c -> index(s, c));
        s.paths.put("api/mch/index/app-shop", c -> shopBean(s, shopOr404(c, c.get("mch_id"))));
        s.paths.put("api/mch/index/shop-cat", c -> shopCats(s, c, c.get("mch_id")));
        s.paths.put("api/mch/index/shop-extend", c -> qualification(s, c, c.get("mchId")));
        s.paths.put("api/default/app-version", c -> version(s, c));
        s.paths.put("api/sensors/sensors-percent", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("sensorsPercent", c.state().seed.get("sensorsPercent").getAsInt());
            return o;
        });
        s.paths.put("api/setting/cos-setting", c -> cosSetting(s, c));

        s.cmds.put("20002", c -> index(s, c));
        s.cmds.put("60001", c -> goodsList(s, c));
        s.cmds.put("10002", c -> recommendGoods(s, c));
        s.cmds.put("10009", c -> shops(s, c));
        s.cmds.put("10005", c -> qualification(s, c, c.get("mchId")));
        s.cmds.put("20004", c -> categories(s, c));
        s.cmds.put("60009", ShopApi::syncAllowed);
        s.cmds.put("60007", c -> {
            c.user();
            return goodsDetail(s, c, c.need("goodsId", "缺少商品ID"));
        });
        s.cmds.put("60006", ShopApi::syncSubmit);
        s.cmds.put("60008", c -> syncRecords(s, c));
        s.steps.put("sync/finish", c -> syncDone(c, true));
        s.steps.put("sync/fail", c -> syncDone(c, false));
    }

    // ---------------------------------------------------------------- settings

    static Object article(ShopServer s, Ctx c) {
        String id = c.get("id", "about_us");
        JsonObject a = c.state().seed.getAsJsonObject("articles").getAsJsonObject(id);
        if (a == null) throw new ApiError(404, "文章不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", a.get("title").getAsString());
        o.addProperty("content", a.get("content").getAsString());
        return o;
    }

    static Object version(ShopServer s, Ctx c) {
        JsonObject v = c.state().seed.getAsJsonObject("appVersion");
        int latest = v.get("versionCode").getAsInt();
        int client = c.num("versionCode", 0);
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", String.valueOf(latest));
        o.addProperty("versionName", v.get("versionName").getAsString());
        // forced only when the client is older than the oldest version still supported
        o.addProperty("force", client > 0 && client < v.get("minSupportedCode").getAsInt() ? 1 : 0);
        o.addProperty("url", s.fileUrl(v.get("file").getAsString()));
        o.addProperty("updateDetail", v.get("updateDetail").getAsString());
        return o;
    }

    static Object cosSetting(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = c.user();
        String type = c.get("type", "1");
        JsonObject cos = st.seed.getAsJsonObject("cos");
        State.CosCredential cr = new State.CosCredential();
        cr.secretId = "AKID" + st.randomHex(14);
        cr.secretKey = st.randomHex(16);
        cr.token = st.randomHex(24);
        cr.userId = u.id;
        cr.begin = State.now();
        cr.expires = cr.begin + 1800;
        cr.prefix = "app/" + type + "/" + u.id + "/";
        st.cosCredentials.removeIf(x -> x.expires < State.now());
        st.cosCredentials.add(cr);
        JsonObject o = new JsonObject();
        o.addProperty("secretId", cr.secretId);
        o.addProperty("secretKey", cr.secretKey);
        o.addProperty("token", cr.token);
        o.addProperty("expiredTime", cr.expires);
        o.addProperty("beginTime", cr.begin);
        o.addProperty("bucket", cos.get("bucket").getAsString());
        o.addProperty("region", cos.get("region").getAsString());
        o.addProperty("allowPrefix", cr.prefix);
        return o;
    }

    // ---------------------------------------------------------------- home

    static String link(ShopServer s, String v) {
        return v.startsWith("page:") ? s.fileUrl(v.substring(5)) : v;
    }

    static JsonObject buttonItem(ShopServer s, JsonObject src, String imageField) {
        JsonObject o = new JsonObject();
        o.addProperty("id", src.has("id") ? src.get("id").getAsString() : "");
        o.addProperty("sort", src.has("sort") ? src.get("sort").getAsString() : "0");
        String img = s.fileUrl(src.get("image").getAsString());
        if (imageField == null) {
            o.addProperty("imageAndroid", img);
            o.addProperty("imageIos", img);
            o.addProperty("content", src.has("title") ? src.get("title").getAsString() : "");
        } else {
            o.addProperty(imageField, img);
        }
        o.addProperty("title", src.has("title") ? src.get("title").getAsString() : "");
        o.addProperty("buttonType", src.get("buttonType").getAsString());
        o.addProperty("buttonTypeData", link(s, src.get("buttonTypeData").getAsString()));
        return o;
    }

    static Object index(ShopServer s, Ctx c) {
        JsonObject idx = c.state().seed.getAsJsonObject("index");
        JsonObject o = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement e : idx.getAsJsonArray("banners")) banners.add(buttonItem(s, e.getAsJsonObject(), null));
        o.add("banner_ads", banners);
        JsonArray cats = new JsonArray();
        for (JsonElement e : c.state().seed.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", cat.get("id").getAsString());
            x.addProperty("name", cat.get("name").getAsString());
            x.addProperty("picUrl", s.fileUrl(cat.get("pic").getAsString()));
            cats.add(x);
        }
        o.add("cats", cats);
        JsonArray ads = new JsonArray();
        for (JsonElement e : idx.getAsJsonArray("ads")) ads.add(buttonItem(s, e.getAsJsonObject(), null));
        o.add("ads", ads);
        JsonArray cubes = new JsonArray();
        for (JsonElement e : idx.getAsJsonArray("magicCube")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("type", m.get("type").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement i : m.getAsJsonArray("list")) list.add(buttonItem(s, i.getAsJsonObject(), "image"));
            x.add("list", list);
            cubes.add(x);
        }
        o.add("magicCube", cubes);
        return o;
    }

    static Object categories(ShopServer s, Ctx c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state().seed.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", cat.get("id").getAsString());
            x.addProperty("store_id", "1");
            x.addProperty("parent_id", "0");
            x.addProperty("name", cat.get("name").getAsString());
            x.addProperty("pic_url", s.fileUrl(cat.get("pic").getAsString()));
            x.addProperty("big_pic_url", s.fileUrl(cat.get("bigPic").getAsString()));
            x.addProperty("advert_pic", s.fileUrl(cat.get("advertPic").getAsString()));
            x.addProperty("advert_url", link(s, cat.get("advertUrl").getAsString()));
            JsonArray sub = new JsonArray();
            for (JsonElement ce : cat.getAsJsonArray("children")) {
                JsonObject ch = ce.getAsJsonObject();
                JsonObject y = new JsonObject();
                y.addProperty("id", ch.get("id").getAsString());
                y.addProperty("store_id", "1");
                y.addProperty("parent_id", cat.get("id").getAsString());
                y.addProperty("name", ch.get("name").getAsString());
                y.addProperty("picUrl", s.fileUrl(ch.get("pic").getAsString()));
                y.addProperty("big_pic_url", s.fileUrl(ch.get("pic").getAsString()));
                sub.add(y);
            }
            x.add("list", sub);
            list.add(x);
        }
        return UserApi.page(list, 1, list.size());
    }

    // ---------------------------------------------------------------- goods

    static String sysCatName(State st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            for (JsonElement ce : e.getAsJsonObject().getAsJsonArray("children")) {
                if (ce.getAsJsonObject().get("id").getAsString().equals(id)) return ce.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    static int stockOf(State st, JsonObject g) {
        int n = 0;
        for (JsonElement a : g.getAsJsonArray("attr")) n += st.stock.getOrDefault(a.getAsJsonObject().get("specId").getAsString(), 0);
        return n;
    }

    static int soldOf(State st, String goodsId) {
        int n = 0;
        for (State.Order o : st.orders) {
            if (o.status == State.ORDER_CANCELLED || o.status == State.ORDER_WAIT_PAY) continue;
            for (State.OrderLine l : o.lines) if (l.goodsId.equals(goodsId)) n += l.num;
        }
        return n;
    }

    /** Goods bean; attr[].cartNum is the user's cart number of that spec. */
    static JsonObject goodsJson(ShopServer s, State st, JsonObject g, State.User user) {
        String gid = g.get("goodsId").getAsString();
        State.CartEntry cart = null;
        if (user != null) {
            for (State.CartEntry ce : st.cart) if (ce.userId.equals(user.id) && ce.goodsId.equals(gid)) cart = ce;
        }
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", gid);
        o.addProperty("name", g.get("name").getAsString());
        o.addProperty("title", g.get("name").getAsString());
        o.addProperty("storeId", "1");
        o.addProperty("mchId", g.get("mchId").getAsString());
        o.addProperty("activityType", "0");
        o.addProperty("isActivity", "0");
        o.addProperty("basePrice", g.get("basePrice").getAsString());
        o.addProperty("businessPrice", g.get("businessPrice").getAsString());
        o.addProperty("ppPrice", g.get("ppPrice").getAsString());
        o.addProperty("price", g.get("ppPrice").getAsString());
        o.addProperty("ppPriceK", g.get("ppPrice").getAsString());
        o.addProperty("syncPrice", g.get("syncPrice").getAsString());
        o.addProperty("sysCatId", g.get("sysCatId").getAsString());
        o.addProperty("sysCatName", sysCatName(st, g.get("sysCatId").getAsString()));
        o.addProperty("catId", g.get("catId").getAsString());
        int sold = g.get("saleNum").getAsInt() + soldOf(st, gid);
        o.addProperty("saleNum", String.valueOf(sold));
        o.addProperty("soldNum", String.valueOf(sold));
        int stock = stockOf(st, g);
        o.addProperty("goodsNum", String.valueOf(stock));
        o.addProperty("num", String.valueOf(stock));
        o.addProperty("status", stock > 0 ? "1" : "0");
        o.addProperty("addtime", g.get("addtime").getAsString());
        o.addProperty("opentime", g.get("addtime").getAsString());
        o.addProperty("goodsCode", g.get("goodsCode").getAsString());
        o.addProperty("isDelete", "0");
        // member price at the user's level ("0": none), and what a synced sale earns
        double pp = g.get("ppPrice").getAsDouble();
        double rate = user == null ? 1 : OrderApi.levelRate(st, user);
        JsonObject entity = new JsonObject();
        entity.addProperty("userDiscount", String.valueOf(rate));
        entity.addProperty("activityPrice", "0");
        entity.addProperty("vipPrice", rate < 1 ? State.money(pp * rate) : "0");
        double sync = g.get("syncPrice").getAsDouble();
        String income = sync > pp ? State.money(sync - pp) : "0";
        entity.addProperty("income", income);
        entity.addProperty("maxIncome", income);
        o.add("activityEntity", entity);
        o.addProperty("coverPic", s.fileUrl(g.get("coverPic").getAsString()));
        JsonArray pics = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("pics")) pics.add(s.fileUrl(p.getAsString()));
        o.add("picUrl", pics);
        o.addProperty("detail", g.get("detail").getAsString());
        o.addProperty("weight", g.get("weight").getAsString());
        o.addProperty("applyStatus", "0");
        o.addProperty("is_favorite", "0");
        JsonArray attrs = new JsonArray();
        for (JsonElement ae : g.getAsJsonArray("attr")) {
            JsonObject a = ae.getAsJsonObject();
            String specId = a.get("specId").getAsString();
            JsonObject x = new JsonObject();
            x.addProperty("specName", a.get("specName").getAsString());
            x.addProperty("specId", specId);
            int left = st.stock.getOrDefault(specId, 0);
            x.addProperty("num", String.valueOf(left));
            Integer inCart = cart == null ? null : cart.specs.get(specId);
            x.addProperty("cartNum", inCart == null ? "" : String.valueOf(inCart));
            JsonArray info = new JsonArray();
            JsonObject i = new JsonObject();
            i.addProperty("skuName", a.get("specName").getAsString());
            i.addProperty("no", a.get("no").getAsString());
            i.addProperty("num", String.valueOf(left));
            info.add(i);
            x.add("attrInfo", info);
            attrs.add(x);
        }
        o.add("attr", attrs);
        JsonArray grads = new JsonArray();
        if (g.has("gradientPrice")) {
            for (JsonElement ge : g.getAsJsonArray("gradientPrice")) {
                JsonObject x = ge.getAsJsonObject().deepCopy();
                x.addProperty("goodsId", gid);
                grads.add(x);
            }
        }
        o.add("gradientPrice", grads);
        JsonObject shop = st.shop(g.get("mchId").getAsString());
        if (shop != null) o.add("shop", shopBean(s, shop, st));
        return o;
    }

    static Object goodsDetail(ShopServer s, Ctx c, String id) {
        JsonObject g = c.state().goods(id);
        if (g == null) throw new ApiError(404, "商品不存在或已下架");
        return goodsJson(s, c.state(), g, c.optUser());
    }

    static List<String> subCats(State st, String sysCatId) {
        List<String> ids = new ArrayList<>();
        ids.add(sysCatId);
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("id").getAsString().equals(sysCatId)) {
                for (JsonElement ce : cat.getAsJsonArray("children")) ids.add(ce.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    static Object goodsList(ShopServer s, Ctx c) {
        State st = c.state();
        String keyword = c.get("keyword", "");
        String mchId = c.get("mchId", "");
        String sysCatId = c.get("sysCatId", "");
        String catId = c.get("catId", "");
        int sort = c.num("sort", 0);
        int sortType = c.num("sortType", 0);
        List<JsonObject> found = new ArrayList<>();
        List<String> cats = sysCatId.isEmpty() || sysCatId.equals("0") ? null : subCats(st, sysCatId);
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!keyword.isEmpty() && !g.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            if (!mchId.isEmpty() && !mchId.equals("0") && !g.get("mchId").getAsString().equals(mchId)) continue;
            if (cats != null && !cats.contains(g.get("sysCatId").getAsString())) continue;
            if (!catId.isEmpty() && !catId.equals("0") && !subShopCats(st, g.get("mchId").getAsString(), catId).contains(g.get("catId").getAsString())) continue;
            found.add(g);
        }
        Comparator<JsonObject> cmp;
        switch (sort) {
            case 1: // income (syncPrice minus ppPrice, 0 when lower), largest first
                cmp = Comparator.comparingDouble((JsonObject g) -> Math.max(0, g.get("syncPrice").getAsDouble() - g.get("ppPrice").getAsDouble())).reversed();
                break;
            case 2: // price: sortType 0 ascending, 1 descending
                cmp = Comparator.comparingDouble((JsonObject g) -> g.get("ppPrice").getAsDouble());
                if (sortType == 1) cmp = cmp.reversed();
                break;
            case 3:
            case 4: // sales, most first
                cmp = Comparator.comparingInt((JsonObject g) -> g.get("saleNum").getAsInt() + soldOf(st, g.get("goodsId").getAsString())).reversed();
                break;
            default: // newest first
                cmp = Comparator.comparingLong((JsonObject g) -> g.get("addtime").getAsLong()).reversed();
        }
        found.sort(cmp);
        JsonArray all = new JsonArray();
        State.User u = c.optUser();
        for (JsonObject g : found) all.add(goodsJson(s, st, g, u));
        return UserApi.page(all, c.num("page", 1), c.num("limit", 20));
    }

    /** Goods the shops recommend (flag in the seed). */
    static Object recommendGoods(ShopServer s, Ctx c) {
        State st = c.state();
        JsonArray all = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("recommend") && g.get("recommend").getAsBoolean()) all.add(goodsJson(s, st, g, c.optUser()));
        }
        return UserApi.page(all, c.num("page", 1), c.num("limit", 20));
    }

    // ---------------------------------------------------------------- shops

    static JsonObject shopOr404(Ctx c, String mchId) {
        JsonObject shop = c.state().shop(mchId);
        if (shop == null) throw new ApiError(404, "店铺不存在");
        return shop;
    }

    static JsonObject shopBean(ShopServer s, JsonObject shop) {
        return shopBean(s, shop, s.state);
    }

    static JsonObject shopBean(ShopServer s, JsonObject shop, State st) {
        String id = shop.get("id").getAsString();
        int goods = 0, sales = 0;
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("mchId").getAsString().equals(id)) {
                goods++;
                sales += g.get("saleNum").getAsInt() + soldOf(st, g.get("goodsId").getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", shop.get("name").getAsString());
        o.addProperty("logo", s.fileUrl(shop.get("logo").getAsString()));
        o.addProperty("goods_num", String.valueOf(goods));
        o.addProperty("header_bg", s.fileUrl(shop.get("headerBg").getAsString()));
        o.addProperty("cs_icon", s.fileUrl(shop.get("logo").getAsString()));
        o.addProperty("service_tel", shop.get("tel").getAsString());
        o.addProperty("sale_num", String.valueOf(sales));
        o.addProperty("main_content", shop.get("mainContent").getAsString());
        o.addProperty("address", shop.get("address").getAsString());
        o.addProperty("latitude", shop.get("latitude").getAsString());
        o.addProperty("longitude", shop.get("longitude").getAsString());
        o.addProperty("tel", shop.get("tel").getAsString());
        o.addProperty("wechat_name", shop.get("wechatName").getAsString());
        o.addProperty("summary", shop.get("summary").getAsString());
        return o;
    }

    static List<String> subShopCats(State st, String mchId, String catId) {
        List<String> ids = new ArrayList<>();
        ids.add(catId);
        JsonObject shop = st.shop(mchId);
        if (shop == null) return ids;
        for (JsonElement e : shop.getAsJsonArray("cats")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("id").getAsString().equals(catId)) {
                for (JsonElement ce : cat.getAsJsonArray("children")) ids.add(ce.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    static Object shopCats(ShopServer s, Ctx c, String mchId) {
        JsonObject shop = shopOr404(c, mchId);
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("cats")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", cat.get("id").getAsString());
            x.addProperty("name", cat.get("name").getAsString());
            x.addProperty("icon", s.fileUrl(cat.get("icon").getAsString()));
            JsonArray sub = new JsonArray();
            for (JsonElement ce : cat.getAsJsonArray("children")) {
                JsonObject ch = ce.getAsJsonObject();
                JsonObject y = new JsonObject();
                y.addProperty("id", ch.get("id").getAsString());
                y.addProperty("name", ch.get("name").getAsString());
                y.addProperty("icon", s.fileUrl(ch.get("icon").getAsString()));
                sub.add(y);
            }
            x.add("list", sub);
            list.add(x);
        }
        return UserApi.page(list, 1, list.size());
    }

    static Object qualification(ShopServer s, Ctx c, String mchId) {
        JsonObject shop = shopOr404(c, mchId);
        JsonObject b = shopBean(s, shop, c.state());
        JsonObject q = shop.getAsJsonObject("qualification");
        JsonObject o = new JsonObject();
        o.addProperty("mchName", shop.get("name").getAsString());
        o.addProperty("goodsNum", b.get("goods_num").getAsString());
        o.addProperty("logo", b.get("logo").getAsString());
        o.addProperty("headerBg", b.get("header_bg").getAsString());
        o.addProperty("certificateSymbol", q.get("certificate").getAsInt());
        o.addProperty("licenseSymbol", q.get("license").getAsInt());
        o.addProperty("qualitySymbol", q.get("quality").getAsInt());
        return o;
    }

    static Object shops(ShopServer s, Ctx c) {
        State st = c.state();
        String keyword = c.get("keyword", "");
        boolean recommend = "1".equals(c.get("recommendFlag"));
        JsonArray all = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!keyword.isEmpty() && !shop.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            if (recommend && keyword.isEmpty() && !shop.get("recommend").getAsBoolean()) continue;
            String id = shop.get("id").getAsString();
            JsonArray goods = new JsonArray();
            int count = 0;
            for (JsonElement ge : st.seed.getAsJsonArray("goods")) {
                JsonObject g = ge.getAsJsonObject();
                if (!g.get("mchId").getAsString().equals(id)) continue;
                count++;
                if (goods.size() < 3) goods.add(goodsJson(s, st, g, c.optUser()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", shop.get("name").getAsString());
            o.addProperty("logo", s.fileUrl(shop.get("logo").getAsString()));
            o.addProperty("goods_count", String.valueOf(count));
            o.add("goods_list", goods);
            all.add(o);
        }
        return UserApi.page(all, c.num("page", 1), c.num("limit", 10));
    }

    // ---------------------------------------------------------------- sync

    static State.User syncUser(Ctx c) {
        State.User u = c.user();
        String userId = c.get("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(u.id)) throw new ApiError(403, "用户不匹配");
        return u;
    }

    static Object syncAllowed(Ctx c) {
        State.User u = syncUser(c);
        int need = c.state().seed.get("syncMinLevel").getAsInt();
        if (c.state().levelIndex(u.integral) < need) {
            throw new ApiError(403, "会员等级达到" + c.state().levelName(need) + "后可同步商品");
        }
        return new JsonObject();
    }

    static Object syncSubmit(Ctx c) {
        State st = c.state();
        State.User u = c.user();
        syncAllowed(c);
        JsonObject g = st.goods(c.need("goodsId", "缺少商品ID"));
        if (g == null) throw new ApiError(404, "商品不存在");
        String name = c.need("goodsName", "请输入商品标题");
        String priceText = c.need("price", "请输入售价");
        double price;
        try {
            price = Double.parseDouble(priceText);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "售价格式不正确");
        }
        double min = g.get("syncPrice").getAsDouble();
        if (min <= 0) min = g.get("ppPrice").getAsDouble();
        if (price < min) throw new ApiError(400, "售价必需大于或等于" + State.money(min) + "元");
        for (State.SyncRecord r : st.syncRecords) {
            if (r.userId.equals(u.id) && r.goodsId.equals(g.get("goodsId").getAsString()) && r.syncStatus == State.SYNC_WAIT) {
                throw new ApiError(400, "该商品正在同步中，请勿重复提交");
            }
        }
        State.SyncRecord r = new State.SyncRecord();
        r.goodsId = g.get("goodsId").getAsString();
        r.goodsName = name;
        r.userId = u.id;
        r.mchId = g.get("mchId").getAsString();
        r.price = State.money(price);
        r.addTime = State.now();
        st.syncRecords.add(0, r);
        return new JsonObject();
    }

    static Object syncRecords(ShopServer s, Ctx c) {
        State st = c.state();
        State.User u = syncUser(c);
        int status = c.num("syncStatus", -1);
        int wait = 0, fail = 0, ok = 0, all = 0;
        JsonArray list = new JsonArray();
        for (State.SyncRecord r : st.syncRecords) {
            if (!r.userId.equals(u.id)) continue;
            all++;
            if (r.syncStatus == State.SYNC_WAIT) wait++;
            else if (r.syncStatus == State.SYNC_FAIL) fail++;
            else if (r.syncStatus == State.SYNC_SUCCESS) ok++;
            if (status >= 0 && r.syncStatus != status) continue;
            JsonObject g = st.goods(r.goodsId);
            JsonObject x = new JsonObject();
            x.addProperty("goodsId", r.goodsId);
            x.addProperty("addTime", State.date(r.addTime));
            x.addProperty("goodsName", r.goodsName);
            x.addProperty("userId", r.userId);
            x.addProperty("mchId", r.mchId);
            x.addProperty("remark", r.remark);
            x.addProperty("coverPic", g == null ? "" : s.fileUrl(g.get("coverPic").getAsString()));
            JsonArray pics = new JsonArray();
            if (g != null) for (JsonElement p : g.getAsJsonArray("pics")) pics.add(s.fileUrl(p.getAsString()));
            x.add("picUrl", pics);
            list.add(x);
        }
        JsonObject paged = UserApi.page(list, c.num("page", 1), c.num("limit", 10));
        JsonObject count = new JsonObject();
        count.addProperty("waitToal", String.valueOf(wait));
        count.addProperty("failToal", String.valueOf(fail));
        count.addProperty("successToal", String.valueOf(ok));
        count.addProperty("allTotal", String.valueOf(all));
        count.addProperty("list", String.valueOf(paged.getAsJsonArray("list").size()));
        JsonObject o = new JsonObject();
        o.add("count", count);
        o.add("list", paged.getAsJsonArray("list"));
        return o;
    }

    /** The platform finishes (or fails, with a reason) a waiting sync record: userId, goodsId, [reason]. */
    static Object syncDone(Ctx c, boolean ok) {
        String userId = c.need("userId", "缺少用户ID");
        String goodsId = c.need("goodsId", "缺少商品ID");
        String reason = ok ? "" : c.need("reason", "请填写失败原因");
        for (State.SyncRecord r : c.state().syncRecords) {
            if (r.userId.equals(userId) && r.goodsId.equals(goodsId) && r.syncStatus == State.SYNC_WAIT) {
                r.syncStatus = ok ? State.SYNC_SUCCESS : State.SYNC_FAIL;
                r.remark = reason;
                r.doneTime = State.now();
                return new JsonObject();
            }
        }
        throw new ApiError(404, "没有等待同步的记录");
    }
}
