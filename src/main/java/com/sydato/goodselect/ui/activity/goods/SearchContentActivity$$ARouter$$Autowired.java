/*
 * Copies intent extras into SearchContentActivity's type and keyword fields when ARouter injection
 * is run on it, as its onCreate does.
 */
package com.sydato.goodselect.ui.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchContentActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchContentActivity substitute = (SearchContentActivity) target;
        // If the extra is missing, type keeps its current value, TYPE_SEARCH by default.
        substitute.type = substitute.getIntent().getIntExtra(SearchContentActivity.KEY_TYPE, substitute.type);
        substitute.keyword = substitute.getIntent().getStringExtra(SearchContentActivity.KEY_KEYWORD);
    }
}
