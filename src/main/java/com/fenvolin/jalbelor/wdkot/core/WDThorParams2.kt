/*
 * Supplies a new, empty, insertion-ordered mutable map on each invocation.
 */
package com.fenvolin.jalbelor.wdkot.core

internal object WDThorParams2 : () -> Map<String, Any?> {

    override operator fun invoke() = LinkedHashMap<String, Any?>()

}
