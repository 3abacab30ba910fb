/*
 * Walks a ViewGroup's direct children in index order, handing each to a callback, with or without
 * its index.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.view.View
import android.view.ViewGroup

fun ViewGroup.wdForEach(action: (View) -> Unit) {
    // The range is built once from childCount; an empty group never calls the action.
    for (index in 0 until childCount) {
        getChildAt(index).let {
            action.invoke(it)
        }
    }
}

fun ViewGroup.wdForEachWithIndex(action: (Int, View) -> Unit) {
    for (index in 0 until childCount) {
        getChildAt(index).let {
            action.invoke(index, it)
        }
    }
}
