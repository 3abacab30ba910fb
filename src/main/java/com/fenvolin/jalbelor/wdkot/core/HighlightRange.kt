/*
 * A color over start..end; both bounds default to 0.
 */
package com.fenvolin.jalbelor.wdkot.core

data class HighlightRange(val color : Int,
                          val start : Int = 0, val end : Int = 0)
