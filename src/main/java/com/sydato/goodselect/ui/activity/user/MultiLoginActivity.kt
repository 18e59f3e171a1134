/*
 * Login screen for one phone number handed in through the intent, offering SMS-code login and
 * password login, with mIsLoginByCode choosing the mode. initView injects the phone, masks it into
 * the prompt and wires the input listeners. Clicks go to the presenter, which calls back here.
 * onGetCodeSuccess stores the code token, onTimeDownStart runs a countdown on the get-code button,
 * and onLoginSuccess saves the user and opens MainActivity. afterTextChanged enables the login
 * button from the current mode, typed text and token.
 */
package com.sydato.goodselect.ui.activity.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.bridge.ui.base.mvp.PPMVPActivity
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.MainActivity
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.user.User
import com.sydato.goodselect.presenter.user.MultiLoginContract
import com.sydato.goodselect.utils.SetButtonClickUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.dateTime.PanicCounterUtils

import kotlin.jvm.JvmField

/**
 * Description: 多功能登录
 */
@Route(path = "/user/login_code_password")
class MultiLoginActivity : PPMVPActivity<MultiLoginContract.Presenter>(),
    MultiLoginContract.IView, TextWatcher {

    companion object {
        /**
         * Countdown length in seconds, turned into milliseconds where the counter is built.
         */
        private const val DOWN_TIME = 60
    }

    @BindView(R.id.ll_code_login_container)
    lateinit var mCodeLoginContainerV: View
    @BindView(R.id.ll_password_login_container)
    lateinit var mPasswordLoginContainerV: View
    @BindView(R.id.tv_change_login_type)
    lateinit var mChangeLoginTypeTv: TextView
    @BindView(R.id.tv_prompt)
    lateinit var mPromptTv: TextView
    @BindView(R.id.et_code)
    lateinit var mCodeEt: EditText
    @BindView(R.id.tv_get_code)
    lateinit var mGetCodeTv: TextView
    @BindView(R.id.et_password)
    lateinit var mPasswordEt: EditText
    @BindView(R.id.cb_visible_pwd)
    lateinit var mVisiblePwdCb: CheckBox
    @BindView(R.id.tv_login)
    lateinit var mLoginTv: TextView

    /**
     * Filled from the "key_data" intent extra by the injector called in initView; read as the
     * phone number by every request.
     */
    @JvmField
    @Autowired(name = "key_data")
    var phone: String? = null

    /**
     * 是否通过验证码登录
     */
    var mIsLoginByCode: Boolean = true

    /**
     * 获取验证码的时候返回的token码，登录时候需要用到
     */
    var mCodeToken: String? = null

    /**
     * 验证码倒计时
     */
    var mPanicCounter: PanicCounterUtils? = null

    override fun attachLayoutRes(): Int = R.layout.activity_phone_code_login

    override fun initView() {
        // The presenter is created before any click can reach onViewClick.
        mPresenter = MultiLoginContract.Presenter(this)

        // Must run before the next line, which reads phone.
        ARouterProxy.get().inject(this)
        // Keeps characters 7 to 10 of the phone, so "13812345678" becomes "*** **** 5678". A null
        // phone gives "*** **** null", and a phone shorter than 11 characters throws.
        val phoneStr = "*** **** ${phone?.subSequence(7, 11)}"
        mPromptTv.text = String.format("请轻触发送验证码按钮，%s将会收到短信", phoneStr)

        // Checked shows the password as plain text; unchecked masks it again.
        mVisiblePwdCb.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                mPasswordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // Both inputs share this activity's afterTextChanged, which reads whichever input the
        // current mode uses.
        mCodeEt.addTextChangedListener(this)
        mPasswordEt.addTextChangedListener(this)
    }

    @OnClick(R.id.tv_forget_password, R.id.tv_change_login_type, R.id.tv_login, R.id.tv_get_code)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_get_code -> {
                if (SetButtonClickUtils.isClickAllowed(500)) {
                    mPresenter.requestGetCode(phone)
                }
            }

            R.id.tv_change_login_type -> {
                // Flips the current mode; onSwitchLoginType then updates the views and clears both
                // inputs.
                onSwitchLoginType(!mIsLoginByCode)
            }

            R.id.tv_forget_password -> {
                if (SetButtonClickUtils.isClickAllowed(500)) {
                    val intent = Intent(this, ForgotPassActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.tv_login -> {
                if (SetButtonClickUtils.isClickAllowed(500)) {
                    if (mIsLoginByCode) {
                        // The code token comes from the last onGetCodeSuccess; afterTextChanged
                        // keeps the button disabled while it is null.
                        mPresenter.requestLoginByCode(phone, mCodeEt.text.toString(), mCodeToken)
                    } else {
                        mPresenter.requestLoginByPwd(phone, mPasswordEt.text.toString())
                    }
                }
            }
        }

    }

    /**
     * limitCount is the number of sends left, shown only when it is non-blank.
     */
    override fun onGetCodeSuccess(limitCount: String?, codeToken: String) {
        if (!limitCount.isNullOrBlank()) {
            showToast("验证码已经发送，24小时内发送验证码次数剩余${limitCount}次")
        }
        mCodeToken = codeToken
        // Clearing the input after storing the token re-runs afterTextChanged, so the login button
        // state sees the new token. An empty code keeps the button disabled until something is
        // typed.
        mCodeEt.setText("")
    }

    override fun onTimeDownStart() {
        val phoneStr = "*** **** ${phone?.subSequence(7, 11)}"
        mGetCodeTv.isEnabled = false
        mGetCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_EF0F2B_half))
        mPromptTv.text = String.format("验证码已发送到%s，请查收短信", phoneStr)

        // Counts down 60 × 1000 = 60000 ms, ticking every 1000 ms.
        mPanicCounter = PanicCounterUtils((DOWN_TIME * 1000).toLong(), 1000)
        mPanicCounter?.setCountDownTimerListeners(object : PanicCounterUtils.CountDownTimerListener {
            override fun onSuccess(str: PanicCounterUtils.TimeBean) {
                // Seconds are padded to two digits, so 5 shows as "05s".
                mGetCodeTv.text = "%02ds".format(str.sec)
            }

            // Restores the label, enabled state and full colour so a new code can be requested.
            override fun onFinish() {
                mGetCodeTv.text = "获取验证码"
                mGetCodeTv.isEnabled = true
                mGetCodeTv.setTextColor(ContextCompat.getColor(this@MultiLoginActivity, R.color.color_EF0F2B))
            }

        })
    }

    override fun onLoginSuccess(user: User) {
        // The user is stored before MainActivity starts, and finish removes this screen from the
        // back stack.
        AppManager.getInstance().user = user
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(MainActivity.INTENT_TYPE, 3)
        startActivity(intent)
        finish()
    }

    override fun onSwitchLoginType(isLoginByCode: Boolean) {
        // Returns early when the mode is unchanged, so typed input is not cleared.
        if (mIsLoginByCode == isLoginByCode) return
        mIsLoginByCode = isLoginByCode

        // The mode is set first because these setText calls trigger afterTextChanged, which must
        // read the new mode.
        mPasswordEt.setText("")
        mCodeEt.setText("")
        if (mIsLoginByCode) {
            mChangeLoginTypeTv.text = "密码登录"
            mCodeLoginContainerV.visibility = View.VISIBLE
            mPasswordLoginContainerV.visibility = View.GONE

        } else {
            mChangeLoginTypeTv.text = "验证码登录"
            mCodeLoginContainerV.visibility = View.GONE
            mPasswordLoginContainerV.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mPanicCounter is null if no countdown ever started. Cancelling stops ticks from touching
        // this activity's views after it is destroyed.
        mPanicCounter?.cancel()
    }

    override fun afterTextChanged(s: Editable?) {
        if (mIsLoginByCode) {
            mLoginTv.isEnabled = mCodeEt.length() > 0 && mCodeToken != null
        } else {
            // A password needs at least 6 characters: "abc12" keeps the button disabled, while
            // "abc123" enables it.
            mLoginTv.isEnabled = mPasswordEt.length() > 5
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
