/*
 * Gson model pairing order entries from the orders key with menu entries from the menus key; each
 * list starts empty when built without arguments.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MineDataBean(

    @SerializedName("orders")
    var ordersArrayList: ArrayList<MineUserOrder> = ArrayList(),
    @SerializedName("menus")
    var menusArrayList: ArrayList<MineUserMenus> = ArrayList()
)
