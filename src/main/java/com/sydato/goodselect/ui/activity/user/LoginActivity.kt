/*
 * Login screen: a protocol checkbox gates the phone-login button and WeChat login. WeChat login
 * runs in steps: the presenter requests auth data, then onWxAuthSuccess (called by the presenter
 * or by a LoginEvent) shows a confirm dialog. Confirming sends requestWxLogin. The presenter then
 * calls onWxLoginSuccess for a known user or onWxNewUser for a new one. Other taps open agreement
 * pages, password recovery or the phone-input screen.
 */
package com.sydato.goodselect.ui.activity.user

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.bridge.ui.base.mvp.PPMVPActivity
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.user.User
import com.sydato.goodselect.event.LoginEvent
import com.sydato.goodselect.presenter.user.LoginContract
import com.sydato.goodselect.ui.activity.web.PublicWebActivity
import com.sydato.goodselect.ui.dialog.user.ShapeLoginDialog
import com.sydato.goodselect.utils.SetButtonClickUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.sensors.USensorsDataUtils
import org.greenrobot.eventbus.Subscribe

@Route(path = "/user/login")
class LoginActivity : PPMVPActivity<LoginContract.Presenter>(), LoginContract.IView {
    /**
     * Created lazily on the first auth success and reused afterwards.
     */
    var mAuthDialog: ShapeLoginDialog? = null

    @BindView(R.id.tv_next) lateinit var mNextTv:TextView
    @BindView(R.id.cb_protocol) lateinit var mProtocolCb:CheckBox

    override fun attachLayoutRes(): Int = R.layout.activity_login

    /**
     * The presenter is created before EventBus registration, so a LoginEvent that arrives can
     * already reach mPresenter. The listener is attached before isChecked is set, so the change
     * runs it and enables mNextTv; unchecking disables it again.
     */
    override fun initView() {
        mPresenter = LoginContract.Presenter(this)
        registerEventBus()
        mProtocolCb.setOnCheckedChangeListener { buttonView, isChecked ->
            mNextTv.isEnabled = isChecked
        }
        mProtocolCb.isChecked=true
    }

    @OnClick(R.id.tv_protocol01,R.id.tv_protocol02,R.id.tv_forget_password,R.id.tv_next,
         R.id.iv_wechat_login,R.id.tv_wechat_login)
    fun onViewClick(view: View?) {
        when(view?.id){
            R.id.tv_protocol01->{
                startActivity(PublicWebActivity.getIntentWEB(this, PROTOCOL_PRE_URL + "statics/agreement/serviceAgreement.html","服务协议"))
            }
            R.id.tv_protocol02->{
                startActivity(PublicWebActivity.getIntentWEB(this, PROTOCOL_PRE_URL + "statics/agreement/privacyAgreement.html","隐私政策"))
            }
            R.id.tv_forget_password->{
                startActivity(Intent(this, ForgotPassActivity::class.java))
            }
            // No checkbox test here, since mNextTv is disabled while the box is unchecked.
            R.id.tv_next->{
                ARouterProxy.get().startLoginPhoneInputActivity()
            }
            R.id.iv_wechat_login,R.id.tv_wechat_login->{
                // The WeChat views are never disabled, so the agreement is checked explicitly.
                if (!mProtocolCb.isChecked)
                {
                    showToast("请先勾选同意服务协议和隐私协议")
                    return
                }
                // Taps that isClickAllowed rejects within its 500 window are dropped, so rapid
                // taps don't start several auth requests.
                if (SetButtonClickUtils.isClickAllowed(500)) {
                    mPresenter?.requestWxAuthData(this.applicationContext)
                }
            }
        }
    }

    override fun onWxAuthSuccess(authJson: String) {
        // The dialog is built once; its confirm listener is set on every call, so it sends the
        // latest authJson (a WeChat code works only once).
        if (mAuthDialog == null) {
            mAuthDialog = ShapeLoginDialog(this)
            mAuthDialog!!.onClickCancel(View.OnClickListener { mAuthDialog!!.dismiss() })
        }
        mAuthDialog!!.onClickDetermine(View.OnClickListener {
            mPresenter?.requestWxLogin(authJson)
            mAuthDialog!!.dismiss()
        })
        mAuthDialog!!.show()
    }

    override fun onWxLoginSuccess(userData: User) {
        // The user is stored globally before finishing, so screens returned to can read it.
        AppManager.getInstance().user = userData
        USensorsDataUtils.trackLogin(userData.id)
        this.finish()
    }

    override fun onWxNewUser(authKey: String) {
        // This screen stays open underneath; the authKey goes to the phone-binding screen.
        startActivity(BindingPhoneActivity.getUserJsonIntent(this, authKey))
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        when (event.messageEvent) {
            0 -> {
                onWxAuthSuccess(event.data)
            }
        }
    }

    companion object {
        /**
         * Agreement paths are appended with no separator, so this base must end with "/".
         */
        private const val PROTOCOL_PRE_URL = "https://shop.example/"
    }
}
