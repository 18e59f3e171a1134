/*
 * Shows the page named by the routed key_url extra in a WebView, mirrors each page title into the
 * top bar, and offers a share button. Pages call an exposed JS object to open a goods detail
 * screen or to set the share title and text. Sharing to WeChat friends then uses those texts, with
 * mPicUrl as the thumbnail and mUrl as the link.
 */
package com.sydato.goodselect.ui.activity.mainpage

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity
import com.sydato.goodselect.ui.dialog.share.ShareDialog
import com.sydato.goodselect.utils.LogUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.share.PPShareUtils
import kotlin.jvm.JvmField

@Route(path = "/main/thermat")
class ThematWebActivity : BaseActivity() {

    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.webview)
    lateinit var mWebView: WebView

    /**
     * The dialog is created lazily on the first share tap and reused after that.
     */
    private var mShareSheet: ShareDialog? = null

    /**
     * These stay empty unless the page calls goToShareTopic before the user shares.
     */
    private var mShareTitle = ""
    private var mShareContent = ""

    @Autowired(name = "key_url")
    @JvmField
    var mUrl: String? = null

    @Autowired(name = "key_data")
    @JvmField
    var mPicUrl: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initWebView, because both the initial URL and the host check read
        // mUrl.
        ARouterProxy.get().inject(this)

        initTopBar()
        initWebView()

    }

    private fun initTopBar() {
        mTopBar.addRightImageButton(R.mipmap.ic_themat_web_share).setOnClickListener {
            share()
        }
    }

    private fun initWebView() {
        var webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        // The title of every page loaded replaces the top bar title.
        var chromeClient = object : WebChromeClient(){
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                mTopBar.setTitle(title)
            }
        }
        mWebView.webChromeClient = chromeClient
        mWebView.webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val host = Uri.parse(url).host
                if (host != null && host == mUrl?.let { Uri.parse(it).host }) {
                    mWebView.loadUrl(url)
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                return true
            }
        }

        // addJavascriptInterface
        mWebView.addJavascriptInterface(JSInterface(),"velvafen")

        var url = mUrl
        if(AppManager.getInstance().user != null) {
            var uid = AppManager.getInstance().user!!.id
            if (url?.contains("?") == true) {
                url += "&userId=$uid"
            } else if (mUrl != null) {
                url += "?userId=$uid"
            }
        }
        mWebView.loadUrl(url)
        LogUtil.d(url)
    }

    private fun share() {
        // The listener only reacts to the WeChat friend type, so any other choice leaves the
        // dialog open and shares nothing.
        if(mShareSheet == null){
            mShareSheet = ShareDialog(this)
            mShareSheet!!.setOnShareListener(object : ShareDialog.OnShareListener{
                override fun share(type: ShareDialog.ShareTypeEnum) {
                    if(type == ShareDialog.ShareTypeEnum.TYPE_WECHAT_FRIEND){
                        shareWx()
                        mShareSheet!!.dismiss()
                    }
                }
            })
        }
        mShareSheet!!.show()
    }

    @SuppressLint("CheckResult")
    private fun shareWx() {
        // The thumbnail is fetched as a 200x200 bitmap. The share still goes out if loading fails,
        // just with no image. Returning false from both callbacks lets Glide carry on with its
        // normal handling.
        Glide.with(this)
                .asBitmap()
                .load(mPicUrl)
                .listener(object : RequestListener<Bitmap>{
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        PPShareUtils.shareWx(0,this@ThematWebActivity,mShareTitle,mShareContent,null,mUrl!!)
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        PPShareUtils.shareWx(0,this@ThematWebActivity,mShareTitle,mShareContent,resource!!,mUrl!!)
                        return false
                    }
                })
                .submit(200,200)
    }

    inner class JSInterface {

        /**
         * WebView calls these methods on its own background thread rather than the UI thread.
         */
        @JavascriptInterface
        fun goToGoods(goodsId: String) {
            var intent = GoodsDetailActivity.getIdIntent(this@ThematWebActivity,goodsId)
            startActivity(intent)
        }

        /**
         * This only stores the texts; nothing is shared until the user taps the share button.
         */
        @JavascriptInterface
        fun goToShareTopic(title: String,content: String){
            mShareTitle = title
            mShareContent = content

        }
    }


}
