/*
 * Drives WKThorTestActivity under Robolectric against the gateway that GatewayRule sets. The left
 * button sends one request, the right button sends a batch sized by the edit field, and cancel
 * stops a batch. Each test taps a button, pumps the main looper with idleUntil or idle, and then
 * checks the text, the progress bar, the loading dialog and the toasts.
 */
package com.fenvolin.jalbelor.wdkot

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WKThorTestActivityTest {

    @get:Rule
    val gateway = GatewayRule()

    /**
     * The activity is built when JUnit creates the test instance, which happens before the rule's
     * before() runs.
     */
    private val activity = Robolectric.buildActivity(WKThorTestActivity::class.java).setup().get()
    private val text get() = activity.findViewById<TextView>(R.id.text).text.toString()
    private val progress get() = activity.findViewById<ProgressBar>(R.id.progress)
    private val cancel get() = activity.findViewById<View>(R.id.cancel)

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun singleRequestShowsTheAnswerWhileLoadingIsShownThenHidden() {
        tap(R.id.button_left)
        // The loading dialog is showing and cancel is enabled as soon as the tap returns, before
        // any reply arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(cancel.isEnabled)
        idleUntil { text.contains("success") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun singleRequestShowsTheSmartMessageWhenTheGatewayIsUnreachable() {
        gateway.unreachable()
        tap(R.id.button_left)
        idleUntil { text.contains("fail") }
        // Passing the text as the message shows the actual screen content when this check fails.
        assertTrue(text, text.contains("ConnectException"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun batchSendsTheNumberOfRequestsInEditThenToasts() {
        activity.findViewById<EditText>(R.id.edit).setText("3")
        tap(R.id.button_right)
        // Waits for the toast that ends a batch of 3; each finished request also adds one line
        // naming the item API to the text.
        idleUntil { ShadowToast.showedToast("全部请求完成！共3个") }
        assertEquals(3, text.lines().count { it.contains("wditem/item.getInfo/1.0") })
        assertEquals(3, progress.progress)
        assertEquals(3, progress.max)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFailingBatchShowsTheFailAndStopsWithoutAnUncaughtException() {
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        // Collects any exception the thread fails to catch instead of crashing; the old handler is
        // restored in finally.
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            gateway.unreachable()
            activity.findViewById<EditText>(R.id.edit).setText("2")
            tap(R.id.button_right)
            idleUntil { text.contains("ConnectException") }
            // Runs whatever is still queued, so a late failure would reach the handler before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(listOf<Throwable>(), uncaught)
        // Progress of 1 out of 2 shows that the batch stopped after the first failure.
        assertEquals(1, progress.progress)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun batchOfAnEmptyOrNonNumericCountSendsThirtyAndCancelStopsIt() = gateway.silent {
        for (count in listOf("", "abc")) {
            activity.findViewById<EditText>(R.id.edit).setText(count)
            tap(R.id.button_right)
            // An empty or non-numeric count falls back to 30 requests.
            assertEquals(30, progress.max)
            shadowOf(Looper.getMainLooper()).idle()
            // The silent socket never answers, so progress is 1 here and still 1 after cancel,
            // which shows that cancel stopped the batch.
            assertEquals(1, progress.progress)
            tap(R.id.cancel)
            assertEquals("全部请求已取消", ShadowToast.getTextOfLatestToast())
            assertFalse(cancel.isEnabled)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, progress.progress)
        }
    }
}
