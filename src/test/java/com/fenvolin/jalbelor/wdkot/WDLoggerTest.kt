/*
 * Uses Robolectric's ShadowLog to check that a module logger writes plain records under its tag
 * and module events with a "[module]" prefix, and that loggers are cached per module name.
 */
package com.fenvolin.jalbelor.wdkot

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WDLoggerTest {

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { "${it.type} ${it.msg}" }

    @Test
    fun recordsReachTheLogUnderTheTagAndEventsCarryTheirModule() {
        val logger = getWDLoggerByModuleName("Pay", "payment")
        val error = IllegalStateException("x")
        logger.v("v")
        logger.d("d")
        logger.i("i")
        logger.w("w")
        logger.e("e")
        logger.du("opened", "a", 1)
        logger.iu("paid")
        logger.wu("slow", 2)
        logger.eu("failed", "p")
        logger.eu("crashed", error, "q")
        // The expected list shows how events are formatted: du, iu and wu append their arguments
        // as a bracketed list, such as "[a, 1]", or "[]" when there are none, while eu appends its
        // last argument as it is.
        assertEquals(
            listOf(
                "${Log.VERBOSE} v", "${Log.DEBUG} d", "${Log.INFO} i", "${Log.WARN} w", "${Log.ERROR} e",
                "${Log.DEBUG} [payment] opened [a, 1]", "${Log.INFO} [payment] paid []",
                "${Log.WARN} [payment] slow [2]", "${Log.ERROR} [payment] failed p", "${Log.ERROR} [payment] crashed q"
            ),
            logs("Pay")
        )
        // The throwable given to eu reaches the last record under the tag.
        assertSame(error, ShadowLog.getLogsForTag("Pay").last().throwable)
    }

    @Test
    fun aModuleKeepsItsFirstLoggerAndAnEmptyTagIsTheClassName() {
        val first = getWDLoggerByModuleName("First", "shop")
        // A second request for the same module returns the first logger, which keeps its "First"
        // tag and ignores "Second".
        assertSame(first, getWDLoggerByModuleName("Second", "shop"))
        getWDLoggerByModuleName("Second", "shop").d("kept")
        assertEquals(listOf("${Log.DEBUG} kept"), logs("First"))

        // An empty tag falls back to this test class's simple name.
        wdLog("").d("named")
        assertEquals(listOf("${Log.DEBUG} named"), logs("WDLoggerTest"))
    }
}
