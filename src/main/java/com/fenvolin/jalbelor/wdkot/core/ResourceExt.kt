/*
 * Color and string lookups for Context that choose their source by API level, wrapping the outcome
 * in a BooleanExt and unwrapping it with an exhaustive when.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.fenvolin.kotlib.core.ext.BooleanExt
import com.fenvolin.kotlib.core.ext.Otherwise
import com.fenvolin.kotlib.core.ext.WithData
import com.fenvolin.kotlib.core.fromApi
import com.qualator.framework.Framework

/**
 * The receiver's resources matter only below API 23; from API 23 on, the application context
 * answers instead.
 */
fun Context.wdGetColor(colorResId: Int) : Int = getColor(resources, colorResId)

fun Context.wdGetString(stringResId: Int) : String = getString(resources, stringResId)

// From API 23 on, read through the application context; otherwise fall back to the given resources
private fun getColor(resources: Resources, colorResId: Int) : Int {
    // Context.getColor exists only from API 23, hence the fallback to the deprecated
    // Resources.getColor.
    val ext: BooleanExt<Int> = if (fromApi(Build.VERSION_CODES.M)) {
        WithData(Framework.app().getColor(colorResId))
    } else {
        Otherwise
    }
    return when (ext) {
        is Otherwise -> resources.getColor(colorResId)
        is WithData -> ext.data
    }
}

private fun getString(resources: Resources, stringResId: Int) : String {
    val ext: BooleanExt<String> = if (fromApi(Build.VERSION_CODES.M)) {
        WithData(Framework.app().getString(stringResId))
    } else {
        Otherwise
    }
    return when (ext) {
        is Otherwise -> resources.getString(stringResId)
        is WithData -> ext.data
    }
}
