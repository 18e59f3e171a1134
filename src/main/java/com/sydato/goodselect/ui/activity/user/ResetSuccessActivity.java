/*
 * Shows a confirmation page whose top bar title comes from the launching Intent and whose
 * next-step button leads to login. Callers build the Intent with getTitle, and onCreate reads the
 * title back under the same key. The button then starts the login screen through ARouterProxy and
 * finishes this page.
 */
package com.sydato.goodselect.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 重置成功页面
 */
public class ResetSuccessActivity extends BaseActivity {

    private String title;
    public static String GET_TITLE = "get_title";

    /**
     * 获取标题
     * @param context 当前上下文环境 Activity / Content
     * @param title 上级页面提供的标题
     * @return 启动本页面的 Intent
     */
    public static Intent getTitle(Context context, String title){
        Intent intent = new Intent(context, ResetSuccessActivity.class);
        intent.putExtra(GET_TITLE, title);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the Intent lacks the extra, title is null and is passed to the top bar as it is.
        title = getIntent().getStringExtra(GET_TITLE);
        Topbar mTopbar = (Topbar) findViewById(R.id.topbar_resetsuccess);
        mTopbar.setCenterContent(title);

        /*
         * 下一步， 回到 登陆界面
         */
        findViewById(R.id.btn_user_resetsuccess_next_step).setOnClickListener(view -> {
            //到达登录页面
            ARouterProxy.get().startLoginActivity();
            // Finishing here keeps this page out of the back stack after the login screen opens.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_reset_success;
    }
}
