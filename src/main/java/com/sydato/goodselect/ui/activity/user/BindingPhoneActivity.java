package com.sydato.goodselect.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.MainActivity;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseMvpActivity;
import com.sydato.goodselect.bean.user.ImgCode;
import com.sydato.goodselect.bean.user.LoginUser;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.presenter.contract.user.BindingPhoneContract;
import com.sydato.goodselect.presenter.user.BindingPhonePresenter;
import com.sydato.goodselect.utils.SetButtonClickUtils;
import com.sydato.goodselect.utils.dateTime.PanicCounterUtils;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定手机号
 * Opened when a WeChat login returns an authFailKey: the user enters a phone number, the image
 * captcha and the SMS code, and the WeChat account is bound to that phone and logged in.
 */
public class BindingPhoneActivity extends BaseMvpActivity<BindingPhonePresenter>
        implements BindingPhoneContract.View, View.OnClickListener {

    private static final String KEY_AUTH_FAIL_KEY = "auth_fail_key";
    private static final int DOWN_TIME = 60;

    private Topbar mTopBar;
    private EditText mPhoneEt;
    private EditText mImgCodeEt;
    private ImageView mImgCodeIv;
    private EditText mCodeEt;
    private TextView mGetCodeTv;
    private TextView mBindTv;

    private String mAuthFailKey;
    /**
     * 图形验证码的key，绑定时需要用到
     */
    private String mCaptchaKey;
    /**
     * 获取短信验证码时返回的token，绑定时需要用到
     */
    private String mMsgToken;
    private PanicCounterUtils mPanicCounter;

    public static Intent getUserJsonIntent(Context context, String authKey) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(KEY_AUTH_FAIL_KEY, authKey);
        return intent;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthFailKey = getIntent().getStringExtra(KEY_AUTH_FAIL_KEY);
        initView();
        mPresenter = new BindingPhonePresenter();
        mPresenter.attachView(this);
        mPresenter.getImgCode();
    }

    private void initView() {
        mTopBar = findViewById(R.id.topbar_binding_phone);
        mTopBar.setCenterContent("绑定手机号");
        mPhoneEt = findViewById(R.id.et_binding_phone_phone);
        mImgCodeEt = findViewById(R.id.et_binding_phone_img_code);
        mImgCodeIv = findViewById(R.id.iv_binding_phone_img_code);
        mCodeEt = findViewById(R.id.et_binding_phone_code);
        mGetCodeTv = findViewById(R.id.tv_binding_phone_get_code);
        mBindTv = findViewById(R.id.tv_binding_phone_bind);
        mImgCodeIv.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mBindTv.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String phone = mPhoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_binding_phone_img_code:
                // 点击刷新图形验证码
                mPresenter.getImgCode();
                break;
            case R.id.tv_binding_phone_get_code:
                if (phone.length() != 11) {
                    ToastUtils.show("请输入正确的手机号");
                } else if (SetButtonClickUtils.isClickAllowed(500)) {
                    mPresenter.getCode(phone);
                }
                break;
            case R.id.tv_binding_phone_bind:
                String captchaCode = mImgCodeEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                if (phone.length() != 11) {
                    ToastUtils.show("请输入正确的手机号");
                } else if (TextUtils.isEmpty(captchaCode)) {
                    ToastUtils.show("请输入图形验证码");
                } else if (TextUtils.isEmpty(mMsgToken)) {
                    ToastUtils.show("请先获取短信验证码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入短信验证码");
                } else if (SetButtonClickUtils.isClickAllowed(500)) {
                    showLoading();
                    mPresenter.bindPhone(phone, code, captchaCode, mMsgToken, mAuthFailKey, mCaptchaKey);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getImgCodeSuccess(ImgCode tokenModel) {
        mCaptchaKey = tokenModel.captchaKey;
        mImgCodeEt.setText("");
        if (TextUtils.isEmpty(tokenModel.url)) {
            return;
        }
        // 图片为base64，可能带有 "data:image/png;base64," 前缀
        String base64 = tokenModel.url;
        int comma = base64.indexOf(',');
        if (comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mImgCodeIv.setImageBitmap(bitmap);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPhoneCodeSuccess(PhoneCode data) {
        hideLoading();
        if (!TextUtils.isEmpty(data.limit)) {
            ToastUtils.show(String.format("验证码已经发送，24小时内发送验证码次数剩余%s次", data.limit));
        }
        mMsgToken = data.token;
        mCodeEt.setText("");
        startCountDown();
    }

    private void startCountDown() {
        mGetCodeTv.setEnabled(false);
        mGetCodeTv.setTextColor(0x80EF0F2B);
        // 60 * 1000 ms，每 1000 ms 刷新一次
        mPanicCounter = new PanicCounterUtils(DOWN_TIME * 1000, 1000L);
        mPanicCounter.setCountDownTimerListeners(new PanicCounterUtils.CountDownTimerListener() {
            @Override
            public void onSuccess(PanicCounterUtils.TimeBean time) {
                mGetCodeTv.setText(String.format("%02ds", time.getSec()));
            }

            @Override
            public void onFinish() {
                mGetCodeTv.setText("获取验证码");
                mGetCodeTv.setEnabled(true);
                mGetCodeTv.setTextColor(0xFFEF0F2B);
            }
        });
    }

    @Override
    public void bindingSuccess(User loginUser) {
        hideLoading();
        onLoginSuccess(loginUser);
    }

    @Override
    public void bindingAddWxSuccess(LoginUser loginUser) {
        hideLoading();
        if (loginUser.user != null) {
            onLoginSuccess(loginUser.user);
        }
    }

    /**
     * 登录成功：保存用户，回到首页的"我的"
     */
    private void onLoginSuccess(User user) {
        AppManager.getInstance().setUser(user);
        USensorsDataUtils.trackLogin(user.getId());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.INTENT_TYPE, 3);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindingError(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", false, false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetError(String errorMsg) {
        hideLoading();
        ToastUtils.show(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时，避免界面销毁后继续刷新
        if (mPanicCounter != null) mPanicCounter.cancel();
    }
}
