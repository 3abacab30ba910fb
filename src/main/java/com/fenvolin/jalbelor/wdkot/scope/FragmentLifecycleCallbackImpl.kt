/*
 * Forwards fragment lifecycle events to MainScoped fragments, creating the scope on creation and
 * cancelling it on destruction; other fragments are ignored.
 */
package com.fenvolin.jalbelor.wdkot.scope

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Gives each MainScoped fragment its scope from creation to destruction.
 */
internal object FragmentLifecycleCallbackImpl : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * This runs after the fragment's own onCreate returns, so mainScope read inside onCreate is
     * still EmptyScope.
     */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (f is MainScoped) f.onMainScopeCreate()
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is MainScoped) f.onMainScopeDestroy()
    }
}
