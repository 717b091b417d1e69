@file:JvmName("GeneralUtilsKt")
@file:JvmMultifileClass

package app.util

// Part of the GeneralUtilsKt facade that builds without the rest of GeneralUtilsKt.kt.

fun describeClass(kind: Int, klass: Class<*>, prefix: String, suffix: String): String {
    // Class.toString adds "class ". For example, (3, String::class.java, "<", ">") gives "<class
    // java.lang.String>3".
    return StringBuilder(prefix).append(klass).append(suffix).append(kind).toString()
}
