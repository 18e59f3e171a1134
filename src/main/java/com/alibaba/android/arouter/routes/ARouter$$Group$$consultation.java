/*
 * Adds the single consultation route to the given map under group "consultation", declaring one
 * parameter, key_id, with type code 8; its last two ints, -1 and -2147483648 (Integer.MIN_VALUE),
 * match every other route shown.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydato.goodselect.ui.activity.refund.ConsultationRecordActivity;

import java.util.Map;

public class ARouter$$Group$$consultation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/consultation/refund", RouteMeta.build(RouteType.ACTIVITY, ConsultationRecordActivity.class, "/consultation/refund", "consultation", new java.util.HashMap<String, Integer>(){{put("key_id", 8); }}, -1, -2147483648));
  }
}
