/*
 * Runs the handler's request synchronously by passing its thor's scope, name, version, params,
 * extraParams, auth and resultClazz to ApiExecManager.syncThorRequest, returning that result.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.network.ApiExecManager

internal class WDResponseHandlerRequestASync<T : Any>(private val handler: WDThor.WDResponseHandler<T>) {

    operator fun invoke() = ApiExecManager
        .getInstance()
        .syncThorRequest(
            handler.thor.scope,
            handler.thor.name,
            handler.thor.version,
            handler.thor.params,
            handler.thor.extraParams,
            handler.thor.auth,
            handler.resultClazz
        )

}
