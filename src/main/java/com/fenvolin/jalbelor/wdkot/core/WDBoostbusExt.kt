/*
 * Extension helpers that open pages from an Activity or Fragment. The deprecated wdOpenPage
 * variants forward straight to WDService.boostbusService. wdRouter instead builds a KDRouter
 * activity request, packs the name/value pairs into its extras through wdBundleOf, sets flags and
 * an optional result callback, then fires it from the receiver. A flags value of -1 is the default
 * in every helper and is passed on unchanged.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.callback.ICallback
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService

/**
 * 打开页面
 */
@Deprecated(
    "KDRouter",
    ReplaceWith("KDRouter", "com.fenvolin.lib.router.KDRouter")
)
@JvmOverloads
fun Activity.wdOpenPage(name: String, bundle: Bundle? = null, flags: Int = -1) {
    WDService.boostbusService.openPage(this, name, bundle, flags)
}

/**
 * 打开页面，获取结果
 */
@Deprecated(
    "KDRouter",
    ReplaceWith("KDRouter", "com.fenvolin.lib.router.KDRouter")
)
@JvmOverloads
fun Activity.wdOpenPageForResult(
    name: String,
    bundle: Bundle? = null,
    requestCode: Int = -1,
    flags: Int = -1,
    callback: IBoostbusService.OpenPageCallback? = null
) {
    // With a callback, the result is delivered through it and requestCode is not sent; without
    // one, the service gets requestCode instead.
    if (callback != null) {
        WDService.boostbusService.openPageForResult(
            this,
            name,
            bundle,
            flags,
            callback
        )
    } else {
        WDService.boostbusService.openPageForResult(
            this,
            name,
            bundle,
            requestCode,
            flags
        )
    }
}

@JvmOverloads
fun Activity.wdRouter(
    page: String,
    vararg params: Pair<String, Any?>,
    flags: Int = -1,
    resultCallback: IRouteResultCallback? = null,
) {
    KDRouter.activity(page).apply {
        putExtras(wdBundleOf(*params))
        setFlags(flags)
        // A null resultCallback stays null through the nullable cast.
        setCallback(resultCallback as ICallback?)
    }.action(this)
}

/**
 * 打开页面
 */
@Deprecated(
    "KDRouter",
    ReplaceWith("KDRouter", "com.fenvolin.lib.router.KDRouter")
)
@JvmOverloads
fun Fragment.wdOpenPage(name: String, requestCode: Int, bundle: Bundle? = null, flags: Int = -1) {
    WDService.boostbusService.openPageFromFragment(this, name, bundle, flags, requestCode)
}

/**
 * Here params defaults to an empty array, so the request gets an empty extras Bundle when no pairs
 * are given.
 */
@JvmOverloads
fun Fragment.wdRouter(
    page: String,
    vararg params: Pair<String, Any?> = arrayOf(),
    flags: Int = -1,
    resultCallback: IRouteResultCallback? = null,
) {
    KDRouter.activity(page).apply {
        putExtras(wdBundleOf(*params))
        setFlags(flags)
        setCallback(resultCallback as ICallback?)
    }.action(this)
}
