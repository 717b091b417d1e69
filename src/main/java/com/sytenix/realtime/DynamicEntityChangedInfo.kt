package com.sytenix.realtime

import com.sytenix.internal.jni.CoreDynamicEntityChangedInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Describes a change of a [DynamicEntity].
 */
public class DynamicEntityChangedInfo internal constructor(
    internal val coreDynamicEntityChangedInfo: CoreDynamicEntityChangedInfo
) {

    internal object Factory : WrappingFactory<CoreDynamicEntityChangedInfo, DynamicEntityChangedInfo>(
        ::DynamicEntityChangedInfo
    )

    /**
     * The first non-null conversion is kept. A null result is not stored, so it is read from the
     * core again on every access.
     */
    private var _purgedObservation: DynamicEntityObservation? = null

    /**
     * Indicates if the associated entity has been purged (removed) from the data source.
     */
    public val dynamicEntityPurged: Boolean
        get() = coreDynamicEntityChangedInfo.getDynamicEntityPurged()

    /**
     * The observation associated with the purged entity. Only relevant when
     * [dynamicEntityPurged] is `true`.
     */
    public val purgedObservation: DynamicEntityObservation?
        get() = _purgedObservation ?: DynamicEntityObservation.Factory.convertToPublic(
            coreDynamicEntityChangedInfo.getPurgedObservation()
        ).also { _purgedObservation = it }

    /**
     * Cached the same way as the purged observation. It is read from the core again while the
     * result is null.
     */
    private var _receivedObservation: DynamicEntityObservation? = null

    /**
     * The observation that has been received.
     *
     * Only relevant when [dynamicEntityPurged] is `false`.
     */
    public val receivedObservation: DynamicEntityObservation?
        get() = _receivedObservation ?: DynamicEntityObservation.Factory.convertToPublic(
            coreDynamicEntityChangedInfo.getReceivedObservation()
        ).also { _receivedObservation = it }

}
