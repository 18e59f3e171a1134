/*
 * Screen where a logged-in user changes their password by entering the old password, the new one
 * and the new one again. Each field accepts only letters and digits. A text watcher on each field
 * keeps a flag set while that field holds more than five characters, and the submit button is
 * enabled only while all three flags are set. On submit, the two new entries must match before a
 * request goes out. A success response opens the result screen and closes this one, and any other
 * response shows a toast.
 */
package com.sydato.goodselect.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.hjq.toast.ToastUtils
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.utils.InputUtil
import com.sydato.goodselect.view.topbar.view.Topbar

class ModifyPasswordActivity : BaseActivity() {

    @BindView(R.id.topbar_modify_pass)
    lateinit var mTopbar: Topbar
    @BindView(R.id.et_user_modify_password)
    lateinit var mPass: EditText
    @BindView(R.id.cb_uesr_modify_password)
    lateinit var mCbPass: CheckBox
    @BindView(R.id.iv_user_modify_pass_clear)
    lateinit var mPassClear: ImageView
    @BindView(R.id.et_user_modify_newpass)
    lateinit var mNewPass: EditText
    @BindView(R.id.cb_uesr_modify_newpass)
    lateinit var mNewCbPass: CheckBox
    @BindView(R.id.iv_user_modify_newpass_clear)
    lateinit var mNewPassClear: ImageView
    @BindView(R.id.et_user_modify_again_pass)
    lateinit var mAgainPass: EditText
    @BindView(R.id.cb_uesr_modify_again_pass)
    lateinit var mAgainCbPass: CheckBox
    @BindView(R.id.iv_user_modify_again_clear)
    lateinit var mAgainPassClear: ImageView
    @BindView(R.id.btn_user_modify_next_step)
    lateinit var mNextStep: TextView

    /**
     * True while the old-password field holds six or more characters; the watcher and the clear
     * button keep it current.
     */
    private var setPassLength = false
    private var setNewPassLength = false
    private var setAgainPassLength = false

    override fun attachLayoutRes(): Int {
        return R.layout.activity_modify_password
    }

    /**
     * initView must run after super.onCreate, because it touches the lateinit views, which have to
     * be bound by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mTopbar.setCenterContent("修改密码")

        // The pattern limits each field to ASCII letters and digits.
        InputUtil.addFilter(mPass, InputUtil.SetPattenFilter("([a-z]|[A-Z]|[0-9])*"))
        InputUtil.addFilter(mNewPass, InputUtil.SetPattenFilter("([a-z]|[A-Z]|[0-9])*"))
        InputUtil.addFilter(mAgainPass, InputUtil.SetPattenFilter("([a-z]|[A-Z]|[0-9])*"))

        setEditWatcher(mPass)
        setEditWatcher(mNewPass)
        setEditWatcher(mAgainPass)

        // Only the two new entries are compared here; the old password goes to the server
        // unchecked. Values are trimmed before the comparison.
        mNextStep.setOnClickListener {
            val pass = mPass.text.toString().trim()
            val newPass = mNewPass.text.toString().trim()
            val againNewPass = mAgainPass.text.toString().trim()

            if (newPass == againNewPass) {
                getCodeNum(pass, newPass, againNewPass)
            } else {
                ToastUtils.show("修改密码不一致")
            }
        }

        mCbPass.setOnClickListener {
            setChenBox(mCbPass)
        }

        mNewCbPass.setOnClickListener {
            setChenBox(mNewCbPass)
        }

        mAgainCbPass.setOnClickListener {
            setChenBox(mAgainCbPass)
        }

        // The flag is cleared and the button refreshed here directly, rather than relying on the
        // text change alone.
        mPassClear.setOnClickListener {
            mPass.setText("")
            setPassLength = false
            setLoginBtn(setPassLength, setNewPassLength, setAgainPassLength)
        }

        mNewPassClear.setOnClickListener {
            mNewPass.setText("")
            setNewPassLength = false
            setLoginBtn(setPassLength, setNewPassLength, setAgainPassLength)
        }

        mAgainPassClear.setOnClickListener {
            mAgainPass.setText("")
            setAgainPassLength = false
            setLoginBtn(setPassLength, setNewPassLength, setAgainPassLength)
        }
    }

    /**
     * One watcher is added per field, and its closure captures that field. Identity checks (===)
     * then decide which of the three flags to update.
     */
    private fun setEditWatcher( editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A length over 5 means at least six characters. For example, "abc12" leaves the
                // flag false, and "abc123" sets it.
                if (s.toString().length > 5) {
                    if (editText === mPass) {
                        setPassLength = true
                    } else if (editText === mNewPass) {
                        setNewPassLength = true
                    } else if (editText === mAgainPass) {
                        setAgainPassLength = true
                    }
                } else {
                    if (editText === mPass) {
                        setPassLength = false
                    } else if (editText === mNewPass) {
                        setNewPassLength = false
                    } else if (editText === mAgainPass) {
                        setAgainPassLength = false
                    }
                }
                // Runs on every edit, so the button state always follows the current lengths of
                // all three fields.
                setLoginBtn(setPassLength, setNewPassLength, setAgainPassLength)
            }
        })
    }

    //设置checkbox点击事件后显示密文和隐藏密文
    private fun setChenBox(cb: CheckBox) {
        // When checked, HideReturnsTransformationMethod shows the text as typed; when unchecked,
        // PasswordTransformationMethod masks it. Each box affects only its own field.
        if (cb.isChecked) {
            if (cb === mCbPass) {
                mPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else if (cb === mNewCbPass) {
                mNewPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else if (cb === mAgainCbPass) {
                mAgainPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }

        } else {
            if (cb === mCbPass) {
                mPass.transformationMethod = PasswordTransformationMethod.getInstance()
            } else if (cb === mNewCbPass) {
                mNewPass.transformationMethod = PasswordTransformationMethod.getInstance()
            } else if (cb === mAgainCbPass) {
                mAgainPass.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    private fun getCodeNum(pass: String, newPass: String, againpass: String) {
        // The !! below throws if no user is stored in AppManager, so this screen assumes a
        // logged-in session.
        val user = AppManager.getInstance().user
        val param = RequestParam()
        // The command code "30008" must match the one passed to getStatusByCmd in the response
        // handler, or the status lookup returns null.
        val json = RequestParam.JsonParam("30008", Boolean.javaClass)
        json.addParam("userId", user!!.id)
        json.addParam("oldPassword", pass)
        json.addParam("password", newPass)
        json.addParam("rePassword", againpass)
        // The passwords are sent as plain strings, and this flag is set to "0" alongside them.
        json.addParam("isEncrypted", "0")
        param.addJsonParam(json)

        val userService = UserService()
        userService.setResetParam(param, object: IApiListener {
            override fun onResponse(data: ResponseData?) {
                // data!! throws on a null response. A non-null status is handled by its code. If
                // no status exists for this command, the response-level message is shown instead.
                var status = data!!.getStatusByCmd("30008")
                if (status != null) {
                    if (status!!.status == Result.STATUS_CODE_200) {
                        // finish() removes this screen, so pressing back from the success screen
                        // does not return to the form.
                        startActivity(Intent(ResetSuccessActivity.getTitle(this@ModifyPasswordActivity, "修改成功")))
                        finish()
                    } else {
                        ToastUtils.show(status!!.msg)
                    }
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
    }

    /**
     * The parameters map to the old, new and repeat flags, in that order, whatever their names
     * suggest. The button is enabled only if all three are true.
     */
    private fun setLoginBtn(setPhoneLength: Boolean, setCodeLength: Boolean, againPassLength: Boolean) {
        if (setPhoneLength && setCodeLength && againPassLength) {
            mNextStep.isEnabled = true
        } else {
            mNextStep.isEnabled = false
        }
    }

}
