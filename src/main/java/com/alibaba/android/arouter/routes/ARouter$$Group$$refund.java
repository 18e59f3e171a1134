/*
 * Fills the given map with eight refund screens under group "refund", the largest group the root
 * table lists. Every entry is an activity route whose last two arguments are -1 and
 * Integer.MIN_VALUE. Seven of the eight declare exactly one parameter; only the list route passes
 * null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.refund.ApplyRefundActivity;
import com.sydato.goodselect.ui.activity.refund.DeliveryActivity;
import com.sydato.goodselect.ui.activity.refund.RefundDetailActivity;
import com.sydato.goodselect.ui.activity.refund.RefundExpressDetailActivity;
import com.sydato.goodselect.ui.activity.refund.RefundListActivity;
import com.sydato.goodselect.ui.activity.refund.SelectCounierActivity;
import com.sydato.goodselect.ui.activity.refund.SelectGoodsActivity;
import com.sydato.goodselect.ui.activity.refund.SelectSKUActivity;

import java.util.Map;

public class ARouter$$Group$$refund implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The apply route and the two selection routes below take key_data with code 9, while the
    // courier, delivery, detail and express routes take key_id with code 8.
    atlas.put("/refund/apply", RouteMeta.build(RouteType.ACTIVITY, ApplyRefundActivity.class, "/refund/apply", "refund", new java.util.HashMap<String, Integer>(){{put("key_data", 9); }}, -1, -2147483648));
    atlas.put("/refund/courier", RouteMeta.build(RouteType.ACTIVITY, SelectCounierActivity.class, "/refund/courier", "refund", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
    atlas.put("/refund/delivery", RouteMeta.build(RouteType.ACTIVITY, DeliveryActivity.class, "/refund/delivery", "refund", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
    atlas.put("/refund/detail", RouteMeta.build(RouteType.ACTIVITY, RefundDetailActivity.class, "/refund/detail", "refund", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
    atlas.put("/refund/express", RouteMeta.build(RouteType.ACTIVITY, RefundExpressDetailActivity.class, "/refund/express", "refund", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
    // Passing null instead of a map declares no parameters for this route.
    atlas.put("/refund/list", RouteMeta.build(RouteType.ACTIVITY, RefundListActivity.class, "/refund/list", "refund", null, -1, -2147483648));
    atlas.put("/refund/select_goods", RouteMeta.build(RouteType.ACTIVITY, SelectGoodsActivity.class, "/refund/select_goods", "refund", new java.util.HashMap<String, Integer>(){{put("key_data", 9); }}, -1, -2147483648));
    // The map key and the path argument must be identical strings; this path uses underscores, and
    // callers have to match them exactly.
    atlas.put("/refund/select_goods_sku", RouteMeta.build(RouteType.ACTIVITY, SelectSKUActivity.class, "/refund/select_goods_sku", "refund", new java.util.HashMap<String, Integer>(){{put("key_data", 9); }}, -1, -2147483648));
  }
}
