/*
 * Registers one record-levels screen under the group named "uesr", which the root table keeps
 * apart from "user", so this path resolves only through its own "uesr" first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.mine.RecordLevelsActivity;

import java.util.Map;

public class ARouter$$Group$$uesr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uesr/recordlevels", RouteMeta.build(RouteType.ACTIVITY, RecordLevelsActivity.class, "/uesr/recordlevels", "uesr", null, -1, -2147483648));
  }
}
