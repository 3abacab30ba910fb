/*
 * Application entry that, after the base initialization, hands the framework's application object
 * to KotConfig and then to MainScope.
 */
package com.fenvolin.jalbelor.wdkot

import com.fenvolin.kotlib.KotConfig
import com.fenvolin.jalbelor.wdkot.scope.MainScope
import com.qualator.framework.Framework
import com.qualator.framework.bundle.BundleApplication

class WdkotApp : BundleApplication() {

    override fun onCreateWhenInit() {
        super.onCreateWhenInit()
        Framework.app().also {
            KotConfig.init(it)
            MainScope.setUp(Framework.app())
        }
    }

}
