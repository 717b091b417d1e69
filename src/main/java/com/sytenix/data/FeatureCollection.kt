package com.sytenix.data

import android.graphics.drawable.BitmapDrawable
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureCollection
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.runIfEditingAllowed
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.Item
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.LoadableImage
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalFolder
import com.sytenix.portal.PortalItemContentParameters
import com.sytenix.portal.PortalItemType

/**
 * A collection of feature collection tables.
 */
public class FeatureCollection internal constructor(
    /**
     * The corresponding core instance of the [FeatureCollection].
     */
    internal val coreFeatureCollection: CoreFeatureCollection
) : JsonSerializable by JsonSerializableImpl(coreFeatureCollection),
    Loadable by LoadableImplWithCore(coreFeatureCollection) {

    public constructor() : this(CoreFeatureCollection())

    public constructor(item: Item) : this(CoreFeatureCollection(item.coreItem)) {
        // Keep the caller's wrapper so the item getter returns this same instance instead of
        // converting the core item again.
        _item = item
    }

    public constructor(featureCollectionTables: Iterable<FeatureCollectionTable>) : this(
        CoreFeatureCollection(
            featureCollectionTables.createCoreVector(CoreElementType.FEATURECOLLECTIONTABLE)
        )
    )

    /**
     * Wraps an existing core instance in a new public object.
     */
    public object Factory : WrappingFactory<CoreFeatureCollection, FeatureCollection>({
        FeatureCollection(
            it
        )
    })

    private lateinit var _tables: MutableListImpl<FeatureCollectionTable>

    private var _item: Item? = null

    /**
     * Underlying item for the feature collection, for example a PortalItem for items hosted on the portal.
     */
    public var item: Item?
        get() = _item ?: (Item.Factory.convertToPublic(coreFeatureCollection.item).also {
            // Cache the converted wrapper so later reads return the same object.
            _item = it
        })
        set(value) {
            // Update both the cached wrapper and the core item so the two stay in step; null
            // clears both.
            _item = value
            coreFeatureCollection.item = value?.coreItem
        }

    /**
     * A collection of [FeatureCollectionTable] components in the feature collection.
     */
    public val tables: List<FeatureCollectionTable>
        get() {
            // Wrap the core tables once; later reads return the same list instance.
            if (!::_tables.isInitialized) {
                _tables = coreFeatureCollection.tables.convertToPublic()
            }
            return _tables
        }

    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>

    /**
     * A map of JSON values that were not recognized when the feature collection was read from JSON.
     */
    internal val unknownJson: Map<String, Any?>
        get() {
            if (!::_unknownJson.isInitialized) {
                _unknownJson = MutableDictionaryImpl(coreFeatureCollection.unknownJSON)
            }
            return _unknownJson
        }

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>

    /**
     * Returns a map of JSON features the client doesn't support.
     */
    internal val unsupportedJson: Map<String, Any?>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = MutableDictionaryImpl(coreFeatureCollection.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /**
     * Asynchronously saves the current state of all data in a feature collection, including any edits made,
     * to its underlying item.
     */
    public suspend fun save(): Result<Unit> =
        ArcGISEnvironment.license.runIfEditingAllowed {
            checkNotNull(item) { "This FeatureCollection.item property must not be null." }
            // Only a PortalItem can be updated in place, so other item types are rejected before
            // any loading happens.
            check(item is PortalItem) {
                "This FeatureCollection.item property must be of type PortalItem."
            }
            // The feature collection must be loaded before its item can be updated.
            if (loadStatus.value != LoadStatus.Loaded) load().getOrThrow()
            (item as PortalItem?
                ?: throw IllegalStateException("This FeatureCollection.item property must not be null."))
                .updateItemProperties().getOrThrow()
        }

    /**
     * Asynchronously saves the current state of all data in a feature collection to a new item
     * in the provided portal.
     *
     * @param portal must be an authenticated portal
     * @param folder folder in the portal where the item will be stored
     * @param title  title for the portal item
     * @param description  description of the portal item
     * @param tags tags to apply to the portal item
     * @param thumbnail optional thumbnail to add to the portal item
     *
     * @throws IllegalStateException if the portal is anonymous.
     */
    public suspend fun saveAs(
        portal: Portal,
        folder: PortalFolder,
        title: String,
        description: String,
        tags: Iterable<String>,
        thumbnail: BitmapDrawable?
    ): Result<Unit> =
        ArcGISEnvironment.license.runIfEditingAllowed {
            // An empty title is rejected before the collection or portal is loaded.
            require(title.isNotEmpty()) { "Title argument must not be empty." }
            // We need to ensure the FC is in a loaded state to save it.
            if (loadStatus.value != LoadStatus.Loaded) load().getOrThrow()
            // We need to await the portal's load status to determine if it's non-null user.
            if (portal.loadStatus.value != LoadStatus.Loaded) portal.load().getOrThrow()
            // The portal user is only known once the portal is loaded; an anonymous portal has
            // none and cannot own the new item.
            checkNotNull(portal.user) {
                "FeatureCollection cannot be saved to a portal that is loaded anonymously"
            }
            val portalItem = PortalItem(portal, PortalItemType.FeatureCollection).apply {
                this@apply.title = title
                this@apply.description = description
                this@apply.tags.addAll(tags)
                this@apply.thumbnail = thumbnail?.let { LoadableImage.createWithImage(it) }
            }
            // Serialized after loading, so the JSON reflects the loaded collection, including its
            // edits.
            val itemParams = PortalItemContentParameters.json(toJson())
            // Re-read and checked again because the earlier check does not smart-cast the property
            // read.
            val user = portal.user
                ?: throw IllegalStateException("FeatureCollection cannot be saved to a portal that is loaded anonymously")
            val addResult = user.addPortalItem(portalItem, itemParams, folder)
            // The item is assigned after the add result is checked, so it refers to the new
            // portal item only when adding it succeeded.
            addResult.getOrThrow()
            item = portalItem
        }

    public companion object {

        /**
         * Creates a new feature collection from the provided [json].
         */
        public fun fromJsonOrNull(json: String): FeatureCollection? =
            runCatching {
                // Any parse failure yields null, so callers cannot tell invalid JSON apart from
                // other errors.
                Factory.convertToPublic(CoreFeatureCollection.fromJSON(json))
            }.getOrNull()
    }
}
