package com.fenvolin.jalbelor.wdkot.core

/**
 *  com.fenvolin.jalbelor.lib.account
 */
class AccountStorageDelegate<T>(defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>("com.fenvolin.jalbelor.lib.account", key, defaultValue)
