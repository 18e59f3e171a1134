/*
 * Requests the sensors-percent data with no parameters and parses the reply into SensorsInfo for
 * the listener.
 */
package com.sydato.goodselect.api.request.app

import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.app.SensorsInfo

class AppService : BaseRequest() {

    /**
     * H5上报对象
     * 类型   POST
     * 业务描述   H5上报对象
     */
    fun loadSensorsPercentData(listener: ApiListener<SensorsInfo>) {
        val param = RequestParam("api/sensors/sensors-percent")
        // Unlike the address calls, post gets only the param here; the listener goes to the parser
        // alone.
        post(param).execute(object : JsonParse<SensorsInfo>(listener){})
    }

}
