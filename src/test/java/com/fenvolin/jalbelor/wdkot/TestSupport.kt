/*
 * Test helpers that point the app's gateway property at a local Thor gateway, at a port with no
 * listener or at a socket that never answers, and that pump the Robolectric main looper until a
 * condition holds.
 */
package com.fenvolin.jalbelor.wdkot

import android.os.Looper
import com.fenvolin.jalbelor.network.ApiExecManager
import gateway.ThorGateway
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

/** Runs the gateway stand-in on this machine for each test and points the app at it. */
class GatewayRule : ExternalResource() {

    private var gateway: ThorGateway? = null

    override fun before() {
        gateway = ThorGateway.start(0)
        System.setProperty(ApiExecManager.GATEWAY_PROPERTY, gateway!!.address())
    }

    /**
     * Public so that tests and unreachable can call it early; stopping and clearing the field
     * makes the rule's own later call harmless.
     */
    public override fun after() {
        gateway?.stop()
        gateway = null
    }

    /** Points the app at a port where nothing listens. */
    fun unreachable() {
        after()
        // The socket is closed as soon as its free port is read, so connecting to that port is
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiExecManager.GATEWAY_PROPERTY, "http://localhost:$port")
    }

    /** Points the app at a socket that takes requests and never answers, until the block ends. */
    fun <R> silent(block: () -> R): R = ServerSocket(0).use {
        // The socket stays bound while the block runs, but nothing accepts or reads, so requests
        // wait for a reply that never comes.
        System.setProperty(ApiExecManager.GATEWAY_PROPERTY, "http://localhost:${it.localPort}")
        block()
    }
}

/** Runs the main looper until the condition holds, 10 s at most. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // Each pass moves the looper clock 10 ms and sleeps 10 ms, so work from other threads can
        // post back; a condition that is still false at the end fails with "timed out".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    assertTrue("timed out", condition())
}
