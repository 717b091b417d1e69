package com.sytenix.data

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreChangedCallbackListener
import com.sytenix.internal.jni.CoreFeature
import com.sytenix.internal.jni.CoreFeatureChangeType
import com.sytenix.mapping.GeoElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.io.Closeable

/**
 * Represents a geographic feature with geometry and attributes.
 *
 * @param coreFeature The [CoreFeature] object to wrap
 * @param addToCache Whether to add the [coreFeature] to the cache
 */
public open class Feature internal constructor(internal val coreFeature: CoreFeature, addToCache: Boolean) : Closeable, GeoElement {

    /**
     * The attributes (properties) associated with the feature, created from the [coreFeature] on first access.
     */
    public override val attributes: MutableMap<String, Any?>
        get() {
            // The map is built once and kept. Later core changes only clear its cache and never
            // replace it, so earlier references stay the same instance. The check also avoids
            // reading the lateinit before it is set.
            if (!::_attributes.isInitialized) {
                _attributes = MutableDictionaryImpl(coreFeature.attributes)
            }
            return _attributes
        }

    /**
     * The feature table associated with the feature.
     */
    public val featureTable: FeatureTable? get() = FeatureTable.Factory.convertToPublic(coreFeature.featureTable)

    private var _geometry: Geometry? = null

    /**
     * The geometry of the feature, read from the [coreFeature] on first access and cached afterwards.
     * Setting it also updates the [coreFeature].
     */
    public override var geometry: Geometry?
        get() {
            // A null core geometry is not cached, so it is read from the core again on every
            // access.
            if (_geometry == null) _geometry = Geometry.Factory.convertToPublic(coreFeature.geometry)
            return _geometry
        }
        set(value) {
            _geometry = value
            coreFeature.geometry = value?.coreGeometry
        }

    internal val objectType: FeatureObjectType
        get() = FeatureObjectType.Factory.convertToPublic(coreFeature.objectType)

    internal val isAddedToTable: Boolean get() = coreFeature.isAddedToTable

    /**
     * The buffer is unbounded and overflow drops instead of suspending, so tryEmit from the core
     * callback never blocks. Changes with no active collector are lost.
     */
    private val _geometryOrAttributesChanged: MutableSharedFlow<FeatureChangeType> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * [SharedFlow] that emits a [FeatureChangeType] whenever the [attributes] or [geometry] change in the
     * underlying [coreFeature]. Nothing is replayed to new collectors.
     */
    internal val geometryOrAttributesChanged: SharedFlow<FeatureChangeType> =
        _geometryOrAttributesChanged.asSharedFlow()

    /**
     * The cached attributes (properties) associated with the feature.
     */
    private lateinit var _attributes: MutableDictionaryImpl<String, Any?>

    init {
        if (addToCache) {
            Factory.cache(coreFeature, this)
        }
    }

    // Drops cached values on a core change and forwards the change to the flow.
    private val geometryOrAttributesChangedCallbackListener = CoreChangedCallbackListener {
        // Caches are cleared before the change is emitted, so collectors that read geometry or
        // attributes get fresh values.
        when (it) {
            CoreFeatureChangeType.ATTRIBUTES -> invalidateAttributes()

            CoreFeatureChangeType.ATTRIBUTESANDGEOMETRY -> invalidateGeometryAndAttributes()

            // Only the geometry is dropped. The attributes cache is kept.
            CoreFeatureChangeType.GEOMETRY -> _geometry = null
        }
        // A null change type throws here, after no cache was cleared.
        _geometryOrAttributesChanged.tryEmit(FeatureChangeType.Factory.convertToPublic(it!!))
    }

    /**
     * This must follow the listener's declaration, because initializers run in order and the
     * listener would still be null if registered earlier.
     */
    init {
        coreFeature.setGeometryOrAttributesChangedCallback(geometryOrAttributesChangedCallbackListener)
    }

    /**
     * Clears any cached values backed by the [coreFeature] for [attributes].
     */
    private fun invalidateAttributes() {
        // The map is only created on first access, so there is nothing to clear before that.
        if (::_attributes.isInitialized) {
            _attributes.clearCache()
        }
    }

    /**
     * Clears any cached values backed by the [coreFeature] for [geometry] and [attributes].
     */
    private fun invalidateGeometryAndAttributes() {
        _geometry = null
        invalidateAttributes()
    }

    /**
     * A [Feature] factory that's used internally.
     */
    public object Factory : FeatureFactory()

    /**
     * Refreshes the feature from the [coreFeature].
     *
     * @return the result reported by the [coreFeature]
     */
    public fun refresh(): Boolean = coreFeature.refresh()

    /**
     * This method releases the class instance.
     */
    override fun close() {
        coreFeature.close()
    }
}

/**
 * The internal [CoreElement] for this [Feature].
 */
internal val Feature.coreElementForFeature: CoreElement
    get() = CoreElement.fromFeature(coreFeature)
