/*
 * Holds name and hint text together with an AncLevel.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.AncLevel

data class AncBean(val name: String, val hint: String, val ancLevel: AncLevel)
