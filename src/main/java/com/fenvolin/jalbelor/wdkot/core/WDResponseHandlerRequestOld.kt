/*
 * Starts the handler's request asynchronously through ApiExecManager and forwards callback
 * outcomes to the handler's optional blocks: success goes to succBlock, failure to failBlock and
 * finish to finallyBlock, while cancellation is ignored. The only choice made is which
 * asyncThorRequest overload to call, based on whether extraParams holds anything.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError

internal class WDResponseHandlerRequestOld<T : Any>(private val handler: WDThor.WDResponseHandler<T>) {

    operator fun invoke() {
        // A null or empty extraParams selects the overload that takes auth but no extra params;
        // otherwise extraParams is passed and auth is not.
        if (handler.thor.extraParams.isNullOrEmpty()) {
            ApiExecManager
                .getInstance()
                .asyncThorRequest(
                    handler.thor.scope,
                    handler.thor.name,
                    handler.thor.version,
                    handler.thor.params,
                    handler.thor.auth,
                    object : Callback.CommonCallback<T> {

                        override fun onSuccess(result: T) { handler.succBlock?.invoke(result) }

                        // onCancel invokes no block itself; handler blocks run only through the
                        // other three callbacks.
                        override fun onCancel() = Unit

                        override fun onFail(error: IRequestError?) { handler.failBlock?.invoke(error) }

                        // finallyBlock runs on onFinished, whose order relative to onSuccess and
                        // onFail is set by ApiExecManager.
                        override fun onFinished() { handler.finallyBlock?.invoke() }
                    }
                )
        } else {
            ApiExecManager
                .getInstance()
                .asyncThorRequest(
                    handler.thor.scope,
                    handler.thor.name,
                    handler.thor.version,
                    handler.thor.params,
                    handler.thor.extraParams,
                    object : Callback.CommonCallback<T> {

                        override fun onSuccess(result: T) { handler.succBlock?.invoke(result) }

                        override fun onCancel() = Unit

                        override fun onFail(error: IRequestError?) { handler.failBlock?.invoke(error) }

                        override fun onFinished() { handler.finallyBlock?.invoke() }
                    }
                )
        }
    }

}
