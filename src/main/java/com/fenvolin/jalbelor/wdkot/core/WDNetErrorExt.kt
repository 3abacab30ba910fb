/*
 * Picks a user-facing message from a request error, preferring its description, then errorMsg,
 * then the given default.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * 基础网络库IRequestError扩展函数
 */
fun IRequestError?.wdSmartMessage(default: String = "网络似乎存在问题，请检查后重试"): String {
    if (this == null) {
        return default
    }

    val description = description
    val errorMsg = errorMsg
    return when {
        // Two fixed generic descriptions are skipped, so errorMsg can be shown instead.
        !description.isNullOrEmpty() && (description != "系统开小差，请稍后再试" && description != "网络不太顺畅，请稍后再试") -> {
            description
        }
        !errorMsg.isNullOrEmpty() -> errorMsg
        else -> default
    }
}
