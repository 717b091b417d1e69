package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreCurbApproach

/**
 * The side of the vehicle on which a stop or barrier is approached.
 */
public sealed class CurbApproach(internal val coreCurbApproach: CoreCurbApproach) {

    /** Either side of the vehicle. */
    public object EitherSide : CurbApproach(CoreCurbApproach.EITHERSIDE)

    /** The left side of the vehicle. */
    public object LeftSide : CurbApproach(CoreCurbApproach.LEFTSIDE)

    /** The right side of the vehicle. */
    public object RightSide : CurbApproach(CoreCurbApproach.RIGHTSIDE)

    /** Either side, without a U-turn. */
    public object NoUTurn : CurbApproach(CoreCurbApproach.NOUTURN)

    /** The approach is not known. */
    public object Unknown : CurbApproach(CoreCurbApproach.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreCurbApproach: CoreCurbApproach): CurbApproach =
            when (coreCurbApproach) {
                CoreCurbApproach.EITHERSIDE -> EitherSide
                CoreCurbApproach.LEFTSIDE -> LeftSide
                CoreCurbApproach.RIGHTSIDE -> RightSide
                CoreCurbApproach.NOUTURN -> NoUTurn
                CoreCurbApproach.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreCurbApproach enum value to public type.")
            }
    }
}
