/*
 * Fills the given map with three arbitration screens, each keyed by its path. The first path
 * segment equals the "arbitration" group string that the root table maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationApplyActivity;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationDetailActivity;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationListActivity;

import java.util.Map;

public class ARouter$$Group$$arbitration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/arbitration/apply", RouteMeta.build(RouteType.ACTIVITY, ArbitrationApplyActivity.class, "/arbitration/apply", "arbitration", new java.util.HashMap<String, Integer>(){{put("key_id", 8); put("key_boolean", 0); }}, -1, -2147483648));
    // Parameter codes belong to each route, not to each name: key_data is 8 here but 9 on the
    // address edit route, so check a code per route before changing a caller.
    atlas.put("/arbitration/detail", RouteMeta.build(RouteType.ACTIVITY, ArbitrationDetailActivity.class, "/arbitration/detail", "arbitration", new java.util.HashMap<String, Integer>(){{put("key_id", 8); put("key_boolean", 0); put("key_data", 8); }}, -1, -2147483648));
    atlas.put("/arbitration/list", RouteMeta.build(RouteType.ACTIVITY, ArbitrationListActivity.class, "/arbitration/list", "arbitration", null, -1, -2147483648));
  }
}
