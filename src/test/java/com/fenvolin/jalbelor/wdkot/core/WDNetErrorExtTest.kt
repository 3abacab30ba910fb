/*
 * Tests wdSmartMessage: it gives the error's description, else its errorMsg, else a default
 * message. error builds an IRequestError in which only description and errorMsg vary, and every
 * other field is zero or null.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.network.api.IRequestError
import org.junit.Assert.assertEquals
import org.junit.Test

class WDNetErrorExtTest {

    private fun error(description: String?, errorMsg: String?) = object : IRequestError {
        override fun getSubCode() = 0
        override fun getHttpErrorCode() = 0
        override fun getResult() = null
        override fun getDescription() = description
        override fun getApiErrorCode() = 0
        override fun getALLResult() = null
        override fun getErrorMsg() = errorMsg
        override fun isApiError() = false
    }

    @Test
    fun theDescriptionElseTheErrorMessageElseTheDefault() {
        assertEquals("sold out", error("sold out", "E1").wdSmartMessage())
        // An empty description is passed over in favour of errorMsg.
        assertEquals("E1", error("", "E1").wdSmartMessage())
        // These two fixed descriptions are also passed over, so errorMsg is shown in their place.
        assertEquals("E1", error("系统开小差，请稍后再试", "E1").wdSmartMessage())
        assertEquals("E1", error("网络不太顺畅，请稍后再试", "E1").wdSmartMessage())
        // With both fields null, the default passed by the caller is used.
        assertEquals("retry", error(null, null).wdSmartMessage("retry"))
        // A null error gives the built-in default text.
        assertEquals("网络似乎存在问题，请检查后重试", (null as IRequestError?).wdSmartMessage())
    }
}
