package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFieldsPopupElement
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [PopupElement] containing a list of [PopupField].
 *
 */
public class FieldsPopupElement internal constructor(internal val coreFieldsPopupElement: CoreFieldsPopupElement) :
    PopupElement(coreFieldsPopupElement) {
    /**
     * A [PopupElement] containing a list of [PopupField].
     *
     * @param fields A list of [PopupField] objects that hold information about fields in a popup element.
     */
    public constructor(fields: Iterable<PopupField> = emptyList()) : this(CoreFieldsPopupElement(
        fields.createCoreArray(CoreElementType.POPUPFIELD)
    ))

    /**
     * The list of fields to be shown in the [PopupView].
     */
    private lateinit var _fields: MutableListImpl<PopupField>

    /**
     * The list of fields to be shown in the [PopupView].
     */
    public val fields: List<PopupField>
        get() {
            // The core list is converted on first read only, and every later read returns the same
            // list instance.
            if (!::_fields.isInitialized) {
                // This list is kept for the life of the element, unlike formattedValues and
                // labels, which are converted again on each read.
                _fields = coreFieldsPopupElement.fields.convertToPublic()
            }
            return _fields
        }

    /**
     * A list of formatted values for all fields.
     */
    public val formattedValues: List<String>
        get() = coreFieldsPopupElement.formattedValues.convertToPublic()

    /**
     * A list of field labels for all fields.
     */
    public val labels: List<String>
        get() = coreFieldsPopupElement.labels.convertToPublic()

    /**
     * The description for the content that can be viewed in a [PopupView].
     */
    public var description: String
        get() = coreFieldsPopupElement.description
        set(value) {
            coreFieldsPopupElement.description = value
        }

    /**
     * The title of the content that can be viewed in a [PopupView].
     */
    public var title: String
        get() = coreFieldsPopupElement.title
        set(value) {
            coreFieldsPopupElement.title = value
        }

    /**
     * Lets core elements be wrapped as FieldsPopupElement through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreFieldsPopupElement, FieldsPopupElement>(::FieldsPopupElement)
}
