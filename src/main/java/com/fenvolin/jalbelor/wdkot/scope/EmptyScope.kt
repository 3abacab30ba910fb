/*
 * A single shared MainScope whose context is an ImmutableCoroutineContext built around
 * EmptyInterceptor.
 */
package com.fenvolin.jalbelor.wdkot.scope

import kotlin.coroutines.CoroutineContext

internal object EmptyScope : MainScope {

    override val coroutineContext: CoroutineContext = ImmutableCoroutineContext(EmptyInterceptor)
}
