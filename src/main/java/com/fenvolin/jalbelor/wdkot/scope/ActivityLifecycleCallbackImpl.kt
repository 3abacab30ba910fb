/*
 * Ties MainScoped activities and fragments to activity lifecycle events once MainScope.setUp
 * registers this object with the Application. On creation it calls onMainScopeCreate and, when the
 * fragment library is present, registers FragmentLifecycleCallbackImpl on each FragmentActivity.
 * On destruction it reverses this: it calls onMainScopeDestroy, unregisters the fragment
 * callbacks, and then destroys the scopes of fragments that are still attached.
 */
package com.fenvolin.jalbelor.wdkot.scope

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal object ActivityLifecycleCallbackImpl : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainScoped) activity.onMainScopeCreate()

        if (MainScope.isFragmentSupported()) {
            (activity as? FragmentActivity)
                ?.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(FragmentLifecycleCallbackImpl, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainScoped) activity.onMainScopeDestroy()

        if (MainScope.isFragmentSupported()) {
            (activity as? FragmentActivity)?.let { fragmentActivity ->
                fragmentActivity
                    .supportFragmentManager
                    .let { fm ->
                        fm.unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbackImpl)

                        // Fragments still attached when the activity is destroyed, with their child
                        // fragments at any depth, get their scopes destroyed here, after callbacks stop.
                        for (f in fm.fragments) {
                            f.destroyMainScopes()
                        }
                    }
            }
        }
    }

    /**
     * Depth-first: a fragment's own scope is destroyed before its children's, recursing through
     * each childFragmentManager.
     */
    private fun Fragment.destroyMainScopes() {
        if (this is MainScoped) onMainScopeDestroy()
        for (child in childFragmentManager.fragments) child.destroyMainScopes()
    }

}
