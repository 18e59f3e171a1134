/*
 * Puts two goods search screens into the given map under group "goods"; only the second declares
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.goods.SearchActivity;
import com.sydato.goodselect.ui.activity.goods.SearchContentActivity;

import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/goods/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/goods/search", "goods", null, -1, -2147483648));
    // key_type carries code 3 and key_keyword code 8; each double-brace HashMap here defines its
    // own anonymous subclass and is built fresh every time loadInto runs.
    atlas.put("/goods/searchcontent", RouteMeta.build(RouteType.ACTIVITY, SearchContentActivity.class, "/goods/searchcontent", "goods", new java.util.HashMap<String, Integer>(){{put("key_type", 3); put("key_keyword", 8); }}, -1, -2147483648));
  }
}
