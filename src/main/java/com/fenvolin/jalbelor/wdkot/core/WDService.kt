/*
 * Resolves the image, boostbus and page services from Framework by string id, each lazily on first
 * access and cast to its interface. It also offers helpers that recast imageService to a
 * caller-chosen ILocalService type.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.fenvolin.jalbelor.image.api.IImageService
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService

/**
 * 外部服务管理
 */
object WDService {

    /**
     * 图片加载服务
     */
    @JvmStatic
    val imageService: IImageService by lazy { Framework.service("image_service") as IImageService }

    /**
     * Boostbus通信服务
     */
    @JvmStatic
    val boostbusService: IBoostbusService by lazy { Framework.service("boostbus_service") as IBoostbusService }

    /**
     * 持有PageId咨询服务
     */
    @JvmStatic
    val pageService: IPageService by lazy { Framework.service("page_service") as IPageService }

    /**
     * 泛型方法，将imageService强制转化为泛型对应的类型，
     * 类型不兼容时不抛出异常，直接返回null
     *
     * 工作原理为reified表示后面跟随真实类型，而inline可以
     * 使其在编译的时候可以拿到真实类型的信息，从而实现了
     * 泛型的切入
     *
     *      错误用例：
     *      val imageService = WDService.imageService.asLocalServiceOrNull<IPlan>()
     *      imageService?.doSomething()
     */
    inline fun <reified T : ILocalService> Any.asLocalServiceOrNull(): T? {
        // Because T is reified, the cast is checked at runtime; a failed cast throws, is caught
        // here, and yields null.
        return try {
            imageService as T
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 泛型方法，将imageService强制转化为泛型对应的类型，
     * 类型不兼容时抛出异常
     */
    inline fun <reified T : ILocalService> asLocalServiceOrThrow(): T {
        // An incompatible T makes this throw ClassCastException at the call site.
        return imageService as T
    }
}
