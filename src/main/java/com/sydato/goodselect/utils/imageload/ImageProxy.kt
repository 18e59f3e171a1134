/*
 * Loads images in two ways. The static Picasso helpers deliver a bitmap to a Target, show a
 * placeholder while loading, and bypass the memory cache for both reads and writes. The instance
 * methods form a Glide builder: load, override, isCircle and radius only store values in fields,
 * and into builds the request from them and starts it. The fields are never reset, so reusing one
 * ImageProxy carries earlier settings into later loads.
 */
package com.sydato.goodselect.utils.imageload

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sydato.goodselect.R
import com.sydato.goodselect.utils.DeviceUtil
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File

class ImageProxy private constructor(private val mContext: Context) {

    companion object {

        @JvmStatic
        fun with(context: Context): ImageProxy {
            return ImageProxy(context)
        }

        @JvmStatic
        fun loadImageWithPicassoAndCallBack(context: Context, url: String?, target: Target) {
            // A null or empty url returns at once, so the target receives no callback at all.
            if (url == null || url.isEmpty()) {
                return
            }
            val request = Picasso.with(context)
                    .load(url)
                    .placeholder(R.mipmap.icon_cate_img_default)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            request.into(target)
        }

        @JvmStatic
        fun loadImageWithPicassoAndCallBack(context: Context, file: File?, w: Int, h: Int, target: Target) {
            if (file == null) {
                return
            }
            val request = Picasso.with(context)
                    .load(file)
                    .placeholder(R.mipmap.icon_cate_img_default)
                    .resize(w, h)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            request.into(target)
        }

        @JvmStatic
        fun loadImageWithPicassoAndCallBack(context: Context, file: File?, target: Target) {
            if (file == null) {
                return
            }
            val request = Picasso.with(context)
                    .load(file)
                    .placeholder(R.mipmap.icon_cate_img_default)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            request.into(target)
        }
    }

    private var url:String? = ""
    /**
     * Width and height stay 0 unless override is called, and 0 means Glide's own sizing is kept.
     */
    private var width:Int = 0
    private var height:Int = 0
    private var isCircle:Boolean = false
    private var radius:Int = 0

    fun load(url:String?):ImageProxy{
        this.url = url
        return this
    }

    fun override(width:Int,height:Int):ImageProxy{
        this.width = width
        this.height = height
        return this
    }

    fun isCircle(circle:Boolean):ImageProxy{
        this.isCircle = circle
        return this
    }

    fun radius(radius:Float):ImageProxy{
        // The stored value is whatever DeviceUtil.dipToPx returns, and into passes it to
        // RoundedCorners as the corner radius.
        this.radius = DeviceUtil.dipToPx(mContext,radius)
        return this
    }

    fun into(mTarget:ImageView){
        var request = Glide.with(mContext)
                .load(url)

        // Both sides must be positive: override(100, 0) is ignored entirely.
        if (width > 0 && height > 0){
            request = request.override(width,height)
        }

        // Circle cropping takes precedence, so any radius is ignored while isCircle is true.
        if (isCircle){
            request = request.apply(RequestOptions.circleCropTransform())
        }else{
            if (radius > 0) request = request.apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
        }

        request?.into(mTarget)
    }
}
