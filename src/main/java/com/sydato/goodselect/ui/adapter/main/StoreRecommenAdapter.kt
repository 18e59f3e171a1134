/*
 * Adapter over strings that reuses the cart row layout. convert binds nothing, so rows show the
 * layout's default content.
 */
package com.sydato.goodselect.ui.adapter.main

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class StoreRecommenAdapter : BaseSingleAdapter<String>(R.layout.item_shop_cart, null) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
