/*
 * Registers one refund-progress screen at "/process/refund" under group "process", taking key_id
 * with code 8; the root table maps "process" to this class so the route can be reached.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.refund.RefundProcessActivity;

import java.util.Map;

public class ARouter$$Group$$process implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/process/refund", RouteMeta.build(RouteType.ACTIVITY, RefundProcessActivity.class, "/process/refund", "process", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
  }
}
