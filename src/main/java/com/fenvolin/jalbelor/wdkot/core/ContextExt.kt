/*
 * Context extensions for toasts, link opening, Bundle building and status bar height. The
 * resource-id toast resolves its string through wdGetString and then delegates to the text toast.
 * Network URLs open a web page, and bridge URLs go to a BridgePageHandler.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.webkit.URLUtil
import android.widget.Toast
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import java.io.Serializable

/**
 * Toast
 */
@JvmOverloads
fun Context?.wdToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // A null context or null text is silently dropped, so callers need no null checks.
    if (this != null && text != null) {
        WDToastUtils.show(this, text, duration)
    }
}

@JvmOverloads
fun Context?.wdToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) {
        wdToast(wdGetString(resId), duration)
    }
}

/**
 * bridge 或 http 链接跳转 BridgePageHandler
 */
@JvmOverloads
fun Context.wdHandleBridgeUrl(url: String?, title: String? = null, extraParams : Bundle = Bundle()) {

    if (URLUtil.isNetworkUrl(url)) {
        // Copying extraParams leaves the caller's Bundle unchanged, and url is written last, so it
        // overrides any url key in the extras.
        val bundle = Bundle(extraParams).apply {
            if (!title.isNullOrEmpty()) {
                putString("title", title)
            }
            putString("url", url)
        }
        WDWebPageHelper.openWebPage(this, bundle)
    } else if (WDBridgeUtil.isBridgeUrl(url)) {
        WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(this))
    }
}

@Deprecated("Replace with androidx lib.")
fun wdBundleOf(vararg params: Pair<String, Any?>) : Bundle {
    return Bundle().apply {
        params.forEach {
            val (key, value) = it
            // Branch order matters: String is tested before CharSequence so it is stored as a
            // string, and typed primitive arrays come before the Serializable catch-all.
            when (value) {
                // A null value still creates the key, mapped to null.
                null -> putSerializable(key, null)
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Short -> putShort(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is String -> putString(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is Array<*> -> when {
                    // Arrays are matched by their runtime component type, so an Array<Any> holding
                    // strings matches none of these and throws.
                    value.isArrayOf<Parcelable>() -> putParcelableArray(key, value as Array<out Parcelable>)
                    value.isArrayOf<CharSequence>() -> putCharSequenceArray(key, value as Array<out CharSequence>)
                    value.isArrayOf<String>() -> putStringArray(key, value as Array<out String>)
                    else -> throw RuntimeException("Unsupported bundle component (${value.javaClass})")
                }
                is ShortArray -> putShortArray(key, value)
                // Every array is Serializable, so this comes after the array branches.
                is Serializable -> putSerializable(key, value)
                else -> {
                    // Only a nested Bundle is accepted here, and any other type throws with its
                    // class in the message.
                    if (value is Bundle) {
                        putBundle(key, value)
                    } else {
                        throw RuntimeException("Unsupported bundle component (${value.javaClass})")
                    }
                }
            }
        }
    }
}

/**
 * 获取状态栏高度
 */
fun Context.wdStatusBarHeight (): Int {
    // Reads the hidden platform dimen id for status_bar_height by reflection, then resolves it
    // through this context's resources.
    try {
        val cls = Class.forName("com.android.internal.R\$dimen")
        val obj = cls.newInstance()
        val field = cls.getField("status_bar_height")
        val theId = Integer.parseInt(field.get(obj).toString())
        return resources.getDimensionPixelSize(theId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A result of -1 signals that the reflective lookup failed, so callers must check for it.
    return -1
}
