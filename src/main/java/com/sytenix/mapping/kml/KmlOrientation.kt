/*
 * Holds a camera's heading, tilt and roll as a thin wrapper over a native orientation object. Each
 * angle read is forwarded to a native getter, and nothing is stored on the Kotlin side. The
 * secondary constructor builds the native object from three angles, while Factory wraps one that
 * already exists. Equality and hashing both delegate to the native object, so two wrappers around
 * equal native orientations compare equal. This keeps the equals and hashCode contract only as
 * long as the native hash agrees with native equality.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLOrientation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the orientation of a Camera: the rotation in degrees of the heading of north, tilt,
 * and roll.
 */
public class KmlOrientation(internal val coreKmlOrientation: CoreKMLOrientation) {

    /**
     * Creates a KmlOrientation element with the given heading, tilt, and roll angles.
     */
    constructor(heading: Double, tilt: Double, roll: Double) : this(CoreKMLOrientation(heading, tilt, roll))

    /**
     * Compares by native value, not by wrapper identity. A null or an object of another class
     * gives false before any native call is made.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is KmlOrientation && coreKmlOrientation.equals(other.coreKmlOrientation)
    }

    /**
     * The heading refers to the direction one eyeballs toward, measured in degrees clockwise from north.
     */
    public val heading: Double
        get() = coreKmlOrientation.getHeading()

    /**
     * The orientation for rotating about the viewing axis of the camera. Measured in degrees in the range -180 to 180.
     */
    public val roll: Double
        get() = coreKmlOrientation.getRoll()

    /**
     * The tilt refers to the number of degrees the eye position tilts away from the vertical down axis of the body.
     * The tilt ranges from 0° (straight down) to 90° (horizontal to the surface) to 180° (reverse vertical).
     *
     *                     0°
     *                 tilt v
     *                      |
     *                      |
     *                     90°     view direction:
     *            -----------------------------------------
     *                      |
     *                      |
     *                    180°
     *
     *
     * In terms of viewing a globe scene from the outside, a lower tilt angle brings one closer to the nadir point
     * making the horizon larger, and conversely a higher the tilt angle moves one closer to the horizon making
     * the horizon smaller. If rotating the heading then the horizon would be swept out.
     *
     *                            Sweep of horizon
     *                            from tilt
     *                ..                 ^
     *                        ''        /.+------horizon----
     *               .          .'' .''  .   '''+__   .
     *           +______________nadir_______________. ._________+
     *               .        tilt= 0         .     tilt=60
     *                   ..              .
     *                       ..        ..
     *                           ....
     *
     *
     *
     * If one looks at the horizontal plane from the side, then the horizon is at 90° and the nadir is at 0°.
     * Zoomed in far enough to make the curvature of the earth imperceptible within the screen, then at tilt = 0
     * one can see directly below, and at tilt = 180, then a point directly above is observed. At 90 then the
     * horizon is centered.
     *
     *           tilt 180          tilt 90
     *              .                 '                    .
     *                .               '               .  .
     *                  .             '            .  . .
     *         + _____ . +. ___+_____horizon____+_____+___+_____+________________
     *       tilt=0    .        '                  . .
     *                .          '                  .
     *               .            '                   .
     *
     */
    public val tilt: Double
        get() = coreKmlOrientation.getTilt()

    /**
     * The native hash is converted with toInt to fit hashCode's Int, so equal orientations still
     * produce the same hash.
     */
    override fun hashCode(): Int {
        return coreKmlOrientation.hash().toInt()
    }

    /**
     * Wraps an existing native orientation through the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreKMLOrientation, KmlOrientation>(::KmlOrientation)
}
