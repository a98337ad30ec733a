package com.wl.earbuds.data.model.entity

/**
 * @property type one of the Constants.MENU_ ids
 */
data class MenuBean(val type: Int, val name: String)
