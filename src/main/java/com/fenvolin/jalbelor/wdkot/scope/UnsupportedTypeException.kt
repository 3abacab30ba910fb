/*
 * Reports a rejected class; with supportedTypes "A" and "B", the message ends "A, B are needed."
 */
package com.fenvolin.jalbelor.wdkot.scope

internal class UnsupportedTypeException(type: Class<*>, vararg supportedTypes: String) : Exception(
    "Unsupported type: $type. " +
        "${supportedTypes.joinToString()} " +
        (if (supportedTypes.size == 1) "is" else "are") +
        " needed."
)
