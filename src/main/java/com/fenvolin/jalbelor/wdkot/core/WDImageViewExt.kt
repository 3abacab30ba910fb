/*
 * Adds null-tolerant wdShowImage extensions to any ImageView. They load a String, Int, Uri or File
 * through the image service from WDService and put the result into the view. Each call builds a
 * fresh chain: with(context), then load, then an optional IHunter configuration block, and finally
 * into(this). Typed overloads choose the load variant at compile time, while the Any? version
 * chooses it at runtime.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.net.Uri
import android.widget.ImageView
import com.qualator.lib.imagehunter.interfaces.IHunter
import java.io.File

/**
 * ImageView扩展函数
 */
fun <T : ImageView> T?.wdShowImage(image: Any?, config: (IHunter.() -> Unit)? = null) {
    // A null receiver makes the call do nothing, so callers can pass views that may be absent.
    if (this != null) {
        val hunter = WDService.imageService.with(context)
        // Chooses the load overload by the runtime type of image; a null image or any other type
        // falls back to loading an empty string.
        val loader = when (image) {
            is String -> hunter.load(image)
            is Int -> hunter.load(image)
            is Uri -> hunter.load(image)
            is File -> hunter.load(image)
            else -> hunter.load("")
        }
        // The config block runs before into, so options it sets on the loader apply to this
        // request.
        config?.invoke(loader)
        loader.into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: String) {
    if (this != null) {
        WDService.imageService.with(context)
                .load(image)
                .into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: Int) {
    if (this != null) {
        WDService.imageService.with(context)
                .load(image)
                .into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: Uri) {
    if (this != null) {
        WDService.imageService.with(context)
                .load(image)
                .into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: File) {
    if (this != null) {
        WDService.imageService.with(context)
                .load(image)
                .into(this)
    }
}

/**
 * Same chain as the plain String overload, but the required config block is applied to the loader
 * before into.
 */
fun <T : ImageView> T?.wdShowImage(image: String, config: IHunter.() -> Unit) {
    if (this != null) {
        val hunter = WDService.imageService.with(context).load(image)
        config.invoke(hunter)
        hunter.into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: Int, config: IHunter.() -> Unit) {
    if (this != null) {
        val hunter = WDService.imageService.with(context).load(image)
        config.invoke(hunter)
        hunter.into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: Uri, config: IHunter.() -> Unit) {
    if (this != null) {
        val hunter = WDService.imageService.with(context).load(image)
        config.invoke(hunter)
        hunter.into(this)
    }
}

fun <T : ImageView> T?.wdShowImage(image: File, config: IHunter.() -> Unit) {
    if (this != null) {
        val hunter = WDService.imageService.with(context).load(image)
        config.invoke(hunter)
        hunter.into(this)
    }
}
