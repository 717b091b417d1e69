/*
 * Maps the three levels of directions support on a network data source onto singleton objects,
 * each carrying the matching core enum value. Public code reads `coreNetworkDirectionsSupport`
 * when handing a level to the core, and `Factory` turns a core value back into the shared
 * singleton.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreNetworkDirectionsSupport

/**
 * The various levels of support for directions on a network data source.
 */
public sealed class NetworkDirectionsSupport(
    internal val coreNetworkDirectionsSupport: CoreNetworkDirectionsSupport
) {
    /**
     * The [NetworkDataSource] supports directions.
     */
    public object Supported : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.SUPPORTED)

    /**
     * The [NetworkDataSource] does not support directions.
     */
    public object Unsupported : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.UNSUPPORTED)

    /**
     * The [NetworkDataSource] may or may not support directions; the support is unknown.
     */
    public object Unknown : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.UNKNOWN)

    internal object Factory {
        /**
         * Maps each core value to its singleton, so the same object comes back every time; for
         * example, SUPPORTED always yields `Supported`. Any other core value throws
         * IllegalArgumentException rather than returning null.
         */
        internal fun convertToPublic(
            coreNetworkDirectionsSupport: CoreNetworkDirectionsSupport
        ): NetworkDirectionsSupport =
            when (coreNetworkDirectionsSupport) {
                CoreNetworkDirectionsSupport.UNKNOWN -> Unknown
                CoreNetworkDirectionsSupport.UNSUPPORTED -> Unsupported
                CoreNetworkDirectionsSupport.SUPPORTED -> Supported
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreNetworkDirectionsSupport enum value to " +
                            "public type."
                )
            }
    }
}
