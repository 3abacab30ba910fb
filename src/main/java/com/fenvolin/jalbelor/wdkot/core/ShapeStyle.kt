/*
 * Value holder describing a GradientDrawable shape, its fill color, corner radius and stroke;
 * every field defaults to zero or rectangle.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.graphics.drawable.GradientDrawable

data class ShapeStyle(
        val shape: Int = GradientDrawable.RECTANGLE,// shape : [rectangle, oval, line, ring]
        val solidColor: Int = 0,
        val radius: Float = 0f,
        val strokeWidth: Int = 0, val strokeColor: Int = 0,
        val strokeDashWidth: Float = 0f,// 虚线宽度, 0 代表非虚线，实线
        val strokeDashGap: Float = 0f
)
