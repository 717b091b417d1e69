package com.sytenix.mapping.kml

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import com.sytenix.internal.jni.CoreKMLTour
import com.sytenix.internal.jni.CoreTourStatusChangedCallbackCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A KML tour specifies timed camera views and audio playback along a path and can be controlled with a [KmlTourController].
 */
public class KmlTour internal constructor(
    internal val coreKmlTour: CoreKMLTour,
    addToCache: Boolean
) : KmlNode(
    coreKmlNode = coreKmlTour
) {

    /**
     * Seeded from the core's current status, so status has a value before any callback arrives.
     */
    private val _status: MutableStateFlow<KmlTourStatus> =
        MutableStateFlow(KmlTourStatus.Factory.convertToPublic(coreKmlTour.tourStatus))

    /** The status of the tour. */
    public val status: StateFlow<KmlTourStatus> = _status.asStateFlow()

    // Called when the status of the tour changes.
    private val tourStatusChangedCallbackListener = CoreTourStatusChangedCallbackCallbackListener {
        // Equal statuses are singletons, so StateFlow does not re-emit a repeated status.
        _status.value = KmlTourStatus.Factory.convertToPublic(it)
    }

    init {
        if (addToCache) {
            Factory.cache(coreKmlTour, this)
        }
        // Registered in init, which runs after the property initializers above. Moving it above
        // them would let the callback see uninitialized fields.
        coreKmlTour.setTourStatusChangedCallback(tourStatusChangedCallbackListener)
    }

    internal object Factory :
        WrapperCachingFactory<CoreKMLTour, KmlTour>(
            creator = ::KmlTour,
        )
    
}
