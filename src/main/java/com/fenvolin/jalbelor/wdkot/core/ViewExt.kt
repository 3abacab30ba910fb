/*
 * View and color helpers: wd2Color turns a color string into an int, and the shape setters change
 * a view's background only when it is a GradientDrawable, altering that drawable object itself.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Returns null when the value parses neither as-is nor with a '#' prefix; "ff0000", for example,
 * succeeds on the retry.
 */
fun String?.wd2Color(): Int? {
    var color: Int? = null
    try {
        color = Color.parseColor(this)
    } catch (e1: Exception) {
        // Retry with a leading '#', for values given without it
        try {
            color = Color.parseColor("#$this")
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
    return color
}

fun View.wdSetShapeColor(argb: Int) {
    // Only a GradientDrawable background is changed. Any other background, or none, is left
    // untouched.
    this.background.let {
        if (it is GradientDrawable) {
            it.setColor(argb)
        }
    }
}

/**
 * The default radius of 0 gives square corners.
 */
fun View.wdSetShapeCorners(radius: Float = 0f) {
    this.background.let {
        if (it is GradientDrawable) {
            it.cornerRadius = radius
        }
    }
}

/**
 * With the default dash width of 0, the stroke is drawn as a solid line.
 */
fun View.wdSetShapeStroke(width: Int, argb: Int, dashWidth: Float = 0f, dashGap: Float = 0f) {
    this.background.let {
        if (it is GradientDrawable) {
            it.setStroke(width, argb, dashWidth, dashGap)
        }
    }
}

/**
 * Overwrites shape, fill, corner radius and stroke together from the style.
 */
fun View.wdSetShapeStyles(style: ShapeStyle) {
    this.background.let {
        if (it is GradientDrawable) {
            it.shape = style.shape
            it.setColor(style.solidColor)
            it.cornerRadius = style.radius
            it.setStroke(style.strokeWidth, style.strokeColor, style.strokeDashWidth, style.strokeDashGap)
        }
    }
}
