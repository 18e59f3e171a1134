/*
 * Copies the launching intent's "key_data" string extra into the phone field of the
 * MultiLoginActivity passed to inject.
 */
package com.sydato.goodselect.ui.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MultiLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MultiLoginActivity substitute = (MultiLoginActivity)target;
    // If the intent lacks that extra, getStringExtra yields null, so phone stays null.
    substitute.phone = substitute.getIntent().getStringExtra("key_data");
  }
}
