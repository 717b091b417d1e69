/*
 * Case helpers that treat only ASCII letters as cased. capitalize upper-cases only a leading a–z,
 * so "éa" is unchanged. toLowerAscii lowers only A–Z and copies every other character as it is.
 */
package app.util3

public fun String.capitalize(): String {
    return when {
        isEmpty() -> this
        this[0] !in 'a'..'z' -> this
        else -> StringBuilder(length)
            .append(
                Character
                    .toUpperCase(
                        this[0],
                    ),
            )
            .append(this, 1, length)
            .toString()
    }
}

/**
 * Throws StringIndexOutOfBoundsException when i is outside s.
 */
public fun isUpperCaseAt(i: Int, s: String): Boolean {
    return (s[i] in 'A'..'Z')
}

public fun String.toLowerAscii(): String {
    val builder = StringBuilder(length)
    for (i in 0 until length) {
        var charAt = this[i]
        if (charAt in 'A'..'Z') {
            charAt = Character.toLowerCase(charAt)
        }
        builder.append(charAt)
    }
    return builder.toString()
}
