/*
 * Shows a web page inside a WebView under a title bar, launched with an Intent from getIntentWEB
 * that carries the URL and title as extras. onCreate reads those extras, then initView sets up the
 * WebView, keeps link navigation inside it, and loads the URL. When the page asks for a file, the
 * chrome client stores the page's callback in uploadFile or uploadFiles and opens a system content
 * picker. onActivityResult later hands the picked Uri to whichever callback is pending and clears
 * it. Page permission requests are granted only for the loaded URL's own origin, and Back walks
 * the WebView history before closing.
 */
package com.sydato.goodselect.ui.activity.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView

import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity

import kotlin.jvm.JvmStatic

class PublicWebActivity : BaseActivity() {
    @BindView(R.id.webview)
    lateinit var mWeb: WebView

    @BindView(R.id.topbar)
    lateinit var mTopbar: PUITopBar

    private val CHOOSE_REQUEST_CODE = 36865

    /**
     * Pending single-Uri callback from the openFileChooser overloads, cleared once
     * onActivityResult answers it.
     */
    private var uploadFile: ValueCallback<Uri>? = null

    /**
     * Pending array callback from onShowFileChooser, cleared once onActivityResult answers it.
     */
    var uploadFiles: ValueCallback<Array<Uri>>? = null

    /**
     * Request code that openFileChooseProcess passes to startActivityForResult, so picker results
     * reach the FILE_SELECT_CODE branch of onActivityResult.
     */
    var FILE_SELECT_CODE = 0// 这里简单的设置了一个0
        private set

    var webUrl = ""

    var title = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read under the companion keys, which getIntentWEB uses when it builds the
        // Intent.
        webUrl = intent.getStringExtra(GET_WEBURL)
        title = intent.getStringExtra(GET_TITLE)
        initView()
    }

    private fun initView() {
        mTopbar.setTitle(title)

        val webSettings = mWeb.settings
        // JavaScript is enabled, and on Lollipop and later the WebView refuses http resources
        // inside https pages.
        webSettings.setJavaScriptEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        mWeb.setWebChromeClient(MyWebChromeClient())
        mWeb.setWebViewClient(object : WebViewClient() {
            // Loading each clicked URL in this same view and returning true keeps navigation here
            // instead of passing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                mWeb.loadUrl(url)
                return true
            }
        })

        mWeb.loadUrl(webUrl)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_web
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title)) {
            }

        }

        /**
         * Each openFileChooser overload stores the single-Uri callback and opens the same picker,
         * ignoring the accept type and capture arguments.
         */
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            uploadFile = uploadMsg
            openFileChooseProcess()
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
            uploadFile = uploadMsg
            openFileChooseProcess()
        }

        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
            uploadFile = uploadMsg
            openFileChooseProcess()
        }

        /**
         * Returning true tells the WebView this client will call filePathCallback later, which
         * happens in onActivityResult.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            uploadFiles = filePathCallback
            openFileChooseProcess()
            return true
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onPermissionRequest(request: PermissionRequest) {
            val origin = request.origin
            val page = Uri.parse(webUrl)
            if (origin != null
                    && origin.scheme.equals(page.scheme, ignoreCase = true)
                    && origin.host.equals(page.host, ignoreCase = true)
                    && origin.port == page.port) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }
    }

    private fun openFileChooseProcess() {
        val chooserIntent = Intent(Intent.ACTION_GET_CONTENT)
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
        chooserIntent.setType("*/*")
        this@PublicWebActivity.startActivityForResult(Intent.createChooser(chooserIntent, "Choose"), FILE_SELECT_CODE)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back steps through the WebView history first. With no history left, the activity
        // finishes, and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack()// 返回前一个页面
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK and CANCELED results are handled. On OK, the Uri from data goes to whichever
        // callback is pending, wrapped in a one-element array for the array callback.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (null != uploadFile) {
                    val result = if (data == null || resultCode != RESULT_OK) null else data.data
                    uploadFile!!.onReceiveValue(result)
                    uploadFile = null
                }
                if (null != uploadFiles) {
                    val result = if (data == null || resultCode != RESULT_OK) null else data.data
                    uploadFiles!!.onReceiveValue(arrayOf(result!!))
                    uploadFiles = null
                }
            } else if (requestCode == FILE_SELECT_CODE) {
                if (null != uploadFile) {
                    val result = if (data == null || resultCode != RESULT_OK) null else data.data
                    uploadFile!!.onReceiveValue(result)
                    uploadFile = null
                }
                if (null != uploadFiles) {
                    val result = if (data == null || resultCode != RESULT_OK) null else data.data
                    uploadFiles!!.onReceiveValue(arrayOf(result!!))
                    uploadFiles = null
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Answering each pending callback with null ends the WebView's current file request.
            // Clearing the field then lets a later chooser store a fresh callback.
            if (null != uploadFile) {
                uploadFile!!.onReceiveValue(null)
                uploadFile = null
            }
            if (null != uploadFiles) {
                uploadFiles!!.onReceiveValue(null)
                uploadFiles = null
            }
        }
    }

    companion object {

        /**
         * Extra keys shared by getIntentWEB and onCreate.
         */
        var GET_WEBURL = "get_webUrl"

        var GET_TITLE = "get_title"


        @JvmStatic
        fun getIntentWEB(context: Context, webUrl: String,title:String): Intent {
            val intent = Intent(context, PublicWebActivity::class.java)
            intent.putExtra(GET_WEBURL, webUrl)
            intent.putExtra(GET_TITLE, title)
            return intent
        }

    }
}
