/*
 * Checks that Robolectric starts WdkotApp from the manifest, that the app registers itself with
 * Framework and sets up MainScope, and that WKThorTestActivity inflates the views the other tests
 * use.
 */
package com.fenvolin.jalbelor.wdkot

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fenvolin.jalbelor.wdkot.scope.MainScope
import com.fenvolin.jalbelor.wdkot.scope.MainScopeImpl
import com.qualator.framework.Framework
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WdkotAppTest {

    @Test
    fun appStartsFromTheManifestAndTheScreenOpensWithItsViews() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WdkotApp)
        assertSame(app, Framework.app())
        assertTrue(MainScope.isSetUp)

        val activity = Robolectric.buildActivity(WKThorTestActivity::class.java).setup().get()
        // A MainScopeImpl rather than EmptyScope shows that the lifecycle callbacks created the
        // activity's scope during setup.
        assertTrue(activity.mainScope is MainScopeImpl)
        assertTrue(activity.findViewById<View>(R.id.edit) is EditText)
        listOf(R.id.button_left, R.id.button_right, R.id.cancel).forEach {
            // Each button must have label text.
            assertTrue(activity.findViewById<Button>(it).text.isNotEmpty())
        }
        assertTrue(activity.findViewById<View>(R.id.progress) is ProgressBar)
        assertTrue(activity.findViewById<View>(R.id.text) is TextView)
        assertTrue(activity.findViewById<View>(R.id.layout_bottom) is LinearLayout)
    }
}
