/*
 * Gson type token for a WrapData holding an ArrayList of RefundReasonBean, the shape
 * RefundReasonListener reads under 70004.
 */
package com.sydato.goodselect.ui.activity.refund

import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.RefundReasonBean

class RefundReasonTypeToken :
        TypeToken<WrapData<ArrayList<RefundReasonBean>>>()
