/*
 * Copies the fragment's argument Bundle into its routed fields: inject casts the target to
 * SearchGoodsFragmemt and reads six keys into the matching fields, one int, one boolean and four
 * strings.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchGoodsFragmemt$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchGoodsFragmemt substitute = (SearchGoodsFragmemt)target;
    // getArguments() must be non-null here, so the fragment has to be built with a Bundle, as
    // newInstance does. A missing int or boolean key reads as 0 or false, and a missing string key
    // reads as null.
    substitute.type = substitute.getArguments().getInt("key_type");
    substitute.fromHistory = substitute.getArguments().getBoolean("key_boolean");
    substitute.keyword = substitute.getArguments().getString("key_keyword");
    substitute.systemCateId = substitute.getArguments().getString("key_system_cateId");
    substitute.mchId = substitute.getArguments().getString("key_mchId");
    substitute.mchCateId = substitute.getArguments().getString("key_mch_cateId");
  }
}
