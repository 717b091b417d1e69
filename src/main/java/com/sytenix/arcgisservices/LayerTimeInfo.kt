/*
 * Wraps a native CoreLayerTimeInfo and exposes its time settings. Field names and the live-data
 * flag are read from the core object on every access. The interval, time extent and time reference
 * are converted to public wrappers on first access and then cached, so later reads return the same
 * instance. Factory builds a wrapper from an existing core object.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLayerTimeInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue

/**
 * Represents time information from a map service layer that is time enabled.
 * When created this object has information from the REST endpoint for a map or feature service.
 */
public class LayerTimeInfo(internal val coreLayerTimeInfo: CoreLayerTimeInfo) {
    /**
     * These three fields stay null until the matching getter runs for the first time. After that
     * the stored wrapper is returned and the core object is not read again for that property.
     */
    private var _interval: TimeValue? = null
    private var _timeExtent: TimeExtent? = null
    private var _timeReference: TimeReference? = null

    /**
     * Returns the name of the attribute storing the end time.
     */
    public val endTimeField: String
        get() = coreLayerTimeInfo.endTimeField

    /**
     * Returns whether the dataset has live data.
     */
    public val hasLiveData: Boolean
        get() = coreLayerTimeInfo.hasLiveData

    /**
     * The time interval at which the layer was sampled.
     */
    public val interval: TimeValue
        get() = _interval ?: TimeValue.Factory.convertToPublic(coreLayerTimeInfo.interval)!!.also { _interval = it }

    /**
     * Returns the name of the attribute storing the start time.
     */
    public val startTimeField: String
        get() = coreLayerTimeInfo.startTimeField

    /**
     * The time extent over which the layer contains data.
     */
    public val timeExtent: TimeExtent
        get() = _timeExtent ?: TimeExtent.Factory.convertToPublic(coreLayerTimeInfo.timeExtent)!!.also { _timeExtent = it }

    /**
     * The time reference of the data values on the map service layer.
     */
    public val timeReference: TimeReference
        get() = _timeReference ?: TimeReference.Factory.convertToPublic(coreLayerTimeInfo.timeReference)!!.also { _timeReference = it }

    /**
     * Returns the name of the attribute storing the track ID.
     */
    public val trackIdField: String
        get() = coreLayerTimeInfo.trackIdField

    /**
     * Builds a LayerTimeInfo around a core object that already exists, using the primary
     * constructor.
     */
    public object Factory: WrappingFactory<CoreLayerTimeInfo, LayerTimeInfo>(::LayerTimeInfo)
}
