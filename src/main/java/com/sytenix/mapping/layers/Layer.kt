package com.sytenix.mapping.layers

import com.sytenix.Loadable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreLayer
import com.sytenix.internal.jni.CoreVisibilityChangedCallbackListener
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.mapping.Item
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Represents functionality common to all types of layers.
 */
public sealed class Layer(
    internal val coreLayer: CoreLayer,
) : LayerContent by LayerContentImpl(coreLayer),
    Loadable by LoadableImplWithCore(coreLayer) {

    internal companion object {
        /**
         * The invalid id constant.
         */
        internal fun invalidId(): Int = CoreLayer.invalidId().toInt()
    }

    internal object Factory : LayerFactory()

    /**
     * Unbounded buffer: tryEmit never suspends or fails, so it can be called from the core
     * callback. With no replay, changes raised while nobody collects are lost.
     */
    private val _visibilityChanged: MutableSharedFlow<Boolean> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Emits an event when the visibility of a Layer changes.
     */
    public val visibilityChanged: SharedFlow<Boolean> =
        _visibilityChanged.asSharedFlow()

    private val visibilityChangedCallbackListener = CoreVisibilityChangedCallbackListener {
        _visibilityChanged.tryEmit(it)
    }

    /**
     * The attribution for the Layer.
     */
    public open val attribution: String get() = coreLayer.attribution

    /**
     * The description of the Layer.
     */
    public var description: String
        get() = coreLayer.description
        set(value) { coreLayer.description = value }

    /**
     * The full extent of the Layer. Will be null if there is no full extent.
     */
    internal var _fullExtent: Envelope? = null
    /**
     * Only a non-null result is effectively cached; a null extent is looked up again on every
     * read. The same holds for item and spatialReference.
     */
    public val fullExtent: Envelope? get() = _fullExtent ?: Envelope.Factory.convertToPublic(
        coreLayer.fullExtent
    ).also {
        _fullExtent = it
    }

    /**
     * The identifier unique to the layer.
     */
    public var id: String
        get() = coreLayer.id
        set(value) { coreLayer.id = value }

    /**
     * The Item with which this layer was created, or null if there is none.
     */
    internal var _item: Item? = null
    /**
     * A subclass may set _item up front, as KmlLayer does, so this returns that Item rather than a
     * new wrapper.
     */
    public val item: Item? get() = _item ?: Item.Factory.convertToPublic(
        coreLayer.item
    ).also {
        _item = it
    }

    /**
     * The maximum scale of the Layer. Null when the underlying value is not positive or is NaN.
     * Setting null, NaN or a negative value stores 0.0.
     */
    public var maxScale: Double?
        get() = if (coreLayer.maxScale.lte(0.0) || coreLayer.maxScale.isNaN()) null else coreLayer.maxScale
        set(value) {
            // For example, setting -5.0 or 0.0 stores 0.0, and the getter then reads null because
            // 0.0 is not positive.
            coreLayer.maxScale = if (value == null || value.isNaN() || value < 0) 0.0 else value
        }

    /**
     * The minimum scale of the Layer. Null when the underlying value is not positive or is NaN.
     * Setting null, NaN or a negative value stores 0.0.
     */
    public var minScale: Double?
        get() = if (coreLayer.minScale.lte(0.0) || coreLayer.minScale.isNaN()) null else coreLayer.minScale
        set(value) {
            // Same rule as maxScale: a non-positive or NaN value in the core reads back as null.
            coreLayer.minScale = if (value == null || value.isNaN() || value < 0) 0.0 else value
        }

    /**
     * The name of the Layer.
     */
    public override var name: String
        get() = coreLayer.name
        set(value) {
            coreLayer.name = value
        }

    /**
     * The layer object type.
     */
    internal val objectType: LayerType
        get() = LayerType.Factory.convertToPublic(coreLayer.objectType)

    /**
     * The opacity of the Layer.
     */
    public var opacity: Float
        get() = coreLayer.opacity
        set(value) {
            coreLayer.opacity = value
        }

    /**
     * The spatial reference of the Layer, or null if unspecified.
     */
    private var _spatialReference: SpatialReference? = null
    public val spatialReference: SpatialReference? get() = _spatialReference
        ?: SpatialReference.Factory.convertToPublic(
        coreLayer.spatialReference
    ).also {
        _spatialReference = it
    }

    /**
     * Specifies whether or not identify operations are enabled for the Layer.
     */
    public val isIdentifyEnabled: Boolean get() = coreLayer.isIdentifyEnabled

    /**
     * Must stay below the listener's declaration: initializers run in source order, so an earlier
     * init block would register a null listener.
     */
    init {
        coreLayer.setVisibilityChangedCallback(visibilityChangedCallbackListener)
    }

    /**
     * Checks for equality.
     */
    override fun equals(other: Any?): Boolean =
        (other != null) && (other is Layer) && (coreLayer == other.coreLayer)

    /**
     * Returns a hash code value for the Layer.
     */
    override fun hashCode(): Int = coreLayer.hash.toInt()

    /**
     * Returns a deep copy of this Layer.
     */
    public abstract fun clone(): Layer
}

/**
 * The internal [CoreElement] for this [Layer].
 */
internal val Layer.coreElementForLayer: CoreElement
    get() = CoreElement.fromLayer(coreLayer)
