/*
 * A main-dispatcher MainScope whose SupervisorJob stops one failed child from cancelling the
 * others.
 */
package com.fenvolin.jalbelor.wdkot.scope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MainScopeImpl : MainScope {

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main

}
