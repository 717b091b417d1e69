package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMGRSConversionMode

/** Specifies the conversion mode for converting to Military Grid Reference System format. */
public sealed class MgrsConversionMode(internal val coreMgrsConversionMode: CoreMGRSConversionMode) {

    /** Automatic conversion mode. */
    public object Automatic : MgrsConversionMode(CoreMGRSConversionMode.AUTOMATIC)

    /** New 180 in zone 01 mode. */
    public object New180InZone01 : MgrsConversionMode(CoreMGRSConversionMode.NEW180INZONE01)

    /** New 180 in zone 60 mode. */
    public object New180InZone60 : MgrsConversionMode(CoreMGRSConversionMode.NEW180INZONE60)

    /** Old 180 in zone 01 mode. */
    public object Old180InZone01 : MgrsConversionMode(CoreMGRSConversionMode.OLD180INZONE01)

    /** Old 180 in zone 60 mode. */
    public object Old180InZone60 : MgrsConversionMode(CoreMGRSConversionMode.OLD180INZONE60)

    /**
     * Maps a core conversion mode back to its singleton. Core values without a public object throw
     * IllegalArgumentException instead of defaulting to Automatic.
     */
    internal object Factory {
        fun convertToPublic(coreMgrsConversionMode: CoreMGRSConversionMode): MgrsConversionMode =
            when (coreMgrsConversionMode) {
                CoreMGRSConversionMode.AUTOMATIC -> Automatic
                CoreMGRSConversionMode.NEW180INZONE01 -> New180InZone01
                CoreMGRSConversionMode.NEW180INZONE60 -> New180InZone60
                CoreMGRSConversionMode.OLD180INZONE01 -> Old180InZone01
                CoreMGRSConversionMode.OLD180INZONE60 -> Old180InZone60
                else -> throw IllegalArgumentException("Could not convert internal CoreMGRSConversionMode enum value to public type.")
            }
    }
}
