package com.fenvolin.jalbelor.wdkot.core

/**
 * com.fenvolin.jalbelor.lib.push
 */
class PushStorageDelegate<T>(defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>("com.fenvolin.jalbelor.lib.push", key, defaultValue)
