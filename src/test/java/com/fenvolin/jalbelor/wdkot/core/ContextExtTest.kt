/*
 * Checks the Context and Activity extensions. Toasts ignore a null context or text.
 * wdHandleBridgeUrl sends web links to a viewing intent and app-scheme links to this package.
 * wdBundleOf picks a put method for each value type. The status bar and resource getters are
 * checked as well.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.fenvolin.jalbelor.wdkot.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContextExtTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun toastsShowAndANullContextOrTextShowsNone() {
        app.wdToast("hello")
        assertTrue(ShadowToast.showedToast("hello"))
        app.wdToast(R.string.wdkot_app_name)
        assertEquals("wdkot", ShadowToast.getTextOfLatestToast())
        (null as Context?).wdToast("none")
        (null as Context?).wdToast(R.string.wdkot_app_name)
        app.wdToast(null as CharSequence?)
        // Only the string toast and the resource toast count; the three null calls show none.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun linksOpenTheWebPageOrGoToTheBridgeAndOthersDoNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // nextStartedActivity removes what it returns, so each call sees only the next start, and
        // null when nothing was started.
        val started = { shadowOf(activity).nextStartedActivity }
        val extras = Bundle().apply { putString("from", "cart"); putString("url", "old") }

        activity.wdHandleBridgeUrl("https://shop.example/item?id=1", "Item", extras)
        val web = started()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://shop.example/item?id=1", web.dataString)
        // The link is both the data and the "url" extra, and the given extras are copied into the
        // intent as well.
        assertEquals("https://shop.example/item?id=1", web.getStringExtra("url"))
        assertEquals("Item", web.getStringExtra("title"))
        assertEquals("cart", web.getStringExtra("from"))
        // The caller's bundle still holds its own "url", so the function leaves the passed bundle
        // unchanged.
        assertEquals("old", extras.getString("url"))

        activity.wdHandleBridgeUrl("jalbelor://order/detail?id=2")
        val bridge = started()
        assertEquals("jalbelor://order/detail?id=2", bridge.dataString)
        // An app-scheme link is kept inside this app by setting the intent's package.
        assertEquals(app.packageName, bridge.`package`)

        activity.wdHandleBridgeUrl("mailto:a@b.c")
        activity.wdHandleBridgeUrl(null)
        // Other schemes and a null link start nothing.
        assertNull(started())
    }

    @Test
    fun bundlesStoreEachValueWithItsOwnPutAndUnsupportedValuesThrow() {
        val inner = Bundle()
        val bundle = wdBundleOf(
            "null" to null, "flag" to true, "count" to 3, "price" to 9.5, "name" to "tea",
            "chars" to StringBuilder("sb"), "inner" to inner, "ids" to intArrayOf(1, 2),
            "names" to arrayOf("a", "b"), "bundles" to arrayOf(inner), "since" to java.util.Date(0)
        )
        // A null value still creates the key.
        assertTrue(bundle.containsKey("null"))
        assertEquals(true, bundle.getBoolean("flag"))
        assertEquals(3, bundle.getInt("count"))
        assertEquals(9.5, bundle.getDouble("price"), 0.0)
        assertEquals("tea", bundle.getString("name"))
        // A StringBuilder is stored as a CharSequence and read back with getCharSequence.
        assertEquals("sb", bundle.getCharSequence("chars").toString())
        assertTrue(bundle.get("inner") === inner)
        assertArrayEquals(intArrayOf(1, 2), bundle.getIntArray("ids"))
        assertArrayEquals(arrayOf("a", "b"), bundle.getStringArray("names"))
        // An array of Bundles is stored as a Parcelable array.
        assertArrayEquals(arrayOf(inner), bundle.getParcelableArray("bundles"))
        // A Date goes in as a Serializable.
        assertEquals(java.util.Date(0), bundle.getSerializable("since"))

        // An array of Any and a plain object have no matching put, so both throw.
        assertThrows(RuntimeException::class.java) { wdBundleOf("any" to arrayOf<Any>("a")) }
        assertThrows(RuntimeException::class.java) { wdBundleOf("object" to Any()) }
    }

    @Test
    fun statusBarHeightAndResources() {
        assertTrue(app.wdStatusBarHeight() > 0)
        assertEquals("wdkot", app.wdGetString(R.string.wdkot_app_name))
        assertEquals(Color.WHITE, app.wdGetColor(android.R.color.white))
    }
}
