package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormTextFormat

/**
 * The format of the text of an [TextFormElement].
 */
sealed class FormTextFormat(internal val coreFormTextFormat: CoreFormTextFormat) {
    /**
     * The text should be rendered as plain text.
     */
    data object PlainText : FormTextFormat(CoreFormTextFormat.PLAINTEXT)

    /**
     * The text should be rendered as markdown text.
     */
    data object Markdown : FormTextFormat(CoreFormTextFormat.MARKDOWN)

    object Factory {

        /**
         * Only PLAINTEXT and MARKDOWN convert; any other core format throws
         * IllegalArgumentException. The results are singletons, so equality and identity agree.
         */
        fun convertToPublic(coreFormTextFormat: CoreFormTextFormat): FormTextFormat =
            when (coreFormTextFormat) {
                CoreFormTextFormat.PLAINTEXT -> PlainText
                CoreFormTextFormat.MARKDOWN -> Markdown
                else -> throw IllegalArgumentException("Could not convert internal CoreFormTextFormat enum value to public type.")
            }
    }
}
