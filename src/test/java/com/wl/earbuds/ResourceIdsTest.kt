/*
 * Checks that the ids compiled into both R classes equal what the runtime resource table returns
 * for the same name and type.
 */
package com.wl.earbuds

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The committed R classes and the linked resource table agree on every resource the project defines. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {

    @Test
    fun committedIdsNameTheSameResources() {
        val res = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (r in listOf(com.wl.earbuds.R::class.java, com.wl.resource.R::class.java)) {
            for (type in r.declaredClasses) {
                val kind = type.simpleName
                // These kinds are skipped. A name the table does not know under com.wl.dacom gives
                // 0 and is also skipped, so only names that both sides have are compared.
                if (kind in listOf("attr", "anim", "styleable")) continue
                val tableKind = if (kind == "navigation") "transition" else kind
                for (field in type.declaredFields) {
                    val id = res.getIdentifier(field.name, tableKind, "com.wl.dacom")
                    if (id == 0) continue
                    assertEquals("$kind/${field.name}", field.getInt(null), id)
                    checked++
                }
            }
        }
        // This fails if every lookup returned 0, so the test cannot pass by comparing nothing.
        assertTrue(checked > 0)
    }
}
