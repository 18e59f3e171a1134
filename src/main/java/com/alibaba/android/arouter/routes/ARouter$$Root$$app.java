/*
 * Lists each route group by name in the given map, pointing it at the class whose loadInto
 * supplies that group's routes. Each key equals the group string and first path segment used
 * inside that class, so renaming one requires renaming the other.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("address", ARouter$$Group$$address.class);
    routes.put("arbitration", ARouter$$Group$$arbitration.class);
    routes.put("consultation", ARouter$$Group$$consultation.class);
    routes.put("goods", ARouter$$Group$$goods.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("order", ARouter$$Group$$order.class);
    routes.put("process", ARouter$$Group$$process.class);
    routes.put("refund", ARouter$$Group$$refund.class);
    routes.put("uesr", ARouter$$Group$$uesr.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
