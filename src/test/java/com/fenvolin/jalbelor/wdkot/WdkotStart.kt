/*
 * A runnable entry point rather than a check. It makes sure a gateway address is set, opens the
 * launcher activity, types the count and taps each named view. After each tap it prints the
 * settled screen, the new toasts and the new log records. show renders the screen as text, and
 * settle pumps the looper until that text stops changing.
 */
package com.fenvolin.jalbelor.wdkot

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.fenvolin.jalbelor.network.ApiExecManager
import gateway.ThorGateway
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start, with Robolectric as the Android host: starts the Thor gateway stand-in on this machine
 * (unless -Dthor.gateway points elsewhere), launches the manifest's launcher activity (Robolectric
 * creates WdkotApp from the manifest first), types -Dcount into `edit`, taps the buttons of -Dtaps
 * in order and, once the screen has settled after each tap, prints what it shows.
 *
 *     mvn -q verify -Dtest=WdkotStart -Dcount=3 -Dtaps=button_left,button_right
 */
@RunWith(RobolectricTestRunner::class)
class WdkotStart {

    @Test
    fun start() {
        // A gateway is started only when no address was given, and only that gateway is stopped in
        // finally.
        val gateway = if (System.getProperty(ApiExecManager.GATEWAY_PROPERTY) == null) {
            ThorGateway.start(0).also { System.setProperty(ApiExecManager.GATEWAY_PROPERTY, it.address()) }
        } else {
            null
        }
        try {
            val app = RuntimeEnvironment.getApplication()
            // Throws if the manifest declares no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
            println("started ${app.javaClass.simpleName}, ${activity.javaClass.simpleName}; gateway ${System.getProperty(ApiExecManager.GATEWAY_PROPERTY)}")
            activity.findViewById<EditText>(R.id.edit).setText(System.getProperty("count", ""))
            // Empty entries, as from a trailing comma or an unset property, are dropped.
            for (tap in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                // The counts taken before the tap let the prints below show only the toasts and
                // logs that this tap caused.
                val logsBefore = ShadowLog.getLogs().size
                val toastsBefore = ShadowToast.shownToastCount()
                // Looks the name up as a field of R.id by reflection, so a name that is not an id
                // throws NoSuchFieldException.
                activity.findViewById<View>(R.id::class.java.getField(tap).getInt(null)).performClick()
                settle { show(activity) }
                println("--- after tapping $tap\n${show(activity)}")
                val toasts = ShadowToast.shownToastCount() - toastsBefore
                if (toasts > 0) println("toasts shown: $toasts, the last: ${ShadowToast.getTextOfLatestToast()}")
                println("log:")
                ShadowLog.getLogs().drop(logsBefore).forEach { println("  ${it.tag}: ${it.msg}") }
            }
        } finally {
            gateway?.stop()
        }
    }

    /** Runs the main looper until what the screen shows stays the same for a second, 60 s at most. */
    private fun settle(screen: () -> String) {
        val end = System.currentTimeMillis() + 60_000
        // Starts empty, so the first snapshot, which is never empty, resets the count.
        var last = ""
        var quiet = 0
        // Twenty unchanged 50 ms polls in a row make up the quiet second.
        while (quiet < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            val now = screen()
            if (now == last) quiet++ else quiet = 0
            last = now
        }
    }

    private fun show(activity: Activity): String {
        val progress = activity.findViewById<ProgressBar>(R.id.progress)
        // The dialog part reads false when no dialog has been shown, because getLatestDialog then
        // gives null.
        return "text: ${activity.findViewById<TextView>(R.id.text).text}\n" +
            "progress: ${progress.progress}/${progress.max}\n" +
            "cancel enabled: ${activity.findViewById<View>(R.id.cancel).isEnabled}\n" +
            "loading shown: ${ShadowDialog.getLatestDialog()?.isShowing == true}"
    }
}
