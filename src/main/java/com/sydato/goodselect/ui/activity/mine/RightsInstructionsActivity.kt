/*
 * Shows the rights description, fetched from the server, in a WebView. On creation the title is
 * set and command 30019 is posted, expecting a RightsBean. Its synopsis is wrapped as HTML by
 * GetWebContent.getHtmlData and loaded into the WebView.
 */
package com.sydato.goodselect.ui.activity.mine

import android.os.Bundle
import android.webkit.WebView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.goodselect.R
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.mine.RightsBean
import com.sydato.goodselect.utils.GetWebContent
import com.sydato.goodselect.view.topbar.view.Topbar

@Route(path = "/user/rightsinstructions")
class RightsInstructionsActivity : BaseActivity() {
    @BindView(R.id.topbar_rights_instructions)
    lateinit var mTopBar: Topbar

    @BindView(R.id.web_rights_instructions_content)
    lateinit var mWeb: WebView
    override fun attachLayoutRes(): Int = R.layout.activity_rights_instructions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadRights()
    }

    private fun initView() {
        mTopBar.setCenterContent("权益说明")
    }

    /**
     * 请求权益说明
     *
     */
    private fun loadRights() {
        val cmd = "30019"
        val param = RequestParam()
        param.addJsonParam(RequestParam.JsonParam(cmd, RightsBean::class.java))
        UserService().setResetParam(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // When the reply carries no synopsis, nothing is loaded into the
                // WebView then.
                val content = (data.get(cmd) as RightsBean).synopsis ?: return
                // textZoom is a percentage of the default text size, so 60 draws the text at 60
                // percent of its normal size.
                mWeb.settings.textZoom = 60
                // The HTML is loaded as a string with a null base URL, declared as text/html in
                // utf-8, with no history URL.
                mWeb.loadDataWithBaseURL(null, GetWebContent.getHtmlData(content, 80), "text/html", "utf-8", null)
            }
        })
    }
}
