@file:JvmName("GeneralUtilsKt")
@file:JvmMultifileClass

package app.util

// Part of the GeneralUtilsKt facade that builds without the rest of GeneralUtilsKt.kt.

fun checkNullObject(value: Any?) {
    // These checks throw when the value is present. They pass only for null.
    if (value != null) {
        throw ClassCastException()
    }
}
