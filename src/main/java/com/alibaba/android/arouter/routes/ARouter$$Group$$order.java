/*
 * Adds five order screens to the given map under group "order". Each put replaces any earlier
 * entry with the same path in that map, so every path within it must stay distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.order.ExpressDetailActivity;
import com.sydato.goodselect.ui.activity.order.OrderDetailActivity;
import com.sydato.goodselect.ui.activity.order.OrderListActivity;
import com.sydato.goodselect.ui.activity.order.OrderSearchListActivity;
import com.sydato.goodselect.ui.activity.order.SearchOrderActivity;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/details", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/details", "order", new java.util.HashMap<String, Integer>(){{put("key_data", 9); }}, -1, -2147483648));
    atlas.put("/order/express", RouteMeta.build(RouteType.ACTIVITY, ExpressDetailActivity.class, "/order/express", "order", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
    // The list route takes key_integer with code 3, unlike the detail route above, whose only
    // parameter, key_data, has code 9.
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/order/list", "order", new java.util.HashMap<String, Integer>(){{put("key_integer", 3); }}, -1, -2147483648));
    atlas.put("/order/search", RouteMeta.build(RouteType.ACTIVITY, SearchOrderActivity.class, "/order/search", "order", null, -1, -2147483648));
    // This key ends in a slash, unlike the other four, so a lookup must use "/order/searchlist/"
    // with the slash to find the entry.
    atlas.put("/order/searchlist/", RouteMeta.build(RouteType.ACTIVITY, OrderSearchListActivity.class, "/order/searchlist/", "order", null, -1, -2147483648));
  }
}
