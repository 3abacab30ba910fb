package com.fenvolin.jalbelor.wdkot.core

/**
 *  qualator
 */
class DefaultStorageDelegate<T>(defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>("qualator", key, defaultValue)
