/*
 * Shows the user settings: the bound phone number with four digits masked, the app's version name,
 * and rows for privacy, two web pages, an update check, a network switch dialog and logout.
 * onCreate calls initView, which fills the texts and sends every row's click to onClick. onClick
 * acts by view id, then reports the click for tracking. Logout clears the session through
 * AppManager, returns to MainActivity and finishes this screen.
 */
package com.sydato.goodselect.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.MainActivity;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.ui.activity.user.PermissionPrivacyActivity;
import com.sydato.goodselect.ui.activity.web.PublicWebActivity;
import com.sydato.goodselect.ui.dialog.user.NetSwitchDialog;
import com.sydato.goodselect.versionupdate.PPUpdateCheckNotifier;
import com.sydato.goodselect.versionupdate.PPUpdateCheckWork;
import com.sydato.goodselect.versionupdate.PPUpdateChecker;
import com.sydato.goodselect.versionupdate.PPUpdateDialogStrategy;
import com.sydato.goodselect.versionupdate.PPUpdateParser;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;

/**
 * 用户设置界面
 */
@Route(path = "/user/setting")
public class SetingActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Visible only while a user is logged in. initView sets its visibility and then looks it up
     * again before attaching the listener.
     */
    @BindView(R.id.btn_user_set_login_out)
    TextView mBtnLoginOut;

    @BindView(R.id.tv_seting_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_seting_code)
    TextView mTvCode;

    @BindView(R.id.rl_switch_debug_url)
    View mSwitchDebugV;

    /**
     * Not bound by annotation; initView fetches it by id itself.
     */
    private Topbar mTopBar;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_seting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    //初始化视图，手机号中间四位用*遮挡
    private void initView() {
        mTopBar = findViewById(R.id.topbar_seting);
        mTopBar.setCenterContent("设置");

        // The current user from AppManager decides whether the logout button shows. With no user,
        // the phone text is left as the layout has it.
        User user = AppManager.getInstance().getUser();
        if (user != null) {
            mBtnLoginOut.setVisibility(View.VISIBLE);
            String phoneNumber = user.getBinding();
            // The binding must be non-null and at least 3 characters long. replace(3, 7) masks
            // indexes 3 to 6, so "12345678901" becomes "123****8901". An end past the length is
            // clamped, so "12345" gives "123****".
            StringBuilder stringBuilder = new StringBuilder(phoneNumber);
            stringBuilder.replace(3, 7, "****");
            mTvPhone.setText(stringBuilder);
        } else {
            mBtnLoginOut.setVisibility(View.GONE);
        }
        // Prefixes the version name with "V ", so a failed lookup shows "V 0".
        mTvCode.setText(String.format("V %s", getLocalVersion(this)));

        // All five rows share this activity as their listener, and onClick tells them apart by id.
        findViewById(R.id.rl_permission_protocol).setOnClickListener(this);
        findViewById(R.id.rl_permission_priviacy).setOnClickListener(this);
        findViewById(R.id.user_privacy_licenses_information).setOnClickListener(this);
        findViewById(R.id.rl_seting_up_version).setOnClickListener(this);
        findViewById(R.id.rl_switch_debug_url).setOnClickListener(this);

        mBtnLoginOut = findViewById(R.id.btn_user_set_login_out);
        mBtnLoginOut.setOnClickListener(this);
    }

    /**
     * Reads versionName of this app's own package and returns the "0" default if the package
     * cannot be found.
     */
    public static String getLocalVersion(Context ctx) {
        String localVersion = "0";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent;
        // Each case starts its own screen or action. Ids without a case fall to default and are
        // still tracked below.
        switch (view.getId()) {
            case R.id.rl_permission_priviacy:
                intent = new Intent(this, PermissionPrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_permission_protocol:
                intent = PublicWebActivity.getIntentWEB(this,
                        "https://www.shop.example/statics/agreement/privacyAgreement.html", "隐私政策");
                startActivity(intent);
                break;
            case R.id.user_privacy_licenses_information:
                intent = PublicWebActivity.getIntentWEB(this,
                        "https://www.shop.example/statics/agreement/license.html", "证照信息");
                startActivity(intent);
                break;
            case R.id.rl_seting_up_version:
                startUpVersion();
                break;
            // Logout marks MainActivity with INTENT_TYPE 3, and finish keeps Back from returning
            // to settings.
            case R.id.btn_user_set_login_out:
                AppManager.getInstance().logout();
                intent = new Intent(SetingActivity.this, MainActivity.class);
                intent.putExtra(MainActivity.INTENT_TYPE, 3);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_switch_debug_url:
                NetSwitchDialog netSwitchDialog = new NetSwitchDialog(this);
                netSwitchDialog.show();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Sets the check worker, parser, dialog strategy, notifier and checker on the shared object
     * from UpdateConfig.getConfig(), then starts a check. The setters run before the check so it
     * sees them, and each click sets them again.
     */
    private void startUpVersion() {
        UpdateConfig.getConfig()
                .setUrl("Meaningless")
                .setCheckWorker(PPUpdateCheckWork.class)
                .setUpdateParser(new PPUpdateParser())
                .setUpdateStrategy(new PPUpdateDialogStrategy())
                .setCheckNotifier(new PPUpdateCheckNotifier())
                .setUpdateChecker(new PPUpdateChecker());

        UpdateBuilder.create().check();
    }


}
