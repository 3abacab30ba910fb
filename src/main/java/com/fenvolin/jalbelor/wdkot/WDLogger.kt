package com.fenvolin.jalbelor.wdkot

import com.fenvolin.lib.log.Logger

/**
 * 定义一个包装类，用于给 log 事件添加一个 module name
 */
data class WDLogger(val moduleName: String, internal val logger: Logger)
