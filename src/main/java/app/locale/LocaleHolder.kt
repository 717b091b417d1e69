/*
 * Wraps a Locale whose equality, hash and text form all come from its language tag. Two locales
 * producing the same tag are equal.
 */
package app.locale

import java.util.Locale

class LocaleHolder(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleHolder) return false
        if (this === other) return true
        return this.locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return this.locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return this.locale.toLanguageTag()
    }
}
