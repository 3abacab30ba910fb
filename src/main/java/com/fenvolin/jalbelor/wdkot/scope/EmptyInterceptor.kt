/*
 * Provides a continuation interceptor whose wrapper drops every resume, so a coroutine started
 * under it never runs its body and never completes.
 */
package com.fenvolin.jalbelor.wdkot.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor

/**
 * An interceptor that never resumes what is given to it, so a coroutine started with it never runs.
 */
internal object EmptyInterceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        object : Continuation<T> {
            // Keeps the wrapped continuation's context, so code that reads the context sees the
            // real one.
            override val context get() = continuation.context

            override fun resumeWith(result: Result<T>) = Unit
        }
}
