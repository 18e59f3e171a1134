/*
 * Registers two main-page screens under group "main" in the map passed to loadInto: the store list
 * with no parameters, and the web screen with two.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.mainpage.StoreRecommenListActivity;
import com.sydato.goodselect.ui.activity.mainpage.ThematWebActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/storecommon", RouteMeta.build(RouteType.ACTIVITY, StoreRecommenListActivity.class, "/main/storecommon", "main", null, -1, -2147483648));
    // Both key_url and key_data use code 8; "/main/thermat" is the map key, so callers must spell
    // the path exactly as it is written here.
    atlas.put("/main/thermat", RouteMeta.build(RouteType.ACTIVITY, ThematWebActivity.class, "/main/thermat", "main", new java.util.HashMap<String, Integer>(){{put("key_url", 8); put("key_data", 8); }}, -1, -2147483648));
  }
}
