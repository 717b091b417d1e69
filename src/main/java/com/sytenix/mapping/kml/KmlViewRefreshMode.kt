package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLViewRefreshMode

/**
 * When a KML link or icon is refreshed as the view changes.
 */
public sealed class KmlViewRefreshMode(internal val coreKmlViewRefreshMode: CoreKMLViewRefreshMode) {

    /** Never refreshed on view changes. */
    public object Never : KmlViewRefreshMode(CoreKMLViewRefreshMode.NEVER)

    /** Refreshed when its region comes into view. */
    public object OnRegion : KmlViewRefreshMode(CoreKMLViewRefreshMode.ONREGION)

    /** Refreshed only when asked to. */
    public object OnRequest : KmlViewRefreshMode(CoreKMLViewRefreshMode.ONREQUEST)

    /** Refreshed a set time after the view stops moving. */
    public object OnStop : KmlViewRefreshMode(CoreKMLViewRefreshMode.ONSTOP)

    internal object Factory {
        fun convertToPublic(coreKmlViewRefreshMode: CoreKMLViewRefreshMode): KmlViewRefreshMode =
            when (coreKmlViewRefreshMode) {
                CoreKMLViewRefreshMode.NEVER -> Never
                CoreKMLViewRefreshMode.ONREGION -> OnRegion
                CoreKMLViewRefreshMode.ONREQUEST -> OnRequest
                CoreKMLViewRefreshMode.ONSTOP -> OnStop
            }
    }
}
