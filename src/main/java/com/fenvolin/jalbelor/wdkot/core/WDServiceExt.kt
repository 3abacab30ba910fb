package com.fenvolin.jalbelor.wdkot.core

/**
 * 外部服务管理扩展常量定义
 */

/**
 * 图片加载服务 service id
 */
private const val WD_SERVICE_IMAGE = "image_service"

/**
 * Boostbus通信服务 service id
 */
private const val WD_SERVICE_BOOSTBUS = "boostbus_service"

/**
 * 页面咨询服务 service id
 */
private const val WD_SERVICE_PAGE = "page_service"

/**
 * These are further ids in the same form as the literals WDService passes to Framework.service.
 */
private const val WD_SERVICE_IM = "im_service"

private const val WD_SERVICE_SHARE = "share_service"

private const val WD_SERVICE_UNITACCOUNT = "unitAccount_service"
