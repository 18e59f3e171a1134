/*
 * Binds each shipping address row with name, phone, address detail and a default flag. A checkbox
 * and an edit button appear only while the adapter-wide edit mode is on, and taps on them go to
 * the adapter's child-click listener.
 */
package com.sydato.goodselect.ui.adapter.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

/**
 * 收货地址
 */
class AddressAdapter : BaseSingleAdapter<AddressBean>(R.layout.item_address_list, null) {

    /**
     * 是否是编辑模式
     */
    var isEditMode = false
        set(value) {
            // Redraws every row only when the value really changes, since each row reads this flag
            // in convert.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        helper.addOnClickListener(R.id.iv_address_edt)
                .addOnClickListener(R.id.cb_check)
        helper.setGone(R.id.tv_default_flag, false)

        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.mobile)
                .setText(R.id.tv_address_details, item.addressDetail)
                .setGone(R.id.tv_default_flag, item.isDefault == 1)
        (helper.getView<View>(R.id.cb_check) as CheckBox).isChecked = item.selected

        //编辑模式下显示编辑按钮
        helper.setGone(R.id.cb_check, isEditMode)
                .setGone(R.id.iv_address_edt, isEditMode)

    }

}
