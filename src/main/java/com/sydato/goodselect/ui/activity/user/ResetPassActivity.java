/*
 * Collects a new password twice and submits it together with the phone number, code and token
 * passed in the launching Intent. Two TextWatchers each keep a length flag for their field, and on
 * every edit they call setLoginBtn, which enables the submit view only when both flags are true.
 * The clear buttons reset a field and its flag in the same way. One click handler serves all five
 * controls and switches on the view id. The eye checkboxes change how their field is masked.
 * Submit checks that both entries match; setResetPass then sends command 30007 and, on status 200,
 * opens the success page and closes this one.
 */
package com.sydato.goodselect.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.Status;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 重置密码页面
 * 两次输入的密码长度都大于 5 时，提交按钮才可用
 */
public class ResetPassActivity extends BaseActivity implements View.OnClickListener {

    private Topbar mTopBar;//顶端栏
    private EditText mEtPass, mEtNewPass;//密码编辑框
    private ImageView mBtnDeteltPass, mBtnDeteltNewPass;//清除按钮
    private CheckBox mCbPass, mCbNewPass;//可见状态按钮
    private TextView mBtnCommit;//提交按钮

    private UserService service;
    /**
     * Read from the Intent extras in onCreate and sent unchanged with the reset request; each one
     * is null if the caller did not supply it.
     */
    private String phone, code, token;

    public static String PHONE = "phone";//添加隐式传值用：电话
    public static String CODE = "code";//添加隐式传值用：验证码
    public static String TOKEN = "token";//添加隐式传值用：令牌 30007接口需要提交

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra(PHONE);
        code = getIntent().getStringExtra(CODE);
        token = getIntent().getStringExtra(TOKEN);
        // initView looks views up with findViewById, so the layout has to be in place before this
        // call.
        initView();
        service = new UserService();
    }

    /**
     * 传入三个参数：手机号、验证码、令牌
     *
     * @param context 当前上下文环境
     * @param phone   手机号
     * @param code    获取到的验证码
     * @param token   令牌
     * @return 返回此Intent 启动 重置密码页面
     */
    public static Intent getPhontToken(Context context, String phone, String code, String token) {
        // The keys are the public statics above, so onCreate reads back exactly what is put here.
        Intent intent = new Intent(context, ResetPassActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(CODE, code);
        intent.putExtra(TOKEN, token);
        return intent;
    }

    private void initView() {
        mTopBar = (Topbar) findViewById(R.id.topbar_resrtpass);
        /*
         *一级标题  标题
         */
        mTopBar.setCenterContent("重置密码");
        mEtPass = (EditText) findViewById(R.id.et_user_resrtpass_password);
        mEtNewPass = (EditText) findViewById(R.id.et_user_resrtpass_newpassword);
        mBtnDeteltPass = (ImageView) findViewById(R.id.iv_user_resrtpass_pass_clear);
        mCbPass = (CheckBox) findViewById(R.id.cb_uesr_resrtpass_password);
        mBtnDeteltNewPass = (ImageView) findViewById(R.id.iv_user_resrtpass_new_pass_clear);
        mCbNewPass = (CheckBox) findViewById(R.id.cb_uesr_resrtpass_new_password);
        mBtnCommit = (TextView) findViewById(R.id.btn_user_resrtpass_commit);

        mBtnDeteltPass.setOnClickListener(this);
        mCbPass.setOnClickListener(this);
        mBtnDeteltNewPass.setOnClickListener(this);
        mCbNewPass.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        /*
         * 用户输入栏 数据监听
         */
        mEtPass.addTextChangedListener(watcherPas);
        mEtNewPass.addTextChangedListener(watcherNewPas);
    }

    /**
     * 根据两个输入框的监听结果
     * 如果都满足判断条件，则 提交按钮可用
     *
     * @param b 是否满足某一条件
     * @param c 是否满足另外一个条件
     */
    private void setLoginBtn(boolean b, boolean c) {
        // Both flags must be true. For example, 6 characters in the first field and 5 in the
        // second leaves submit disabled.
        if (b && c) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }


    /**
     * 判断用户输入信息
     */
    private boolean setPassLength;//密码长度
    private TextWatcher watcherPas = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // The length is taken from the whole current text after the change: 'abc123' (6
            // characters) sets the flag, while 'abc12' (5) clears it.
            String phontString = s.toString();
            if (phontString.length() > 5) {
                setPassLength = true;
            } else {
                setPassLength = false;
            }
            // Passes the other field's last flag too, so a change in either field re-evaluates
            // both.
            setLoginBtn(setPassLength, setNewPassLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private boolean setNewPassLength;//新密码长度
    private TextWatcher watcherNewPas = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // Applies the same length rule to the confirmation input.
            String phontString = s.toString();
            if (phontString.length() > 5) {
                setNewPassLength = true;
            } else {
                setNewPassLength = false;
            }
            setLoginBtn(setPassLength, setNewPassLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_resrtpass_pass_clear://清除 第一个输入框
                // setText also triggers the watcher, and the flag is set to false here directly as
                // well.
                mEtPass.setText("");//TextView - 清空

                /*
                 * 清除按钮点击后， 需要根据数据有效性监听 设定提交按钮是否可用
                 */
                setPassLength = false;
                setLoginBtn(setPassLength, setNewPassLength);
                break;
            case R.id.cb_uesr_resrtpass_password://密码动态可见
                // By the time onClick runs, the CheckBox has already toggled, so isChecked gives
                // the new state.
                setChenBox(true);
                break;
            case R.id.iv_user_resrtpass_new_pass_clear://清除 第二个输入框
                mEtNewPass.setText("");//TextView - 清空

                /*
                 * 清除按钮点击后， 需要根据数据有效性监听 设定提交按钮是否可用
                 */
                setNewPassLength = false;
                setLoginBtn(setPassLength, setNewPassLength);
                break;
            case R.id.cb_uesr_resrtpass_new_password://密码动态可见
                setChenBox(false);
                break;
            case R.id.btn_user_resrtpass_commit://提交重置密码
                // The length rules only gate the button; this is where the contents are compared.
                // 'abcdef' and 'abcdeg' both pass the length check but produce the mismatch toast.
                String password = mEtPass.getText().toString();
                String repassword = mEtNewPass.getText().toString();
                //  判断密码输入是不是一致
                if (password.equals(repassword)) {
                    setResetPass(password, repassword);
                } else {
                    ToastUtils.show("输入密码不一致");
                }
                break;
        }
        // Runs after the switch for every click, including the checkbox and clear taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 给定条件，来设定 用户是否可见 密码 明文
     *
     * @param setFlag true 为第一个输入框，false 为第二个输入框
     */
    private void setChenBox(boolean setFlag) {
        // true selects the first field and its checkbox; false selects the confirmation pair.
        if (setFlag) {
            if (mCbPass.isChecked()) {
                // HideReturnsTransformationMethod shows the typed characters, and
                // PasswordTransformationMethod masks them again.
                mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            if (mCbNewPass.isChecked()) {
                mEtNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    /**
     * 30007
     * 提交重置密码
     *
     * @param str1 密码
     * @param str2 第二次确认输入密码
     */
    private void setResetPass(String str1, String str2) {
        //组装 重置密码上传参数
        RequestParam requestParam = new RequestParam();
        // The same command id, 30007, is used in the callback to pick this request's status out of
        // the response.
        RequestParam.JsonParam jsonParam = new RequestParam.JsonParam("30007", Status.class);
        jsonParam.addParam("password", str1);
        jsonParam.addParam("rePassword", str2);
        jsonParam.addParam("phoneMob", phone);
        jsonParam.addParam("phoneCode", code);
        jsonParam.addParam("token", token);
        // This flag is sent as the string "0", not as a number.
        jsonParam.addParam("isEncrypted", "0");
        requestParam.addJsonParam(jsonParam);

        new UserService().setResetParam(requestParam, data -> {
            // If getStatusByCmd finds nothing for 30007, the response's own message is shown
            // instead.
            Status s = data.getStatusByCmd("30007");
            if (s != null) {
                if(s.getStatus() == Result.STATUS_CODE_200){
                    // getTitle already returns an Intent; new Intent copies it before it is
                    // started. finish removes this page, so going back does not return to the
                    // form.
                    startActivity(new Intent(ResetSuccessActivity.getTitle(ResetPassActivity.this,"重置成功")));
                    finish();
                }else{
                    ToastUtils.show(s.getMsg());
                }
            }else {
                ToastUtils.show(data.getMsg());
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        // Supplies this page's layout resource.
        return R.layout.activity_reset_pass;
    }
}
