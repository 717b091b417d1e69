/*
 * Pairs each value of the internal CoreSimpleMarkerSceneSymbolStyle with one public singleton.
 * Each object holds its core constant for calls going inward, and Factory.convertToPublic maps
 * core values coming back out. Objects and when branches must be kept as matching sets.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbolStyle

/**
 * The sealed class with a private constructor fixes the styles at the six objects below, so
 * callers can only pass one of them.
 */
public sealed class SimpleMarkerSceneSymbolStyle private constructor(internal val coreSimpleMarkerSceneSymbolStyle: CoreSimpleMarkerSceneSymbolStyle) {

    public object Cone : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CONE)

    public object Cube : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CUBE)

    public object Cylinder : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CYLINDER)

    public object Diamond : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.DIAMOND)

    public object Sphere : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.SPHERE)

    public object Tetrahedron : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON)

    public object Factory {

        /**
         * Converts an internal [CoreSimpleMarkerSceneSymbolStyle] to a public [SimpleMarkerSceneSymbolStyle] object.
         */
        public fun convertToPublic(coreSimpleMarkerSceneSymbolStyle: CoreSimpleMarkerSceneSymbolStyle): SimpleMarkerSceneSymbolStyle {
            // Picks the singleton built from the same constant. For example, CYLINDER gives
            // Cylinder, whose core field is CYLINDER, so a round trip is exact. Unmatched values
            // throw IllegalArgumentException.
            return when(coreSimpleMarkerSceneSymbolStyle) {
                CoreSimpleMarkerSceneSymbolStyle.CONE -> Cone
                CoreSimpleMarkerSceneSymbolStyle.CUBE -> Cube
                CoreSimpleMarkerSceneSymbolStyle.CYLINDER -> Cylinder
                CoreSimpleMarkerSceneSymbolStyle.DIAMOND -> Diamond
                CoreSimpleMarkerSceneSymbolStyle.SPHERE -> Sphere
                CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON -> Tetrahedron
                else -> throw IllegalArgumentException("Could not convert internal CoreSimpleMarkerSceneSymbolStyle enum value to public type.")
            }
        }
    }
}
