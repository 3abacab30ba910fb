// Stand-in for the kotlib library's boolean-with-data type.
package com.fenvolin.kotlib.core.ext

sealed class BooleanExt<out T>

class WithData<out T>(val data: T) : BooleanExt<T>()

object Otherwise : BooleanExt<Nothing>()
