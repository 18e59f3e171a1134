/*
 * Lets the user pick one of four fixed backend environments and saves the choice. On construction
 * it shows the currently stored environment. When nothing is stored, it falls back to one derived
 * from a hard-coded base URL. A tap copies the chosen name and URL into the shared appNet field,
 * saves it through AppNet.save, asks the user to restart and closes the dialog.
 */
package com.sydato.goodselect.ui.dialog.user

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.app.AppNet
import com.sydato.goodselect.ui.dialog.BaseDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@SuppressLint("SetTextI18n")
class NetSwitchDialog(context: Context?) : BaseDialog(
    context,
    R.style.myDialogTheme2
), View.OnClickListener {
    /**
     * Mutated by onClick and then passed to AppNet.save; it starts with an empty name and URL.
     */
    var appNet: AppNet = AppNet("", "")

    companion object {}

    override fun getContentView(viewType: Int):Int {
        return R.layout.dialog_net_switch
    }


    init {
        //获取当前网络
        val currentTv = findViewById<TextView>(R.id.tv_current)
        // The constructor accepts a null context, but this line requires a non-null one and throws
        // otherwise.
        var net = AppNet.get(context!!)
        if(net.url.isEmpty()) {
            val mBASE_URL = "https://api.shop.example"
            if (mBASE_URL.contains("http://test-api.shop.example:1010"))
                net = AppNet("测试环境", "http://test-api.shop.example:1010")
            if (mBASE_URL.contains("http://gray-api.shop.example"))
                net = AppNet("灰度环境", "http://gray-api.shop.example")
            if (mBASE_URL.contains("http://rc-api.shop.example"))
                net = AppNet("RC环境", "http://rc-api.shop.example")
            if (mBASE_URL.contains("https://api.shop.example"))
                net = AppNet("正式环境", "https://api.shop.example")
        }
        // If the stored entry has a URL but no name, the label keeps its layout text.
        if(net.name.isNotEmpty()) {
            currentTv.text = "当前网络：${net.name}"
        }

        val debugTv = findViewById<TextView>(R.id.tv_switch_debug)
        val grayTv = findViewById<TextView>(R.id.tv_switch_gray)
        val rcTv = findViewById<TextView>(R.id.tv_switch_rc)
        val releaseTv = findViewById<TextView>(R.id.tv_switch_release)
        debugTv.text = "测试环境：${"http://test-api.shop.example:1010"}"
        grayTv.text = "灰度环境：${"http://gray-api.shop.example"}"
        rcTv.text = "RC环境：${"http://rc-api.shop.example"}"
        releaseTv.text = "正式环境：${"https://api.shop.example"}"
        debugTv.setOnClickListener(this)
        grayTv.setOnClickListener(this)
        rcTv.setOnClickListener(this)
        releaseTv.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_switch_debug -> {
                appNet.name = "测试环境"
                appNet.url = "http://test-api.shop.example:1010"
            }
            R.id.tv_switch_gray -> {
                appNet.name = "灰度环境"
                appNet.url = "http://gray-api.shop.example"
            }
            R.id.tv_switch_rc -> {
                appNet.name = "RC环境"
                appNet.url = "http://rc-api.shop.example"
            }
            R.id.tv_switch_release -> {
                appNet.name = "正式环境"
                appNet.url = "https://api.shop.example"
            }
        }

        // The choice is saved before dismiss. The message asks the user to restart the app instead
        // of the new URL being applied here.
        AppNet.save(getContext(), appNet)
        ToastUtils.show("网络环境切换成功，请重启APP")
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    override fun isBottomShow(): Boolean {
        return false
    }
}
