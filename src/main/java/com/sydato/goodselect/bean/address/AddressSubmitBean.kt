/*
 * Wraps one mutable address id, which stays null unless passed or assigned.
 */
package com.sydato.goodselect.bean.address

class AddressSubmitBean(
    var saveAddressId: String? = null
)
