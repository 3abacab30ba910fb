/*
 * Holds a shared tag constant, reachable from Java as WdkotAppKt.
 */
@file:JvmName("WdkotAppKt")

package com.fenvolin.jalbelor.wdkot

const val WDKOT_TAG = "wdkot"
