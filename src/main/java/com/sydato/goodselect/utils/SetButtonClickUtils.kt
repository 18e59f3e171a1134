/*
 * Throttles clicks against one last-accepted uptime that both overloads read and update.
 */
package com.sydato.goodselect.utils

import android.os.SystemClock

/**
 * @describe 按钮点击频率控制
 */
object SetButtonClickUtils {
    private const val DEFAULT_INTERVAL =  3 * 1000
    private var lastClickTime:Long = 0

    @JvmStatic
    fun isClickAllowed(): Boolean{
        val currentTime = SystemClock.uptimeMillis()

        // A rejected click leaves lastClickTime unchanged, so with 3000 ms, clicks 2000 ms and
        // then 3100 ms after an accepted one return false, then true.
        if (currentTime - lastClickTime < DEFAULT_INTERVAL) {
            return  false
        }
        lastClickTime = currentTime
        return true
    }

    @JvmStatic
    fun isClickAllowed(interval: Long): Boolean {
        val currentTime = SystemClock.uptimeMillis()

        if (currentTime - lastClickTime < interval) {
            return  false
        }
        lastClickTime = currentTime
        return true
    }
}
