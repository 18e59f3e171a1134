/*
 * Gson type token for a WrapData holding an ArrayList of ConsultationRecordBean, the shape read
 * under 70005.
 */
package com.sydato.goodselect.ui.activity.refund

import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.ConsultationRecordBean

class ConsultationRecordListTypeToken :
        TypeToken<WrapData<ArrayList<ConsultationRecordBean>>>()
