package com.fenvolin.jalbelor.wdkot.core

/**
 * com.fenvolin.jalbelor.lib.location
 */
class LocationStorageDelegate<T>(defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>("com.fenvolin.jalbelor.lib.location", key, defaultValue)
