/*
 * Adds seven screens to the given map under group "user". The activities come from two packages,
 * user and mine, yet share one group because every path starts with "/user/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.mine.PreferentialActivity;
import com.sydato.goodselect.ui.activity.mine.RightsInstructionsActivity;
import com.sydato.goodselect.ui.activity.mine.SetingActivity;
import com.sydato.goodselect.ui.activity.user.LoginActivity;
import com.sydato.goodselect.ui.activity.user.MultiLoginActivity;
import com.sydato.goodselect.ui.activity.user.PhoneInputActivity;
import com.sydato.goodselect.ui.activity.user.RegisterActivity;

import java.util.Map;

/**
 * loadInto only writes into the map it receives and keeps no state, so calling it twice puts the
 * same seven entries again.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The login, phone input, preferential, rights instructions and setting routes pass null and
    // take no parameters; only the two routes with key_data declare any.
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    // key_data is code 8 here and on the register route, whereas the order and refund routes use
    // code 9 for the same name.
    atlas.put("/user/login_code_password", RouteMeta.build(RouteType.ACTIVITY, MultiLoginActivity.class, "/user/login_code_password", "user", new java.util.HashMap<String, Integer>(){{put("key_data", 8); }}, -1, -2147483648));
    atlas.put("/user/login_phone_input", RouteMeta.build(RouteType.ACTIVITY, PhoneInputActivity.class, "/user/login_phone_input", "user", null, -1, -2147483648));
    atlas.put("/user/preferential", RouteMeta.build(RouteType.ACTIVITY, PreferentialActivity.class, "/user/preferential", "user", null, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", new java.util.HashMap<String, Integer>(){{put("key_data", 8); }}, -1, -2147483648));
    atlas.put("/user/rightsinstructions", RouteMeta.build(RouteType.ACTIVITY, RightsInstructionsActivity.class, "/user/rightsinstructions", "user", null, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SetingActivity.class, "/user/setting", "user", null, -1, -2147483648));
  }
}
