package com.fenvolin.jalbelor.wdkot.core

/**
 * com.fenvolin.jalbelor.shop.management
 */
class ShopManagmentStorageDelegate<T>(defaultValue : T, key : String = "")
    : WDSharedStorageDelegate<T>("com.fenvolin.jalbelor.shop.management", key, defaultValue)
