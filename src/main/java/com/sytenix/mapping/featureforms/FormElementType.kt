/*
 * Internal set of form element kinds as singleton objects, each holding its core constant, plus a
 * factory that maps the core enum back to those objects.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormElementType

/**
 * The kind of a form element.
 */
internal sealed class FormElementType private constructor(internal val coreFormElementType: CoreFormElementType) {

    public object Unsupported : FormElementType(CoreFormElementType.UNSUPPORTEDFORMELEMENT)

    public object Field : FormElementType(CoreFormElementType.FIELDFORMELEMENT)

    public object Group : FormElementType(CoreFormElementType.GROUPFORMELEMENT)

    public object Attachments : FormElementType(CoreFormElementType.ATTACHMENTSFORMELEMENT)

    public object Text : FormElementType(CoreFormElementType.TEXTFORMELEMENT)

    internal object Factory {
        /**
         * Each object above has one branch, for example GROUPFORMELEMENT gives Group; a core value
         * missing here throws IllegalArgumentException, so a new core kind needs both an object
         * and a branch.
         */
        fun convertToPublic(coreFormElementType: CoreFormElementType): FormElementType =
            when (coreFormElementType) {
                CoreFormElementType.UNSUPPORTEDFORMELEMENT -> Unsupported
                CoreFormElementType.FIELDFORMELEMENT -> Field
                CoreFormElementType.GROUPFORMELEMENT -> Group
                CoreFormElementType.ATTACHMENTSFORMELEMENT -> Attachments
                CoreFormElementType.TEXTFORMELEMENT -> Text
                else -> throw IllegalArgumentException("Could not convert internal CoreFormElementType enum value to public type.")
            }
    }
}
