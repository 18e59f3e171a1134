/*
 * Decides whether full automatic tracking is on, from a percentage, and keeps that decision steady
 * by storing the percent and result in AppManager. Until initSensorsTotalTrackData runs,
 * isSensorsTotalTrack returns false.
 */
package com.sydato.goodselect.bean.app

import com.sydato.goodselect.AppManager
import kotlin.random.Random

data class SensorsInfo(
    /**
     * 数值介于 0 到 100 之间，表示全埋点采集比例，例如 60，表示全埋点采集比例为 60%
     */
    var sensorsPercent: Int?
) {
    companion object {
        private var isSensorsTotalTrack = false //是否是全埋点

        fun isSensorsTotalTrack()=isSensorsTotalTrack

        fun setSensorsTotalTrack(isTotalTrack: Boolean) {
            isSensorsTotalTrack = isTotalTrack
        }

        @JvmStatic
        fun initSensorsTotalTrackData(sensorsPercent: Int) {
            val lastPercent = AppManager.getInstance().sensorsPercent
            // An unchanged percent reuses the stored result, so the random draw is not repeated.
            if (lastPercent == sensorsPercent) {
                setSensorsTotalTrack(AppManager.getInstance().sensorsIsTotalTrack)
            } else {
                setSensorsTotalTrack(randomCaculateIsTotalTrack(sensorsPercent))
                AppManager.getInstance().sensorsPercent = sensorsPercent
                AppManager.getInstance().sensorsIsTotalTrack = isSensorsTotalTrack()
            }
        }

        /**
         * 根据全埋点百分比计算是否是全埋点
         */
        private fun randomCaculateIsTotalTrack(sensorsPercent: Int): Boolean {
            //<=0的情况下返回false
            if (sensorsPercent <= 0) {
                return false
            } else {
                var randomInt = Random.nextInt(100)//等于0-99
                // For 60, nextInt(100) yields 0 to 99, and only 0 to 59 pass, 60 of 100 values;
                // 100 or more always passes.
                return randomInt < sensorsPercent
            }

        }
    }
}
