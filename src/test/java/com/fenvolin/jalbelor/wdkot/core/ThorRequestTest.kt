/*
 * Tests the WDThor request builder against a gateway provided by GatewayRule, using a request sent
 * from a Robolectric test activity. The tests read each success result as JSON that holds the api
 * path, params, extraParams and auth flag of the request. handler builds a request whose success,
 * fail and finally_ blocks record into successes, failures and finallies, and each test waits on
 * those with idleUntil. Every form of the request (request, requestDelay, requestOld,
 * requestASync) must end in exactly one of success or fail, followed by one finally.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.GatewayRule
import com.fenvolin.jalbelor.wdkot.WKThorTestActivity
import com.fenvolin.jalbelor.wdkot.idleUntil
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThorRequestTest {

    @get:Rule
    val gateway = GatewayRule()

    /**
     * JUnit creates a new instance for every test, so each test gets a fresh activity and a fresh
     * mainScope. The cancel test depends on this.
     */
    private val screen = Robolectric.buildActivity(WKThorTestActivity::class.java).setup().get()
    private val successes = mutableListOf<String>()
    private val failures = mutableListOf<IRequestError?>()
    private var finallies = 0

    /**
     * create<String>() makes the success block receive the gateway's raw JSON text, which the
     * tests then parse.
     */
    private fun handler(thor: WDThor = screen.thor().channel("wditem/item.getInfo/1.0")) =
        thor.params(mapOf("itemID" to "1")).create<String>()
            .success { successes += it }
            .fail { failures += it }
            .finally_ { finallies++ }

    @Test
    fun theBuilderSendsScopeNameVersionParamsExtraParamsAndAuth() {
        // Scope "s", name "n" and version "2.0" are expected to form the api path "s/n/2.0".
        // noAuth must send auth as false.
        handler(screen.thor().scope("s").name("n").version("2.0").noAuth())
            .apply { thor.appendParam("page" to 2).extraParams(mutableMapOf("x" to "y")) }
            .request()
        idleUntil { finallies == 1 }
        val sent = JSON.parseObject(successes.single())
        assertEquals("s/n/2.0", sent.getString("api"))
        // The appended page param keeps its Int type next to the String itemID.
        assertEquals(mapOf("itemID" to "1", "page" to 2), sent.getJSONObject("params"))
        assertEquals(mapOf("x" to "y"), sent.getJSONObject("extraParams"))
        assertEquals(false, sent.getBoolean("auth"))
        // A channel with only two parts is expected to be rejected.
        assertThrows(IllegalArgumentException::class.java) { screen.thor().channel("a/b") }
    }

    @Test
    fun everyRequestFormReachesTheGatewayAndEndsInItsBlocks() {
        handler().requestDelay(100)
        handler().requestOld()
        handler().apply { thor.extraParams(mutableMapOf("x" to "y")) }.requestOld()
        idleUntil { finallies == 3 }
        assertEquals(3, successes.count { it.contains("\"itemID\":\"1\"") })
        // None of these three forms calls noAuth, so every request must default to auth true,
        // including the one with extraParams.
        assertEquals(listOf(true, true, true), successes.map { JSON.parseObject(it).getBoolean("auth") })

        val deferred = handler().requestASync()
        idleUntil { deferred.isCompleted }
        // The Deferred completes with the gateway's text, so the api path appears in it.
        assertTrue(deferred.getCompleted().contains("wditem/item.getInfo/1.0"))
        assertTrue(failures.isEmpty())
    }

    @Test
    fun aFailingRequestEndsInFailThenFinallyOnceInEveryForm() {
        gateway.unreachable()
        handler().request()
        handler().requestOld()
        val deferred = handler().requestASync()
        idleUntil { finallies == 3 }
        // Idling again after the count reaches 3 lets any extra callback show up before the counts
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, finallies)
        assertEquals(3, failures.size)
        failures.forEach { assertTrue(it!!.wdSmartMessage(), it.wdSmartMessage().contains("ConnectException")) }
        // On failure the Deferred ends cancelled, and its failure still reaches the fail block.
        assertTrue(deferred.isCancelled)
        assertTrue(successes.isEmpty())
    }

    @Test
    fun aThrowingSuccessBlockEndsInFailWithItsMessageThenFinallyOnce() {
        // An exception thrown inside the success block is expected to reach the fail block with
        // its message, and finally still runs only once.
        handler().success { throw IllegalStateException("bad item") }.request()
        idleUntil { finallies == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, finallies)
        assertEquals("bad item", failures.single()!!.wdSmartMessage())
    }

    @Test
    fun cancelStopsTheWholeScopeSoLaterRequestsDoNotRun() {
        val thor = screen.thor().channel("wditem/item.getInfo/1.0")
        // Cancelling one request cancels the activity's whole mainScope, so the handler below
        // never runs.
        thor.cancel()
        assertFalse(screen.mainScope.isActive)
        handler(thor).request()
        // The sleep and the looper idle give any stray request time to finish before the test
        // asserts that none did.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, finallies)
    }
}
