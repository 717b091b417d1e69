package com.sytenix.realtime

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDynamicEntity
import com.sytenix.internal.jni.CoreDynamicEntityChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement

/**
 * An observed real-world entity.
 *
 * Each observed entity is represented by a unique [id].
 * As [DynamicEntityObservation] objects are received, the cached [geometry] and [attributes]
 * of the entity are reset, and the [dynamicEntityChangedEvent] is emitted by the DynamicEntity object.
 *
 * To see the recent observations of an entity, call [getObservations].
 */
public class DynamicEntity internal constructor(
    internal val coreDynamicEntity: CoreDynamicEntity,
    addToCache: Boolean
) : GeoElement {

    /**
     * When addToCache is false, the wrapper is built without being stored in the factory cache.
     */
    init {
        if (addToCache) {
            Factory.cache(coreDynamicEntity, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreDynamicEntity, DynamicEntity>(::DynamicEntity)

    /**
     * Attributes are converted from the core once and then reused until the change callback clears
     * them.
     */
    private var _attributes: MutableMap<String, Any?>? = null

    /**
     * A map of field names and associated values for the entity.
     */
    override val attributes: MutableMap<String, Any?>
        get() = _attributes ?: coreDynamicEntity.getAttributes().convertToPublic<String, Any?>().also {
            _attributes = it
        }

    /**
     * Same caching as attributes. Clearing it on change makes the next read convert the new core
     * geometry.
     */
    private var _geometry: Geometry? = null

    /**
     * The current geometry of the entity.
     */
    override val geometry: Geometry
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreDynamicEntity.getGeometry())!!.also {
            _geometry = it
        }

    /**
     * With Int.MAX_VALUE extra capacity, tryEmit from the core callback does not suspend or fail,
     * and DROP_OLDEST applies only once that capacity is full. There is no replay, so collectors
     * see only changes emitted after they subscribe.
     */
    private val _dynamicEntityChangedEvent = MutableSharedFlow<DynamicEntityChangedInfo>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns a [SharedFlow] which emits a [DynamicEntityChangedInfo] every time the [DynamicEntity] changes.
     */
    public val dynamicEntityChangedEvent: SharedFlow<DynamicEntityChangedInfo> =
        _dynamicEntityChangedEvent.asSharedFlow()

    // Clears the cached geometry and attributes and forwards the change info to the flow.
    private val dynamicEntityChangedEventCallbackListener =
        CoreDynamicEntityChangedCallbackListener {
            // The caches are cleared before emitting, so a collector that reads geometry or
            // attributes while handling the event gets the new values.
            _geometry = null
            _attributes = null
            // The !! expects the core to always pass change info. A null here throws inside the
            // callback.
            _dynamicEntityChangedEvent.tryEmit(DynamicEntityChangedInfo.Factory.convertToPublic(it)!!)
        }

    /**
     * The latest observation of this entity.
     */
    public val latestObservation: DynamicEntityObservation?
        get() = DynamicEntityObservation.Factory.convertToPublic(coreDynamicEntity.getLatestObservation())

    /**
     * The numeric identifier of this entity.
     */
    public val id: Long
        get() = coreDynamicEntity.getEntityId()

    /**
     * Retrieves a list of the most recent observations of this entity. The list may be empty
     * if no observations are available.
     *
     * @param maximumObservations the maximum number of items in the list
     * @return the most recent set of observations, up to and including the specified count
     */
    public fun getObservations(maximumObservations: Int): List<DynamicEntityObservation> =
        coreDynamicEntity.getObservations(maximumObservations).convertToPublic()

    /**
     * This is the last init block, so the flow and listener above are initialized before the core
     * can call back.
     */
    init {
        coreDynamicEntity.setDynamicEntityChangedEventCallback(
            dynamicEntityChangedEventCallbackListener
        )
    }

}

/**
 * The internal [CoreElement] for this [DynamicEntity].
 */
internal val DynamicEntity.coreElementForDynamicEntity: com.sytenix.internal.jni.CoreElement
    get() = com.sytenix.internal.jni.CoreElement.fromDynamicEntity(coreDynamicEntity)
