/*
 * Backs a Kotlin property with a SharedPreferences entry. getValue reads and setValue writes, both
 * under the given key or, when that is empty, the property's name. The file named by which is
 * opened lazily from the app context. The type of defaultValue picks the getter, and the type of
 * the written value picks the putter; only String, Long, Int, Float and Boolean are accepted.
 */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.qualator.framework.Framework
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * WDPreferenceUtils属性委托抽象类
 *
 * 注意：使用具象化实现类
 */
abstract class WDSharedStorageDelegate<T>(
        private val which: String = "default",
        private val key: String = "",
        private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    /**
     * Opened on the first read or write, not at construction.
     */
    private val prefs by lazy {
        WDPreferenceUtils.getSharedPreference(Framework.app(), which)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(findProperName(property))
    }

    private fun findProperName(property: KProperty<*>): String {
        return if (this.key.isEmpty()) {
            property.name
        } else {
            this.key
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(key: String): T {
        // Dispatch uses defaultValue, so a null default or one of another type throws
        // IllegalArgumentException on every read.
        return with(defaultValue) {
            val res = when (this) {
                is String -> prefs.getString(key, this)
                is Long -> prefs.getLong(key, this)
                is Int -> prefs.getInt(key, this)
                is Float -> prefs.getFloat(key, this)
                is Boolean -> prefs.getBoolean(key, this)
                else -> throw IllegalArgumentException("Unsupported type.")
            }

            res as T
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(findProperName(property), value)
    }

    private fun putPreference(key: String, value: T) {
        // The edit is applied only after the matching put; a null or unsupported value throws
        // first, so nothing is written.
        with(prefs.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException("Unsupported type.")
            }.apply()
        }
    }
}
