/*
 * Gson-mapped product and manufacturer identifiers; every field is nullable, so a missing JSON key
 * simply leaves null.
 */
package com.wl.earbuds.data.model.entity

import com.google.gson.annotations.SerializedName

data class ProductIdBean(
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("manufacturerId")
    val manufacturerId: Int?,
    @SerializedName("manufacturerIdStr")
    val manufacturerIdStr: String?
)
