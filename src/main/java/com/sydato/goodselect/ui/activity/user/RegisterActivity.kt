/*
 * Registration screen for the phone number passed in the "key_data" route extra: the user requests
 * an SMS code, then submits it together with the code token returned for it. Clicks go to
 * RegisterContract.Presenter, which reports back through onGetCodeSuccess, onTimeDownStart and
 * onRegisterSuccess. mCodeToken links the two steps, since it is set by a code response and is
 * needed both to enable the register button and to send the register request. While the countdown
 * runs, the get-code button is disabled and shows the remaining seconds.
 */
package com.sydato.goodselect.ui.activity.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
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
import com.sydato.goodselect.presenter.user.RegisterContract
import com.sydato.goodselect.utils.SetButtonClickUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.dateTime.PanicCounterUtils

import kotlin.jvm.JvmField

/**
 * @Description:    注册界面
 */
@Route(path = "/user/register")
class RegisterActivity : PPMVPActivity<RegisterContract.Presenter>(), RegisterContract.IView {
    @Autowired(name = "key_data")
    @JvmField
    var phone: String? = null
    @BindView(R.id.et_code)
    lateinit var mCodeEt: EditText//验证码输入框
    @BindView(R.id.tv_get_code)
    lateinit var mGetCodeTv: TextView//获取验证码按钮
    @BindView(R.id.tv_prompt)
    lateinit var mPromptTv: TextView//提示文本
    @BindView(R.id.tv_register)
    lateinit var mRegisterTv: TextView//注册按钮
    /**
     * This stays null until onGetCodeSuccess runs; while it is null the register button cannot
     * become enabled.
     */
    var mCodeToken: String? = null//验证码token
    var mPanicCounter: PanicCounterUtils? = null//倒计时对象

    override fun initView() {
        mPresenter = RegisterContract.Presenter(this)
        // phone is read just below, so injection has to happen before the prompt text is built.
        ARouterProxy.get().inject(this)
        // Only digits 7 to 10 are shown; for example, "13812345678" gives "*** **** 5678".
        mPromptTv.text = String.format("请轻触发送验证码按钮，%s将会收到短信",
                "*** **** ${phone?.subSequence(7, 11)}")
        mCodeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This is re-checked only when the code text changes, so receiving a token alone
                // does not enable the button.
                mRegisterTv.isEnabled = s?.isNotBlank() == true && mCodeToken != null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun attachLayoutRes() = R.layout.activity_register

    @OnClick(R.id.tv_get_code, R.id.tv_register)
    fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.tv_get_code -> {
                // The request is sent only when isClickAllowed(500) returns true.
                if (SetButtonClickUtils.isClickAllowed(500))
                    mPresenter.requestGetCode(phone)
            }
            R.id.tv_register -> {
                if (SetButtonClickUtils.isClickAllowed(500))
                    // Sends the token from the most recent code response.
                    mPresenter.requestRegister(phone, mCodeEt.text.toString(), mCodeToken!!)
            }
        }
    }

    override fun onGetCodeSuccess(limitCount: String?, codeToken: String) {
        // The remaining-sends count is shown only when the response carries one.
        if (!limitCount.isNullOrBlank())
            showToast(String.format("验证码已经发送，24小时内发送验证码次数剩余%s次", limitCount))
        mCodeToken = codeToken
        // Clearing the field fires the watcher, which leaves the register button disabled until a
        // new code is typed.
        mCodeEt.setText("")
    }

    override fun onRegisterSuccess(user: User) {
        AppManager.getInstance().setUser(user)
        // INTENT_TYPE 3 is passed to MainActivity, and finish removes this screen from the back
        // stack.
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra(MainActivity.INTENT_TYPE, 3)
        })
        finish()
    }

    override fun onTimeDownStart() {
        val hidePhone = "*** **** ${phone?.subSequence(7, 11)}"
        mGetCodeTv.isEnabled = false
        mGetCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_EF0F2B_half))
        mPromptTv.text = String.format("验证码已发送到%s，请查收短信", hidePhone)
        // 60 seconds times 1000 gives a 60000 ms counter that ticks every 1000 ms. Each tick shows
        // the seconds as two digits, for example 9 as "09s".
        mPanicCounter = PanicCounterUtils((DOWN_TIME * 1000).toLong(), 1000)
        mPanicCounter?.setCountDownTimerListeners(object : PanicCounterUtils.CountDownTimerListener {
            override fun onSuccess(str: PanicCounterUtils.TimeBean) {
                mGetCodeTv.text = String.format("%02ds", str.sec)
            }

            override fun onFinish() {
                mGetCodeTv.text = "获取验证码"
                mGetCodeTv.isEnabled = true
                mGetCodeTv.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.color_EF0F2B))
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown so its callbacks stop updating this activity's views after
        // it is destroyed.
        mPanicCounter?.cancel()
    }

    companion object {
        private const val DOWN_TIME = 60
    }
}
