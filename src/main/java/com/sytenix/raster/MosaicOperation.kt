package com.sytenix.raster

import com.sytenix.internal.jni.CoreMosaicOperation

/**
 * How overlapping cells of a mosaic are combined.
 */
public sealed class MosaicOperation(internal val coreMosaicOperation: CoreMosaicOperation) {

    /** The first of the cells. */
    public object First : MosaicOperation(CoreMosaicOperation.FIRST)

    /** The last of the cells. */
    public object Last : MosaicOperation(CoreMosaicOperation.LAST)

    /** The min of the cells. */
    public object Min : MosaicOperation(CoreMosaicOperation.MIN)

    /** The max of the cells. */
    public object Max : MosaicOperation(CoreMosaicOperation.MAX)

    /** The mean of the cells. */
    public object Mean : MosaicOperation(CoreMosaicOperation.MEAN)

    /** The blend of the cells. */
    public object Blend : MosaicOperation(CoreMosaicOperation.BLEND)

    /** The sum of the cells. */
    public object Sum : MosaicOperation(CoreMosaicOperation.SUM)

    internal object Factory {
        fun convertToPublic(coreMosaicOperation: CoreMosaicOperation): MosaicOperation =
            when (coreMosaicOperation) {
                CoreMosaicOperation.FIRST -> First
                CoreMosaicOperation.LAST -> Last
                CoreMosaicOperation.MIN -> Min
                CoreMosaicOperation.MAX -> Max
                CoreMosaicOperation.MEAN -> Mean
                CoreMosaicOperation.BLEND -> Blend
                CoreMosaicOperation.SUM -> Sum
                else -> throw IllegalArgumentException("Could not convert internal CoreMosaicOperation enum value to public type.")
            }
    }
}
