package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreNoDataTileBehavior

/**
 * How a tiled layer shows a tile that has no data.
 */
public sealed class NoDataTileBehavior(internal val coreNoDataTileBehavior: CoreNoDataTileBehavior) {

    /**
     * The tile is left blank.
     */
    public object Blank : NoDataTileBehavior(CoreNoDataTileBehavior.BLANK)

    /**
     * The no data tile is shown.
     */
    public object Show : NoDataTileBehavior(CoreNoDataTileBehavior.SHOW)

    /**
     * A tile of a lower level is scaled up in its place.
     */
    public object UpSample : NoDataTileBehavior(CoreNoDataTileBehavior.UPSAMPLE)

    internal object Factory {
        fun convertToPublic(coreNoDataTileBehavior: CoreNoDataTileBehavior): NoDataTileBehavior {
            return when (coreNoDataTileBehavior) {
                CoreNoDataTileBehavior.BLANK -> Blank
                CoreNoDataTileBehavior.SHOW -> Show
                CoreNoDataTileBehavior.UPSAMPLE -> UpSample
            }
        }
    }
}
