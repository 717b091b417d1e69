package app.camera

/**
 * Shared string building steps: each appends its parts to the given builder (or joins two strings)
 * and returns the text.
 */
object StringBuilderUtil {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    @JvmStatic
    fun appendAll(builder: StringBuilder, value: String?, suffix: String?): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun join(builder: StringBuilder, value: String?, suffix: String?): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendValue(builder: StringBuilder, value: Int, suffix: Char): String =
        builder.append(value).append(suffix).toString()
}
