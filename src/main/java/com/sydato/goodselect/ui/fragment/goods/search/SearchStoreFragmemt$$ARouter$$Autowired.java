/*
 * Fills SearchStoreFragmemt's routed fields from its argument Bundle: the int type, the boolean
 * fromHistory and the String keyword. getArguments() must not be null. Absent keys read as 0,
 * false or null.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchStoreFragmemt$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchStoreFragmemt substitute = (SearchStoreFragmemt)target;
    substitute.type = substitute.getArguments().getInt("key_type");
    substitute.fromHistory = substitute.getArguments().getBoolean("key_boolean");
    substitute.keyword = substitute.getArguments().getString("key_keyword");
  }
}
