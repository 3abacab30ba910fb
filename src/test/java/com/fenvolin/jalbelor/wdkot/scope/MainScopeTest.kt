/*
 * Tests MainScoped: an activity or fragment has a live MainScopeImpl from creation until it is
 * destroyed or removed. From then on its jobs are cancelled and mainScope is EmptyScope, on which
 * a launched block never runs. ScopedFragment is the smallest MainScoped fragment, used to cover
 * removal, nesting and the destruction of the activity.
 */
package com.fenvolin.jalbelor.wdkot.scope

import android.os.Looper
import androidx.fragment.app.Fragment
import com.fenvolin.jalbelor.wdkot.WKThorTestActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class ScopedFragment : Fragment(), MainScoped

@RunWith(RobolectricTestRunner::class)
class MainScopeTest {

    private val controller = Robolectric.buildActivity(WKThorTestActivity::class.java).setup()

    /**
     * Checks both that the scope is the EmptyScope object and that a launched block has still not
     * run after the main looper is drained.
     */
    private fun assertLaunchesDoNothing(scoped: MainScoped) {
        assertSame(EmptyScope, scoped.mainScope)
        var ran = false
        scoped.mainScope.launch { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ran)
    }

    @Test
    fun anActivityHasAScopeWhileItLivesAndItIsCancelledOnDestroy() {
        val activity = controller.get()
        assertTrue(activity.mainScope is MainScopeImpl)
        // awaitCancellation keeps the job active until its scope is cancelled, so its state shows
        // whether the scope is alive.
        val job = activity.mainScope.launch { awaitCancellation() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isActive)

        controller.pause().stop().destroy()
        assertTrue(job.isCancelled)
        assertLaunchesDoNothing(activity)
    }

    @Test
    fun aFragmentHasAScopeFromCreationToDestructionAndWithItsActivity() {
        val fm = controller.get().supportFragmentManager
        val removed = ScopedFragment()
        val attached = ScopedFragment()
        // commitNow creates both fragments synchronously, so their scopes exist on the next line.
        fm.beginTransaction().add(removed, "removed").add(attached, "attached").commitNow()
        assertTrue(removed.mainScope is MainScopeImpl)
        val job = removed.mainScope.launch { awaitCancellation() }

        // Removing one fragment must cancel only that fragment's scope, not the scope of its
        // sibling.
        fm.beginTransaction().remove(removed).commitNow()
        assertTrue(job.isCancelled)
        assertLaunchesDoNothing(removed)

        val child = ScopedFragment()
        val grandchild = ScopedFragment()
        attached.childFragmentManager.beginTransaction().add(child, "child").commitNow()
        child.childFragmentManager.beginTransaction().add(grandchild, "grandchild").commitNow()
        assertTrue(attached.mainScope is MainScopeImpl)
        val grandchildJob = grandchild.mainScope.launch { awaitCancellation() }
        // Destroying the activity must also end the scopes of fragments nested two levels deep.
        controller.pause().stop().destroy()
        assertLaunchesDoNothing(attached)
        assertLaunchesDoNothing(child)
        assertTrue(grandchildJob.isCancelled)
    }
}
