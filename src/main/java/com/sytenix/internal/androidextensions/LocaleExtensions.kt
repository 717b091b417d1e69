package com.sytenix.internal.androidextensions

import java.util.Locale

/**
 * The culture code of this locale as the portal takes it, e.g. "en-US", with the current ISO
 * language codes ("he", "id", "yi") where Java still keeps the old ones ("iw", "in", "ji").
 */
internal fun Locale.determineCultureWithNewIso(): String {
    val language = when (language) {
        "iw" -> "he"
        "in" -> "id"
        "ji" -> "yi"
        else -> language
    }
    return if (country.isEmpty()) language else "$language-$country"
}
