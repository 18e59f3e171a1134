/*
 * Screen where the user types a mobile number, which the watcher reformats into groups of 3, 4 and
 * 4 digits. The next button stays disabled until the text is 13 characters long. Pressing next
 * strips the spaces, shows a loading dialog and asks UserService.checkPhoneBind about the number.
 * A true answer opens the register screen and a false one opens the code-login screen, both given
 * the bare number. The clear icon empties the field and is visible only while the field has text.
 */
package com.sydato.goodselect.ui.activity.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.utils.arouter.ARouterProxy

/**
 * @Description:    手机号码输入界面
 */
@Route(path = "/user/login_phone_input")
class PhoneInputActivityBackup : BaseActivity() {
    @BindView(R.id.et_phone)
    lateinit var mPhoneInputEt: EditText//手机号码输入框
    @BindView(R.id.iv_clear)
    lateinit var mClearIv: ImageView//清除输入框内容按钮
    @BindView(R.id.tv_next)
    lateinit var mNextTv: TextView//下一步按钮
    //服务
    private val mServer = UserService()

    override fun attachLayoutRes() = R.layout.activity_login_phone_input

    /**
     * The watcher is attached right after super.onCreate, so the bound views must already be set
     * by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //监听手机号码输入框
        mPhoneInputEt.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // 13 is 11 digits plus the two inserted spaces, for example "138 1234 5678".
                mNextTv.isEnabled = s != null && s.length == 13
                mClearIv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Calling setText here runs this callback again. The second pass finds spaces already
            // at positions 3 and 8, builds an identical string and makes no change, so the
            // recursion ends. For example, typing "1381" becomes "138 1", with the cursor moved to
            // the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) return
                val sb = StringBuilder(s)
                if (s.length > 3 && s[3] != ' ') {
                    sb.insert(3, ' ')
                }
                if (s.length > 8 && s[8] != ' ') {
                    sb.insert(8, ' ')
                }
                val result = sb.toString()
                if (result != s.toString()) {
                    mPhoneInputEt.setText(result)
                    mPhoneInputEt.setSelection(result.length)
                }
            }
        })
    }

    @OnClick(R.id.iv_clear, R.id.tv_next)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_clear -> {
                // Emptying the field makes the watcher hide the clear icon and disable the next
                // button; onTextChanged returns early on empty text.
                mPhoneInputEt.setText("")
            }
            R.id.tv_next -> {
                submit()
            }
        }
    }

    private fun submit() {
        showLoadingDialog("加载中，请稍后...", true, true)
        // The spaces are removed so the service and the next screen get only the digits.
        val phone = mPhoneInputEt.text.toString().replace(" ", "")
        mServer.checkPhoneBind(phone, object : ApiListener<Boolean> {
            override fun onResponse(result: Result<Boolean?>) {
                dismissLoadingDialog()
                // On a failed status, only the server message is shown and no screen is opened.
                if (!result.statusSuccess())
                    ToastUtils.show(result.msg)
                else result.data!!.let {
                    if (it)
                        ARouterProxy.get().startRegisterActivity(phone)
                    else ARouterProxy.get().startPhoneCodeLoginActivity(phone)
                }
            }
        })

    }
}
