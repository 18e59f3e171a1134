/*
 * Fetches the about-us content from UserService and shows it as HTML in a WebView. onCreate first
 * sets the top bar title, then starts the request. The callback either loads the returned content
 * into mWeb or shows the reply message as a toast.
 */
package com.sydato.goodselect.ui.activity.user

import android.os.Bundle
import android.webkit.WebView
import butterknife.BindView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.user.AboutusBean
import com.sydato.goodselect.utils.GetWebContent
import com.sydato.goodselect.view.topbar.view.Topbar

class AboutUsActivity : BaseActivity() {
    @BindView(R.id.topbar_aboutus) lateinit var mTopbar: Topbar
    @BindView(R.id.web_aboutus_content) lateinit var mWeb: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadContent()
    }

    private fun loadContent(){
        UserService().getAboutus(object : ApiListener<AboutusBean?>{
            override fun onResponse(result: Result<AboutusBean?>) {
                // A network error or a status other than 200 shows the reply message as a toast.
                if (!result.hasNetError()) {
                    if (result.status== Result.STATUS_CODE_200) {
                        val data = result.data!!
                        val htmlpath:String = data.content.toString()
                        // textZoom is a percentage of normal text size (default 100), so 40 draws
                        // text at 40%; it is set before loading so the first render uses it.
                        mWeb.settings.textZoom=40
                        // A null base URL gives the page no origin, so relative links in the
                        // content have nothing to resolve against.
                        mWeb.loadDataWithBaseURL(null, GetWebContent.getHtmlData(htmlpath,20), "text/html", "utf-8", null);
                    } else {
                        ToastUtils.show(result.msg)
                    }
                }else
                {
                 ToastUtils.show(result.msg)
                }
            }

        })
    }

    private fun initView(){
        mTopbar.setCenterContent("关于我们")
    }

    /**
     * BaseActivity inflates this layout, which holds the views bound above.
     */
    override fun attachLayoutRes(): Int = R.layout.activity_aboutus
}
