/*
 * Checks the SharedPreferences-backed property delegates. Each delegate type writes to its own
 * preferences file, with the property name as key unless a key is given. A read returns the
 * default until a value is stored.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageDelegateTest {

    private class Settings {
        var token by AccountStorageDelegate("none")
        var theme by CustomStorageDelegate("ui", 1)
        var firstRun by DefaultStorageDelegate(true)
        var latitude by LocationStorageDelegate(0f)
        var pushId by PushStorageDelegate(0L, "push_id")
        var shopName by ShopManagmentStorageDelegate("")
        var tags by DefaultStorageDelegate(listOf("a"))
    }

    /**
     * Reads the raw stored value, so the tests see the exact file and key each delegate uses.
     */
    private fun stored(which: String, key: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences(which, Context.MODE_PRIVATE).all[key]

    @Test
    fun aPropertyReadsItsDefaultThenKeepsWhatIsWrittenInItsFile() {
        val settings = Settings()
        assertEquals(listOf("none", 1, true, 0f, 0L, ""),
            with(settings) { listOf(token, theme, firstRun, latitude, pushId, shopName) })

        settings.token = "t1"
        settings.theme = 2
        settings.firstRun = false
        settings.latitude = 30.5f
        settings.pushId = 7L
        settings.shopName = "tea house"

        // A fresh Settings sees the new values, so they live in the preferences files and not in
        // the instance.
        assertEquals(listOf("t1", 2, false, 30.5f, 7L, "tea house"),
            with(Settings()) { listOf(token, theme, firstRun, latitude, pushId, shopName) })
        assertEquals("t1", stored("com.fenvolin.jalbelor.lib.account", "token"))
        // CustomStorageDelegate uses the file it is given, here "ui".
        assertEquals(2, stored("ui", "theme"))
        assertEquals(false, stored("qualator", "firstRun"))
        assertEquals(30.5f, stored("com.fenvolin.jalbelor.lib.location", "latitude"))
        // PushStorageDelegate stores under the key it was given, "push_id", and not under the
        // property name.
        assertEquals(7L, stored("com.fenvolin.jalbelor.lib.push", "push_id"))
        assertEquals("tea house", stored("com.fenvolin.jalbelor.shop.management", "shopName"))
    }

    @Test
    fun anUnsupportedTypeThrows() {
        val settings = Settings()
        // A List default matches no preferences type, so both the read and the write throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { settings.tags }
        assertThrows(IllegalArgumentException::class.java) { settings.tags = listOf("b") }
    }
}
