/*
 * Exposes a core item's description fields as properties that read and write straight through to
 * the core object, so nothing is stored here. Dates, envelope and image are converted on every
 * read, and the two string lists are wrapped in a new MutableListImpl on each access. Subclasses
 * supply updateItemProperties, and Factory picks the subclass wrapper by the core object's runtime
 * type.
 */
package com.sytenix.mapping

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreItem
import com.sytenix.internal.jni.CoreLocalItem
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.wrapping.ArcGISFactory
import com.sytenix.portal.LoadableImage
import java.time.Instant

/**
 * An item of a portal or a local item: the description fields they share.
 */
public abstract class Item internal constructor(internal val coreItem: CoreItem) {
    public var itemId: String
        get() = coreItem.itemId
        /**
         * Only code in this module can change the id; to other callers it is read-only.
         */
        internal set(value) { coreItem.itemId = value }

    public var title: String
        get() = coreItem.title
        set(value) { coreItem.title = value }

    public var snippet: String
        get() = coreItem.snippet
        set(value) { coreItem.snippet = value }

    public var description: String
        get() = coreItem.description
        set(value) { coreItem.description = value }

    public val name: String
        get() = coreItem.name

    public val tags: MutableList<String>
        get() = com.sytenix.internal.collections.MutableListImpl<String>(coreItem.tags)

    public val creationDate: Instant?
        get() = coreItem.created?.getInstant()

    public val modificationDate: Instant?
        get() = coreItem.modified?.getInstant()

    public var extent: Envelope?
        get() = Envelope.Factory.convertToPublic(coreItem.extent)
        set(value) { coreItem.extent = value?.coreEnvelope }

    public val typeKeywords: MutableList<String>
        get() = com.sytenix.internal.collections.MutableListImpl<String>(coreItem.typeKeywords)

    public var thumbnail: LoadableImage?
        get() = coreItem.thumbnail?.let { LoadableImage.Factory.convertToPublic(it) }
        set(value) { coreItem.thumbnail = value?.coreLoadableImage }

    /**
     * Sends the changed properties of this item to where it is stored.
     */
    public abstract suspend fun updateItemProperties(): Result<Unit>

    internal object Factory : ArcGISFactory<CoreItem, Item>() {
        // null gives null; a core item that is neither a portal item nor a local item throws
        // UnsupportedOperationException, naming its objectType.
        override fun convertToPublic(coreObject: CoreItem?): Item? = when (coreObject) {
            null -> null
            is CorePortalItem -> PortalItem.Factory.convertToPublic(coreObject)
            is CoreLocalItem -> LocalItem.Factory.convertToPublic(coreObject)
            else -> throw UnsupportedOperationException("Unsupported item type: ${coreObject.objectType}")
        }
    }
}
