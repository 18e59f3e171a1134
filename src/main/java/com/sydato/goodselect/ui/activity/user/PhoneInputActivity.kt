/*
 * Collects a phone number and formats it while typing into groups of 3, 4 and 4 digits separated
 * by spaces. The next button is enabled only when the formatted text is 13 characters long. On
 * next, the spaces are stripped and UserService.checkPhoneBind is called. The result routes
 * through ARouterProxy to the code-login screen if the number is bound, or to registration
 * otherwise.
 */
package com.sydato.goodselect.ui.activity.user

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
import com.sydato.bridge.ui.base.core.PPBaseActivity
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.utils.arouter.ARouterProxy

@Route(path = "/user/login_phone_input")
class PhoneInputActivity : PPBaseActivity() {

    @BindView(R.id.et_phone)
    lateinit var mPhoneInputEt: EditText

    @BindView(R.id.iv_clear)
    lateinit var mClearIv: ImageView

    @BindView(R.id.tv_next)
    lateinit var mNextTv: TextView

    private val mServer = UserService()


    override fun initView() {
        mPhoneInputEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if(s==null){
                    return
                }
                // Strips all spaces, then reinserts them at 3 and 8. Index 8 accounts for the
                // first space. For example, "13812345678" becomes "138 1234 5678".
                val sb = StringBuilder(s.toString().replace(" ", ""))
                if (sb.length > 3) {
                    sb.insert(3, ' ')
                }
                if (sb.length > 8) {
                    sb.insert(8, ' ')
                }
                val afterString = sb.toString()
                // Places the cursor at the end of the text, capped at 13 characters.
                val position = if (afterString.length > 13) 13 else afterString.length
                val beforeString = s.toString()
                // setText fires onTextChanged again. On that pass the text is already formatted,
                // so it takes the else branch, which stops the recursion and updates the button
                // and the clear icon.
                if (afterString != beforeString) {
                    mPhoneInputEt.setText(afterString)
                    mPhoneInputEt.setSelection(position)
                } else {
                    // 13 characters means 11 digits plus two spaces.
                    mNextTv.isEnabled = s.length == 13
                    mClearIv.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        })
    }

    @OnClick(R.id.tv_next, R.id.iv_clear)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_next -> {
                submit()
            }
            R.id.iv_clear -> {
                // The watcher reacts to the emptied text by disabling next and hiding the clear
                // icon.
                mPhoneInputEt.setText("")
            }
        }
    }

    private fun submit() {
        showLoadingDialog("加载中，请稍后...", true, true)
        // The server receives only the digits, without the display spaces.
        val phone = mPhoneInputEt.text.toString().replace(" ", "")
        mServer.checkPhoneBind(phone, object : ApiListener<Boolean> {
            override fun onResponse(result: Result<Boolean>) {
                // The loading dialog is dismissed before either outcome is handled.
                dismissLoadingDialog()
                if (!result.statusSuccess()) {
                    ToastUtils.show(result.msg)
                } else {
                    // true means the number is already bound to an account.
                    val hasBind: Boolean = result.data
                    if (hasBind) {
                        ARouterProxy.get().startPhoneCodeLoginActivity(phone)
                    } else {
                        ARouterProxy.get().startRegisterActivity(phone)
                    }
                }
            }
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_phone_input
    }

}
