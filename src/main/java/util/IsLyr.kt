package util

/** Layer and field names match ignoring case. */
fun String.isLyr(other: String): Boolean = equals(other, ignoreCase = true)
