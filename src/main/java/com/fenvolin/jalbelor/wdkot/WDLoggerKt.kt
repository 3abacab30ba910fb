/*
 * Keeps one WDLogger per module name in a shared map, each wrapping a Logger from LoggerFactory.
 * getWDLoggerByModuleName builds and stores a WDLogger through wdLog only when the module has no
 * entry yet. The level methods forward text unchanged, while the u-suffixed ones pass the module
 * name along with the event.
 */
@file:JvmName("WDLoggerKt")

package com.fenvolin.jalbelor.wdkot

import com.fenvolin.lib.log.Logger
import com.fenvolin.lib.log.LoggerFactory

/**
 * 内部依赖一个 Map，用于存取对象实例对应的 WDLogger 对象
 * <moduleName, logger>
 */
val loggerModuleMap = mutableMapOf<String, WDLogger>()

/**
 * 定义一个复写 tag 参数的方法
 *
 * @param tag 用于打印的 tag
 * @param moduleName 用于打点的模块名
 */
fun Any.getWDLoggerByModuleName(tag: String = "WDLogger", moduleName: String = tag): WDLogger {
    // The cache key is the module name alone, so a later call with the same module but another tag
    // returns the logger built with the first tag.
    var logger = loggerModuleMap[moduleName]
    if (logger == null) {
        logger = WDLogger(moduleName, this.wdLog(tag))
        loggerModuleMap[moduleName] = logger
    }
    return logger
}

/**
 * 定义一个扩展方法用于获取 logger 对象，tag 为空时取对象对应类名为 Tag
 */
fun Any.wdLog(tag: String = "WDLogger"): Logger {
    // An empty tag falls back to the receiver's simple class name, so "" on a Foo instance logs
    // under "Foo".
    val tagStr =
        if (tag.isEmpty()) {
            this.javaClass.simpleName
        } else {
            tag
        }
    return LoggerFactory.getLogger(tagStr)
}

fun WDLogger.v(s: String) {
    this.logger.v(s)
}

fun WDLogger.d(s: String) {
    this.logger.d(s)
}

fun WDLogger.i(s: String) {
    this.logger.i(s)
}

fun WDLogger.w(s: String) {
    this.logger.w(s)
}

fun WDLogger.e(s: String) {
    this.logger.e(s)
}

fun WDLogger.du(event: String, vararg params: Any) {
    this.logger.du(this.moduleName, event, params)
}

fun WDLogger.iu(event: String, vararg params: Any) {
    this.logger.iu(this.moduleName, event, params)
}

fun WDLogger.wu(event: String, vararg params: Any) {
    this.logger.wu(this.moduleName, event, params)
}

fun WDLogger.eu(event: String, params: Any) {
    this.logger.eu(this.moduleName, event, params)
}

fun WDLogger.eu(event: String, throwable: Throwable? = null, params: Any) {
    this.logger.eu(this.moduleName, event, throwable, params)
}
