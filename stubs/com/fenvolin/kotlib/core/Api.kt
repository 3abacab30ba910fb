// Stand-in for the kotlib library's API-level check.
package com.fenvolin.kotlib.core

import android.os.Build

/** True when the running SDK is level or newer. */
fun fromApi(level: Int): Boolean = Build.VERSION.SDK_INT >= level
