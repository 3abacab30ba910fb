/*
 * Collects the target of a remote request (scope, name, version), its parameters, extra string
 * parameters and an auth flag, then hands them to an inner handler made by create<T>(). The
 * handler keeps success, fail and finally callbacks and launches the request in the scope given to
 * the constructor. The blocking call runs on Dispatchers.IO, and the callbacks run back in the
 * launching coroutine. The handler reads the builder's fields only when the coroutine runs, so
 * scope, name and version (or channel) must be set first. cancel() stops the whole shared scope.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.android.kdnetworkadapter.exception.SyncRequestException
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.api.IRequestError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WDThor(private val coroutineScope: CoroutineScope) {
    /**
     * One map for the builder's lifetime: appendParam and params both write into it, and this same
     * map is what the request receives.
     */
    internal val params: MutableMap<String, Any> by lazy {
        mutableMapOf<String, Any>()
    }
    /**
     * These three are lateinit, so reading them in request or toString before scope/name/version
     * or channel has set them throws UninitializedPropertyAccessException.
     */
    internal lateinit var scope: String
    internal lateinit var name: String
    internal lateinit var version: String
    private var channel: String? = null
    internal var extraParams: MutableMap<String, String>? = null
    internal var auth = true

    fun scope(scope: String) = apply {
        this.scope = scope
    }

    fun name(name: String) = apply {
        this.name = name
    }

    fun version(version: String) = apply {
        this.version = version
    }

    /**
     * Splits on "/": "a/b/1.0" gives scope a, name b, version 1.0. With fewer than three parts the
     * index fails and is rethrown as IllegalArgumentException. Parts after the third are ignored,
     * so "a/b/1/x" gives version "1".
     */
    fun channel(channel: String) = apply {
        try {
            this.channel = channel
            val array = channel.split("/")
            this.scope = array[0]
            this.name = array[1]
            this.version = array[2]
        } catch (e: Exception) {
            throw IllegalArgumentException("Channel format error! A right example: \"scope/name/1.0\"")
        }
    }

    fun appendParam(pair: Pair<String, Any>): WDThor {
        this.params[pair.first] = pair.second
        return this
    }

    /**
     * A null or empty map changes nothing. Keys already present are overwritten by the new values.
     */
    fun params(param: Map<String, Any>?) = apply {
        param?.let {
            if (it.isNotEmpty()) {
                this.params.putAll(it)
            }
        }
    }

    /**
     * Replaces any earlier map rather than merging into it, and null clears it.
     */
    fun extraParams(param: MutableMap<String, String>?) = apply {
        this.extraParams = param
    }

    fun noAuth() = apply {
        auth = false
    }

    /**
     * reified T lets the handler carry T's runtime class, which the request receives as its result
     * type.
     */
    inline fun <reified T : Any> create(): WDResponseHandler<T> {
        return WDResponseHandler<T>().apply {
            this.resultClazz = T::class.java
        }
    }

    /**
     * Cancels the constructor's scope itself, which stops every job launched from any handler of
     * this builder, along with anything else running in that scope.
     */
    fun cancel() {
        coroutineScope.cancel()
    }

    inner class WDResponseHandler<T : Any> {
        internal val thor = this@WDThor
        /**
         * Only create() sets this, so a handler built another way must set it before request.
         */
        lateinit var resultClazz: Class<T>
        /**
         * The setters are private, so success, fail and finally_ are the only way in. Each call
         * replaces the block set before it.
         */
        var succBlock: ((T) -> Unit)? = null
            private set
        var failBlock: ((IRequestError?) -> Unit)? = null
            private set
        var finallyBlock: (() -> Unit)? = null
            private set

        fun success(block: (T) -> Unit): WDResponseHandler<T> {
            succBlock = block
            return this
        }

        fun fail(block: ((IRequestError?) -> Unit)): WDResponseHandler<T> {
            failBlock = block
            return this
        }

        fun finally_(block: (() -> Unit)): WDResponseHandler<T> {
            finallyBlock = block
            return this
        }

        /**
         * The delay is in milliseconds and passes to delay() in the coroutine, so it suspends
         * rather than blocks.
         */
        fun requestDelay(delay: Long): Job {
            return request(delay)
        }


        fun request(): Job {
            return request(0)
        }

        /**
         * The body does not catch request errors. They leave through await for exceptionHandler,
         * which turns them into failBlock and then finallyBlock calls. The success path instead
         * runs finallyBlock inside the body.
         */
        private fun request(delay: Long = 0): Job {
            val exceptionHandler = CoroutineExceptionHandler { _, exception ->
                try {
                    // Even on this rethrow, the outer finally still invokes finallyBlock.
                    if (exception is CancellationException) {
                        throw exception
                    } else if (exception is SyncRequestException) {
                        // Maps the exception's fields to IRequestError. Both the HTTP and API
                        // codes take exception.code, and isApiError is false.
                        val error = object : IRequestError {
                            override fun getSubCode() = exception.subCode
                            override fun getHttpErrorCode() = exception.code
                            override fun getResult() = exception.data
                            override fun getDescription(): String = exception.description
                            override fun getApiErrorCode() = exception.code
                            override fun getALLResult() = exception.remote
                            override fun getErrorMsg() = exception.message
                            override fun isApiError() = false
                        }
                        // Exceptions from the caller's fail block are swallowed, so finallyBlock
                        // below always gets its turn.
                        try {
                            failBlock?.invoke(error)
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            // Any other exception reaches failBlock as null, with no error
                            // details.
                            failBlock?.invoke(null)
                        } catch (e: Exception) {
                        }
                    }
                } finally {
                    try {
                        finallyBlock?.invoke()
                    } catch (ignore: Exception) {
                    }
                }
            }
            return coroutineScope.launch(exceptionHandler) {
                if (delay > 0) {
                    delay(delay)
                }
                // 有可能业务接入属于阻塞式耗时任务, 但调用WDThor时没有切换线程，为了防止
                // ANR，我们切换到IO线程中执行请求
                val result = async(Dispatchers.IO) {
                    // Builder fields are read here, when the coroutine runs, so changes made after
                    // request() but before a delay ends are used.
                    ApiExecManager.getInstance().syncThorRequest(
                        scope, name, version, params, extraParams, auth, resultClazz
                    )
                }
                // await()不会阻塞当前线程，会挂起当前协程
                val resultWrapper = result.await()
                // If succBlock throws, failBlock gets an error with zero codes, empty results and
                // the exception's message. finallyBlock runs after either branch.
                try {
                    succBlock?.invoke(resultWrapper)
                } catch (e: Exception) {
                    try {
                        failBlock?.invoke(object : IRequestError {
                            override fun getSubCode() = 0

                            override fun getHttpErrorCode() = 0

                            override fun getResult() = ""

                            override fun getDescription(): String? = e.message

                            override fun getApiErrorCode() = 0

                            override fun getALLResult() = ""

                            override fun getErrorMsg(): String? = e.message

                            override fun isApiError() = false
                        })
                    } catch (ignore: Exception) {
                    }
                } finally {
                    try {
                        finallyBlock?.invoke()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }

        /**
         * Delegates the whole request to WDResponseHandlerRequestOld, called with this handler,
         * with no exception handler attached here.
         */
        fun requestOld(): Job {
            return coroutineScope.launch {
                WDResponseHandlerRequestOld(this@WDResponseHandler)()
            }
        }

        /**
         * Unlike request, this mapping sets getResult to the message and getApiErrorCode to
         * subCode, and exceptions thrown by callbacks are not swallowed.
         */
        fun requestASync(): Deferred<T> {
            return coroutineScope.async(CoroutineExceptionHandler { _, exception ->
                if (exception is CancellationException) {
                    throw exception
                } else if (exception is SyncRequestException) {
                    val error = object : IRequestError {
                        override fun getSubCode() = exception.subCode
                        override fun getHttpErrorCode() = exception.code
                        override fun getResult() = exception.message
                        override fun getDescription(): String = exception.description
                        override fun getApiErrorCode() = exception.subCode
                        override fun getALLResult() = exception.remote
                        override fun getErrorMsg() = exception.message
                        override fun isApiError() = false
                    }
                    failBlock?.invoke(error)
                } else {
                    failBlock?.invoke(null)
                }
                finallyBlock?.invoke()
            }) {
                // async hands no failure to a CoroutineExceptionHandler, so the block does, on the
                // scope's own thread; only the request itself runs on IO. After a success, the
                // finally block runs here.
                try {
                    withContext(Dispatchers.IO) { WDResponseHandlerRequestASync(this@WDResponseHandler)() }
                } catch (e: Exception) {
                    // The handler is the one given to async above, which is why the !! cannot
                    // fail. For a CancellationException the handler rethrows it itself. Otherwise
                    // throw e makes the Deferred fail, so await rethrows it.
                    coroutineContext[CoroutineExceptionHandler]!!.handleException(coroutineContext, e)
                    throw e
                }.also { finallyBlock?.invoke() }
            }
        }
    }

    /**
     * Gives the same "scope/name/version" form that channel parses.
     */
    override fun toString(): String {
        return "$scope/$name/$version"
    }
}
