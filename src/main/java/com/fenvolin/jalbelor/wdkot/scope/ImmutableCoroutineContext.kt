/*
 * Wraps one interceptor as a whole coroutine context: element lookup and folding go to the
 * interceptor, while plus and minusKey return this unchanged, so a Job or another dispatcher
 * combined with it is dropped.
 */
package com.fenvolin.jalbelor.wdkot.scope

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * A context of one interceptor that stays as it is whatever is added to it or taken from it.
 */
internal class ImmutableCoroutineContext(private val interceptor: ContinuationInterceptor) :
    CoroutineContext by interceptor {

    override fun plus(context: CoroutineContext): CoroutineContext = this

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
}
