package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLAltitudeMode

/**
 * Specifies how to interpret the altitude specified in a KML Geometry object.
 */
public sealed class KmlAltitudeMode(internal val coreKmlAltitudeMode: CoreKMLAltitudeMode) {
    /**
     * Ignore the altitude specified in the <coordinates> tag and place the vertex at the ground height.
     */
    public object ClampToGround : KmlAltitudeMode(CoreKMLAltitudeMode.CLAMPTOGROUND)
    /**
     * Interpret the altitude as a value above ground level.
     */
    public object RelativeToGround : KmlAltitudeMode(CoreKMLAltitudeMode.RELATIVETOGROUND)
    /**
     * Interpret the altitude as an absolute value.
     */
    public object Absolute : KmlAltitudeMode(CoreKMLAltitudeMode.ABSOLUTE)
    /**
     * The KmlAltitudeMode value is not defined in this enumeration.
     */
    public object Unknown : KmlAltitudeMode(CoreKMLAltitudeMode.UNKNOWN)
    /**
     * Each core value maps back to its singleton, so identity checks against these objects hold. A
     * new mode needs both an object and a branch here; otherwise the else branch throws.
     */
    public object Factory {
      public fun convertToPublic(coreKmlAltitudeMode: CoreKMLAltitudeMode): KmlAltitudeMode =
        when (coreKmlAltitudeMode) {
            CoreKMLAltitudeMode.CLAMPTOGROUND -> ClampToGround
            CoreKMLAltitudeMode.RELATIVETOGROUND -> RelativeToGround
            CoreKMLAltitudeMode.ABSOLUTE -> Absolute
            CoreKMLAltitudeMode.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException("Could not convert internal" +
              " CoreKMLAltitudeMode enum value to public type.")
          }
    }
}
