/*
 * Holds private preference file names for account, shop management, push and location storage,
 * plus a default one.
 */
package com.fenvolin.jalbelor.wdkot.core

/**
 * Differs from the delegate's own default which value.
 */
private const val WHICH_DEFAULT = "qualator"

/**
 * 登录账号
 */
private const val WHICH_ACCOUNT = "com.fenvolin.jalbelor.lib.account"

/**
 * 门店管理
 */
private const val WHICH_SHOPMANAGEMENT = "com.fenvolin.jalbelor.shop.management"

/**
 * 推送
 */
private const val WHICH_PUSH = "com.fenvolin.jalbelor.lib.push"

/**
 * 定位
 */
private const val WHICH_LOCATION = "com.fenvolin.jalbelor.lib.location"
