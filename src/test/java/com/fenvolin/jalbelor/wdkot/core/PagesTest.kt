/*
 * Checks the page-opening helpers and the WDService lookups under Robolectric. Each open is read
 * back from the shadow activity as the started Intent. assertOpened then compares its target
 * class, its "id" extra and its flags.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.fenvolin.jalbelor.image.api.IImageService
import com.qualator.framework.Framework
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragment = Fragment().also {
        // commitNow attaches the fragment at once, so the fragment opens pages through this
        // activity.
        activity.supportFragmentManager.beginTransaction().add(it, "page").commitNow()
    }
    private val page = "com.fenvolin.jalbelor.wdkot.WKThorTestActivity"
    private val bundle = Bundle().apply { putString("id", "1") }

    private fun assertOpened(intent: Intent, id: Any?, flags: Int) {
        assertEquals(page, intent.component!!.className)
        assertEquals(id, intent.extras!!.get("id"))
        // Flags are compared as a whole, so any extra flag set by a helper fails the check.
        assertEquals(flags, intent.flags)
    }

    @Test
    fun pagesOpenThroughTheBoostbusServiceWithBundleFlagsAndRequestCode() {
        activity.wdOpenPage(page, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertOpened(shadowOf(activity).nextStartedActivity, "1", Intent.FLAG_ACTIVITY_CLEAR_TOP)

        activity.wdOpenPageForResult(page, bundle, requestCode = 5)
        val forResult = shadowOf(activity).nextStartedActivityForResult
        // Without a callback, the page opens for result with the request code and no flags.
        assertOpened(forResult.intent, "1", 0)
        assertEquals(5, forResult.requestCode)

        activity.wdOpenPageForResult(page, bundle, 5, callback = object : IBoostbusService.OpenPageCallback {})
        // With a callback, the page is started as an ordinary activity, not for result, even
        // though a request code is given.
        assertOpened(shadowOf(activity).nextStartedActivity, "1", 0)

        fragment.wdOpenPage(page, 7, bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // A fragment open with a request code reaches the host activity as a start for result.
        assertOpened(shadowOf(activity).nextStartedActivityForResult.intent, "1", Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    @Test
    fun theRouterStartsThePageWithThePairsAsExtrasAndTheFlags() {
        activity.wdRouter(page, "id" to 2, "name" to "tea", flags = Intent.FLAG_ACTIVITY_NEW_TASK)
        val routed = shadowOf(activity).nextStartedActivity
        // The pair values keep their types, so "id" arrives as the Int 2, not as a String.
        assertOpened(routed, 2, Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals("tea", routed.getStringExtra("name"))

        fragment.wdRouter(page, "id" to 3)
        // Without flags, the intent's flags are 0.
        assertOpened(shadowOf(activity).nextStartedActivity, 3, 0)
    }

    @Test
    fun servicesComeFromTheFrameworkByNameAndTheCastsAreAsWritten() {
        // Each WDService property is the same object that Framework returns for its service name.
        assertSame(Framework.service("image_service"), WDService.imageService)
        assertSame(Framework.service("boostbus_service"), WDService.boostbusService)
        assertSame(Framework.service("page_service"), WDService.pageService)
        with(WDService) {
            // The receiver does not decide the result: page is a String, yet the IImageService
            // lookup gives the image service and the IPageService lookup gives null.
            assertSame(imageService, page.asLocalServiceOrNull<IImageService>())
            assertNull(page.asLocalServiceOrNull<IPageService>())
            assertSame(imageService, asLocalServiceOrThrow<IImageService>())
        }
        // The throwing form raises ClassCastException for IPageService, where the other form
        // returns null.
        assertThrows(ClassCastException::class.java) { WDService.asLocalServiceOrThrow<IPageService>() }
    }
}
