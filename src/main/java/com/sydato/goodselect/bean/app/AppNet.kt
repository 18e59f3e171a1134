/*
 * Saves and reads back one chosen network environment, a name and url pair, in the preferences
 * file "AppNet" through SPUtil, wrapped in CacheData. save and get each build their own SPUtil
 * with the same file name and key, so get returns what save last wrote; the constants are the base
 * urls to choose from.
 */
package com.sydato.goodselect.bean.app

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.utils.cache.CacheData
import com.sydato.goodselect.utils.cache.SPUtil
import java.lang.reflect.Type

class AppNet(var name: String = "", var url: String = "") {
    companion object {
        //请根据后端提供的地址重新设置以下地址

        //仅仅用作测试
        const val DEBUG_URL = "http://test-api.shop.example:1010"

        //灰度发布时使用
        const val GRAY_URL = "http://gray-api.shop.example"

        //应用市场上线part 选中后提交市场审核
        const val RELEASE_URL = "https://api.shop.example"

        //预提交 使用该环境作为提交审核使用
        const val RC_URL = "http://rc-api.shop.example"

        private var KEY="app_net"

        fun save(context: Context, net: AppNet) {
            val spUtil = SPUtil(SPUtil.Builder().apply {
                setContext(context)
                setFileName("AppNet")
            })
            val data = CacheData(net)
            spUtil.save(KEY, data)
        }

        fun get(context: Context): AppNet {
            val spUtil = SPUtil(SPUtil.Builder().apply {
                setContext(context)
                setFileName("AppNet")
            })
            // The TypeToken keeps the full generic type CacheData<AppNet>, which a plain class
            // reference would lose.
            val objType: Type = object : TypeToken<CacheData<AppNet>>() {}.type
            val data = spUtil.get<AppNet>(KEY, objType)
            // With nothing stored, an AppNet with empty name and url is returned, so callers never
            // get null.
            if (data == null) {
                return AppNet("", "")
            }
            return data.data
        }
    }
}
