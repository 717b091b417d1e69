package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMediaPopupElement
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [PopupElement] containing a list of [PopupMedia] objects.
 *
 */
public class MediaPopupElement internal constructor(internal val coreMediaPopupElement: CoreMediaPopupElement) :
    PopupElement(coreMediaPopupElement) {
    /**
     * A [PopupElement] containing a list of [PopupMedia] objects.
     *
     * @param media List of [PopupMedia] objects.
     */
    public constructor(media: Iterable<PopupMedia> = emptyList()) : this(CoreMediaPopupElement(
        media.createCoreArray(CoreElementType.POPUPMEDIA)
    ))

    /**
     * The list of [PopupMedia] to be shown in the [PopupView].
     */
    private lateinit var _media: MutableListImpl<PopupMedia>

    /**
     * The list of [PopupMedia] to be shown in the [PopupView].
     */
    public val media: List<PopupMedia>
        get() {
            // The list is converted lazily on first read and then reused, so repeated reads return
            // the same list instance.
            if (!::_media.isInitialized) {
                // Converted once from the core media collection, whereas description and title are
                // read from the core on every access.
                _media = coreMediaPopupElement.media.convertToPublic()
            }
            return _media
        }

    /**
     * The description for the content that can be viewed in a PopupView.
     */
    public var description: String
        get() = coreMediaPopupElement.description
        set(value) {
            coreMediaPopupElement.description = value
        }

    /**
     * The title of the content that can be viewed in a [PopupView].
     */
    public var title: String
        get() = coreMediaPopupElement.title
        set(value) {
            coreMediaPopupElement.title = value
        }

    /**
     * Lets core elements be wrapped as MediaPopupElement through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreMediaPopupElement, MediaPopupElement>(::MediaPopupElement)
}
