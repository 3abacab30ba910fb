/*
 * The coroutine scope type for MainScoped components; its companion registers the activity
 * lifecycle hooks, records that setup ran, and checks for AndroidX fragment support.
 */
package com.fenvolin.jalbelor.wdkot.scope

import android.app.Application

import kotlinx.coroutines.CoroutineScope

interface MainScope : CoroutineScope {

    companion object {

        internal var isSetUp = false // Internal use only.

        /**
         * Checked once and then cached; a missing class prints the stack trace and yields false.
         */
        private val isFragmentSupportedDelegate = lazy {
            try {
                Class.forName("androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks")
                true
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                false
            }
        }

        fun setUp(application: Application): Companion {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbackImpl)
            isSetUp = true

            return this
        }

        fun isFragmentSupported(): Boolean = isFragmentSupportedDelegate.value

    }

}
