/*
 * Registers three address screens into the path-to-RouteMeta map passed to loadInto. Each entry is
 * keyed by its own path and tagged with group "address", the key under which the root table lists
 * this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.address.AddressEdtActivity;
import com.sydato.goodselect.ui.activity.address.AddressListActivity;
import com.sydato.goodselect.ui.activity.address.AddressSearchActivity;

import java.util.Map;

public class ARouter$$Group$$address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The edit route declares two parameter names, with type codes 0 and 9; the list route below
    // reuses key_boolean with the same code 0.
    atlas.put("/address/edit", RouteMeta.build(RouteType.ACTIVITY, AddressEdtActivity.class, "/address/edit", "address", new java.util.HashMap<String, Integer>(){{put("key_boolean", 0); put("key_data", 9); }}, -1, -2147483648));
    atlas.put("/address/list", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/address/list", "address", new java.util.HashMap<String, Integer>(){{put("key_boolean", 0); }}, -1, -2147483648));
    atlas.put("/address/search", RouteMeta.build(RouteType.ACTIVITY, AddressSearchActivity.class, "/address/search", "address", null, -1, -2147483648));
  }
}
