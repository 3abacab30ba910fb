/*
 * Keeps one MainScope per live Activity or Fragment in a file-level WeakHashMap. onMainScopeCreate
 * stores a new MainScopeImpl, mainScope reads it, and onMainScopeDestroy removes and cancels it.
 */
package com.fenvolin.jalbelor.wdkot.scope

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

/**
 * An Activity or Fragment that has a MainScope of its own while it lives. Once MainScope.setUp has
 * run, ActivityLifecycleCallbackImpl and FragmentLifecycleCallbackImpl create and destroy the scope.
 */
interface MainScoped {

    /**
     * The live scope of this activity or fragment; EmptyScope, where launches do nothing, before it
     * is created and after it is destroyed.
     */
    val mainScope: MainScope
        get() {
            // Reading the scope before MainScope.setUp throws IllegalStateException with this
            // message.
            check(MainScope.isSetUp) { "MainScope.setUp(application) has not been called." }
            return scopes[this] ?: EmptyScope
        }

    fun onMainScopeCreate() {
        // isFragmentSupported is checked first, so the Fragment type check runs only when
        // fragments are supported.
        if (this !is Activity && !(MainScope.isFragmentSupported() && this is Fragment)) {
            throw UnsupportedTypeException(javaClass, Activity::class.java.name, "androidx.fragment.app.Fragment")
        }
        scopes[this] = MainScopeImpl()
    }

    fun onMainScopeDestroy() {
        // A destroy with no stored scope does nothing.
        scopes.remove(this)?.cancel()
    }
}

/**
 * Weak keys let an entry go once its owner is otherwise unreachable, even if destroy never ran.
 */
private val scopes = WeakHashMap<MainScoped, MainScope>()
