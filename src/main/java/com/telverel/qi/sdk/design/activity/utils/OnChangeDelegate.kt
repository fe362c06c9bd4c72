package com.telverel.qi.sdk.design.activity.utils

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Builds an [ObservableProperty] delegate, invoking the [onChange] method every time the value is changed to a value
 * different from the previous one.
 * @param initialValue the initial value of the property.
 * @param onChange the callback to trigger.
 */
internal fun <T> onChange(initialValue: T, onChange: (newValue: T) -> Unit): ReadWriteProperty<Any?, T> {
    return object : ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            // Values are compared with equals, so assigning an equal value, or null over null, is
            // stored but triggers no callback.
            if (oldValue != newValue) {
                onChange(newValue)
            }
        }
    }
}
