package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceType

/**
 * The kind of service a layer's data comes from.
 */
public sealed class ServiceType(internal val coreServiceType: CoreServiceType) {

    /**
     * A feature service.
     */
    public object FeatureService : ServiceType(CoreServiceType.FEATURESERVICE)

    /**
     * A map service.
     */
    public object MapService : ServiceType(CoreServiceType.MAPSERVICE)

    /**
     * An unknown service type.
     */
    public object Unknown : ServiceType(CoreServiceType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreServiceType: CoreServiceType): ServiceType {
            return when (coreServiceType) {
                CoreServiceType.FEATURESERVICE -> FeatureService
                CoreServiceType.MAPSERVICE -> MapService
                CoreServiceType.UNKNOWN -> Unknown
            }
        }
    }
}
