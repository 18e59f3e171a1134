/*
 * Shares a web page link to WeChat by wrapping the URL in a webpage object inside a media message
 * with title, description and optional thumbnail, then sending it as a request. If WeChat is not
 * installed, no request is built and only a toast is shown.
 */
package com.sydato.goodselect.utils.share

import android.app.Activity
import android.graphics.Bitmap
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Description: <PPShareUtils> 微信分享
 */
object PPShareUtils {
    fun shareWx(flag: Int, activity: Activity, title: String, content: String, bitmap: Bitmap?, url: String) {
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
        if (api.isWXAppInstalled()) { // 安装了微信
            val wXWebpageobject = WXWebpageObject()
            wXWebpageobject.webpageUrl = url // 设置要分享的url
            val wXMediaMessage = WXMediaMessage() // 创建微信媒体消息
            wXMediaMessage.mediaObject = wXWebpageobject // 设置消息的对象为：WXWebpageObject
            wXMediaMessage.description = content // 设置分享的描述信息
            wXMediaMessage.title = title // 设置分享的标题
            bitmap?.let { // 缩略图
                wXMediaMessage.setThumbImage(it)
            }
            val req = SendMessageToWX.Req()
            req.message = wXMediaMessage // 设置媒体消息为当前请求要分享的媒体消息
            // The caller's flag is passed through unchecked as the share target scene.
            req.scene = flag // 设置分享的范围
            api.sendReq(req)
        } else {
            ToastUtils.show("您尚未安装微信，或是您的微信版本过低")
        }
    }
}
