/*
 * Shared storage delegate letting the caller pick the store name (which).
 */
package com.fenvolin.jalbelor.wdkot.core

class CustomStorageDelegate<T>(which : String, defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>(which, key, defaultValue)
