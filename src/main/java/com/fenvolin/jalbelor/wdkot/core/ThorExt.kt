/*
 * Builds a new WDThor from the receiver's mainScope on every call.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.wdkot.scope.MainScoped

fun MainScoped.thor(): WDThor {
    return WDThor(mainScope)
}
