/*
 * Runs the forgot-password screen. The phone field is reformatted as the user types into three
 * groups separated by spaces, and the get-code button is enabled only when that text is exactly 13
 * characters long. Tapping get-code starts a 60-second resend countdown on the button and asks the
 * presenter for a code. The token later stored by getPhoneCodeSuccess is sent with the phone and
 * code as command "22" through UserService. The two length flags set by the text watchers are
 * shared state that decides whether the next-step button is enabled, and a server status of 200
 * moves on to ResetPassActivity.
 */
package com.sydato.goodselect.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.ResponseData;
import com.sydato.goodselect.api.request.Status;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.presenter.contract.user.IForgotPassView;
import com.sydato.goodselect.presenter.user.ForgotPassPresenter;
import com.sydato.goodselect.utils.dateTime.PanicCounterUtils;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 忘记密码
 */

public class ForgotPassActivity extends BaseActivity implements View.OnClickListener, IForgotPassView {

    private Topbar mTopBar;
    private TextView mBtnGetCode;
    private TextView mBtnNextStep;
    private EditText mEtBandPhone;
    private EditText mEtBandCode;
    //清除
    private ImageView mIvDetelePhone;
    /**
     * Resend countdown; it is replaced on every get-code tap and cancelled in onDestroy.
     */
    private PanicCounterUtils panicCounter;
    private ForgotPassPresenter passPresenter;
    /**
     * Set by the phone watcher when the text is exactly 13 characters, and by the code watcher
     * when the code is longer than 3 characters; setLoginBtn needs both to enable next step.
     */
    private boolean setPhoneLength = false;
    private boolean setCodeLength = false;
    /**
     * Enables get-code and the clear icon, then rewrites the phone text into "xxx xxxx xxxx" form
     * and moves the cursor to match.
     */
    private TextWatcher watcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 11 位号码加上两个空格共 13 个字符
            if (s.toString().length() == 13) {
                setPhoneLength = true;
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setTextColor(getResources().getColor(R.color.bg_color_FF4B2F));
                mIvDetelePhone.setVisibility(View.VISIBLE);
            } else {
                setPhoneLength = false;
                mBtnGetCode.setEnabled(false);
                mBtnGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                mIvDetelePhone.setVisibility(View.GONE);
            }
            //对电话号码添加空格
            if (s == null || s.length() == 0) return;
            // Drops any space except one at input index 3 or 8, and inserts a space before the
            // output's 4th and 9th characters; typing "13812345678" becomes "138 1234 5678".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)) {
                        char c = sb.charAt(sb.length() - 1);
                        if (c != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }
            // Cursor fix: typing "1" after "138" gives s="1381" with start 3, so sb="138 1" has a
            // space at 3 and before==0, which sets index to 5, just past the new digit.
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }

                // setText runs this watcher again synchronously; on that pass the text is already
                // formatted, so sb equals s and the rewrite does not repeat.
                mEtBandPhone.setText(sb.toString());
                mEtBandPhone.setSelection(index);
            }
            // Runs on every change, including text left unformatted, so next step follows the
            // current flags.
            setLoginBtn(setPhoneLength, setCodeLength);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Marks the code valid once it has 4 or more characters, so "1234" counts and "123" does not.
     */
    private TextWatcher watcherCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 3) {
                setCodeLength = true;
            } else {
                setCodeLength = false;
            }
            setLoginBtn(setPhoneLength, setCodeLength);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_forgot_pass;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The presenter is created after the views are wired; onClick null-checks it before
        // requesting a code.
        passPresenter = new ForgotPassPresenter();
        passPresenter.attachView(this);
    }

    private void initView() {
        mTopBar = findViewById(R.id.topbar_forgotpass);
        mTopBar.setCenterContent("忘记密码");
        mBtnGetCode = (TextView) findViewById(R.id.btn_user_forgotpass_getcode);
        mEtBandPhone = (EditText) findViewById(R.id.et_user_forgotpass_phone);
        mEtBandCode = (EditText) findViewById(R.id.et_user_forgotpass_code);
        mBtnNextStep = (TextView) findViewById(R.id.btn_user_forgotpass_next_step);
        mIvDetelePhone = (ImageView) findViewById(R.id.iv_user_forgotpass_phone_clear);
        mBtnGetCode.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
        mIvDetelePhone.setOnClickListener(this);
        mEtBandPhone.addTextChangedListener(watcherPhone);
        mEtBandCode.addTextChangedListener(watcherCode);
    }

    /**
     * Next step is enabled only while both the phone flag and the code flag are true.
     */
    private void setLoginBtn(boolean setPhoneLength, boolean setCodeLength) {
        if (setPhoneLength && setCodeLength) {
            mBtnNextStep.setEnabled(true);
        } else
            mBtnNextStep.setEnabled(false);
    }

    /**
     * Get-code disables itself at once, so repeat taps cannot start overlapping requests before
     * the countdown takes over the button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_forgotpass_getcode:
                //获取验证码
                mBtnGetCode.setEnabled(false);
                // The server receives plain digits: "138 1234 5678" becomes "13812345678".
                String phone = mEtBandPhone.getText().toString().replaceAll(" ", "");
                setpanicCounter();
                if (passPresenter != null) {
                    passPresenter.getForgotPassCode(phone);
                }

                break;
            case R.id.btn_user_forgotpass_next_step:

                //获取电话不包括空格
                phone = mEtBandPhone.getText().toString().replaceAll(" ", "");
                String code = mEtBandCode.getText().toString();
                // The test is on the token from the code request, not on the typed code, so next
                // step shows this toast until getPhoneCodeSuccess has stored a token.
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    validationCode(phone, code, token);
                }
                break;
            case R.id.iv_user_forgotpass_phone_clear:
                // Clearing the field runs the phone watcher, which disables get-code and hides
                // this icon.
                mEtBandPhone.setText("");
                break;
        }
        // Reports every click to Sensors Data, whatever button was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 验证验证码是否正确
     */
    private void validationCode(final String phone, final String code, final String getToken) {
        // Sends phone, code and token under command "22" with a Status response type. A null
        // response or a missing status for "22" is ignored with no message. Status 200 opens
        // ResetPassActivity with the same three values and closes this screen; any other status
        // shows the server's message.
        RequestParam requestParam = new RequestParam();
        RequestParam.JsonParam jsonParam = new RequestParam.JsonParam("22", Status.class);
        jsonParam.addParam("phoneMob", phone);
        jsonParam.addParam("phoneCode", code);
        jsonParam.addParam("token", getToken);
        requestParam.addJsonParam(jsonParam);
        final ForgotPassActivity context = this;
        UserService userService = new UserService();
        userService.setResetParam(requestParam, (ResponseData data) -> {
            if (data == null) return;
            Status mSta = data.getStatusByCmd("22");
            if (mSta == null) return;
            if (mSta.getStatus() == Result.STATUS_CODE_200) {
                context.startActivity(ResetPassActivity.getPhontToken(context, phone, code, getToken));
                context.finish();
            } else {
                ToastUtils.show(mSta.getMsg());
            }
        });
    }

    //时间
    private int TIME = 60;
    /**
     * Empty until getPhoneCodeSuccess stores it; next step is blocked while it is empty.
     */
    private String token;
    /**
     * Guards the one-time "00" substitution in the countdown tick.
     */
    private boolean format = false;

    //设置时间
    private void setpanicCounter() {
        // Cancelling first stops an earlier countdown from also writing to the button; the new one
        // lasts TIME*1000 = 60000 ms with a tick every 1000 ms.
        if (panicCounter != null) panicCounter.cancel();
        panicCounter = new PanicCounterUtils(TIME * 1000, 1000L);
        panicCounter.setCountDownTimerListeners(new PanicCounterUtils.CountDownTimerListener() {
            @Override
            public void onSuccess(PanicCounterUtils.TimeBean time) {
                mBtnGetCode.setTextColor(getResources().getColor(R.color.bg_color_FF4B2F));
                // Seconds are padded to two digits, so a 5 becomes "05s后重新获取".
                String text = String.format("%02ds后重新获取", time.getSec());
                Log.d("ForgotPassActivity", "...");
                // The first time a tick reads 00, "60s" is shown and the button stays disabled.
                // format is never reset, so this happens once per screen.
                if (text.equals("00s后重新获取") && !format) {
                    format = true;
                    text = "60s后重新获取";
                    mBtnGetCode.setEnabled(false);
                }
                mBtnGetCode.setText(text);
            }


            @Override
            public void onFinish() {
                // Get-code is re-enabled only if the phone still holds a full 13-character number.
                mBtnGetCode.setText("获取验证码");
                if (setPhoneLength) {
                    mBtnGetCode.setEnabled(true);
                } else {
                    mBtnGetCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to this screen's views after it is
        // destroyed.
        if (panicCounter != null) panicCounter.cancel();
    }

    @Override
    public void getPhoneCodeSuccess(@NotNull PhoneCode code) {
        // Stores the token that the next-step check and validationCode depend on.
        token = code.token;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError(String error) {
        // Network errors are shown only as a toast; the loading hooks above do nothing.
        ToastUtils.show(error);
    }
}
