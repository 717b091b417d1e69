package com.sytenix.mapping.view

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreCamera
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A camera for setting viewpoints in a [SceneView].
 *
 * SceneView makes it possible to apply a geolocation [Point], [heading], [pitch], and
 * [roll] to define exactly what this Camera sees in a 3D world map.
 *
 * @param coreCamera The CoreCamera object.
 */
public class Camera internal constructor(
    internal val coreCamera: CoreCamera
) {
    /**
     * A camera for setting viewpoints in a 3D scene.
     *
     * @param latitude The latitude frame of the camera around the Earth in decimal degrees.
     * @param longitude The longitude frame of the camera around the Earth in decimal degrees.
     * @param altitude The altitude frame of the camera around the Earth in meters.
     * @param heading The heading in degrees from the north.
     * @param pitch The angle of the camera in degrees from nadir.
     * @param roll The angle of the camera up vector measured in degrees from the eastward vector from origin.
     */
    public constructor(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        heading: Double,
        pitch: Double,
        roll: Double
    ) : this(CoreCamera(latitude, longitude, altitude, heading, pitch, roll))

    /**
     * A camera for setting viewpoints in a 3D scene.
     *
     * @param locationPoint The point location of the camera.
     * @param heading The heading in degrees from the north.
     * @param pitch The angle of the camera in degrees from nadir.
     * @param roll The angle of the camera up vector measured in degrees from the eastward vector from origin.
     */
    public constructor(
        locationPoint: Point,
        heading: Double,
        pitch: Double,
        roll: Double,
    ) : this(CoreCamera(locationPoint.corePoint, heading, pitch, roll))

    /**
     * A camera for setting viewpoints in a 3D scene.
     *
     * @param lookAtPoint The point the camera is looking at.
     * @param distance The distance of the camera from the target in meters.
     * @param heading The heading in degrees from the north.
     * @param pitch The angle of the camera in degrees from nadir.
     * @param roll The angle of the camera up vector measured in degrees from the eastward vector from origin.
     */
    public constructor(
        lookAtPoint: Point,
        distance: Double,
        heading: Double,
        pitch: Double,
        roll: Double
    ) : this(CoreCamera(lookAtPoint.corePoint, distance, heading, pitch, roll))

    /**
     * A camera with position and rotation described by a [TransformationMatrix].
     *
     * @param transformationMatrix Sets the transformation matrix of the camera.
     */
    public constructor(transformationMatrix: TransformationMatrix) : this(CoreCamera(transformationMatrix.coreTransformationMatrix)) {
        // Caches the given matrix so the transformationMatrix getter returns this same instance
        // and does not convert from coreCamera.
        _transformationMatrix = transformationMatrix
    }

    /**
     * Returns a new camera with the same look at point as the old camera but elevated by
     * [deltaAltitude] meters.
     *
     * To decrease the altitude, use a negative parameter.
     *
     * @param deltaAltitude The altitude above or below a point in meters.
     */
    public fun elevate(deltaAltitude: Double): Camera {
        // A NaN delta is sent as 0.0. The result is a new Camera and this one is left as is. The
        // !! assumes the core call never returns null.
        return Factory.convertToPublic(
            coreCamera.elevate(if(deltaAltitude.isNaN()) 0.0 else deltaAltitude)
        )!!
    }

    /**
     * The camera's heading measured in degrees clockwise from north.
     */
    public val heading: Double
        get() = coreCamera.heading

    /**
     * Filled on the first read of location and reused after that. It is never refreshed from
     * coreCamera.
     */
    private var _location: Point? = null
    /**
     * The camera location.
     */
    public val location: Point
        get() {
            // Reading the var into a local lets the null check smart-cast, and the core point is
            // converted only once.
            var newLocation = _location
            if (newLocation == null) {
                newLocation = Point.Factory.convertToPublic(coreCamera.location)!!
                _location = newLocation
            }
            return newLocation
        }

    /**
     * The camera's pitch measured in degrees downward from nadir.
     */
    public val pitch: Double
        get() = coreCamera.pitch

    /**
     * The camera's roll measured in degrees.
     */
    public val roll: Double
        get() = coreCamera.roll

    /**
     * Set by the matrix constructor, or on the first read of transformationMatrix. After that it
     * is never refreshed from coreCamera.
     */
    private var _transformationMatrix: TransformationMatrix? = null
    /**
     * The transformation matrix that describes the camera's position and rotation.
     */
    public val transformationMatrix: TransformationMatrix
        get() {
            var internalTransformationMatrix = _transformationMatrix
            if (internalTransformationMatrix == null) {
                internalTransformationMatrix = TransformationMatrix.Factory.convertToPublic(
                    this.coreCamera.transformationMatrix
                )!!
                _transformationMatrix = internalTransformationMatrix
            }
            // The field is non-null by this point, because it was either already set or assigned
            // just above, so the cast always succeeds.
            return _transformationMatrix as TransformationMatrix
        }

    /**
     * Returns a new camera, flying it forward along the current heading by a distance.
     *
     * @param distance The distance to move along the heading vector, in meters.
     */
    public fun moveForward(distance: Double): Camera {
        // A NaN distance is sent to the core as 0.0. The camera comes back as a new instance.
        return Factory.convertToPublic(
            coreCamera.moveForward(if(distance.isNaN()) 0.0 else distance)
        )!!
    }

    /**
     * Returns a new camera, having moved to the target position.
     *
     * @param location The location of moveTo.
     */
    public fun moveTo(location: Point): Camera {
        // Unlike the other moves there is no number to guard here. The point is passed straight to
        // the core.
        return Factory.convertToPublic(
            coreCamera.moveTo(location.corePoint)
        )!!
    }

    /**
     * Returns a new camera, having moved to the target position without any rotation.
     *
     * @param targetPoint The point the camera is moving towards.
     * @param distance The distance the camera is moving towards, in meters.
     */
    public fun moveToward(targetPoint: Point, distance: Double): Camera {
        // A NaN distance is replaced by 0.0 before the core call.
        return Factory.convertToPublic(
            coreCamera.moveToward(
                targetPoint.corePoint,
                if(distance.isNaN()) 0.0 else distance //handle NaN input.
            )
        )!!
    }

    /**
     * Returns a new camera, having rotated by the delta rotations around a point.
     *
     * @param targetPoint The point the camera is rotating around.
     * @param deltaHeading The change in degrees from the north.
     * @param deltaPitch The change to the angle of the camera in degrees from nadir.
     * @param deltaRoll The change to the angle of the camera up vector measured in degrees
     * from the eastward vector from origin.
     */
    public fun rotateAround(
        targetPoint: Point,
        deltaHeading: Double,
        deltaPitch: Double,
        deltaRoll: Double
    ): Camera {
        // Each NaN delta is replaced by 0.0 on its own, so one NaN does not discard the other two
        // deltas.
        return Factory.convertToPublic(
            coreCamera.rotateAround(
                targetPoint.corePoint,
                if(deltaHeading.isNaN()) 0.0 else deltaHeading,
                if(deltaPitch.isNaN()) 0.0 else deltaPitch,
                if(deltaRoll.isNaN()) 0.0 else deltaRoll)
        )!!
    }

    /**
     * Returns a new camera, having rotated to the heading, pitch, and roll rotations
     * without changing the position.
     *
     * @param heading The heading in degrees from the north.
     * @param pitch The pitch in degrees from nadir.
     * @param roll The roll in degrees from the eastward vector from origin.
     */
    public fun rotateTo(heading: Double, pitch: Double, roll: Double): Camera {
        // Each NaN angle is sent as 0.0. For example, rotateTo(NaN, 45.0, 0.0) sends heading 0.0
        // with pitch 45.0.
        return Factory.convertToPublic(
            coreCamera.rotateTo(
                if(heading.isNaN()) 0.0 else heading,
                if(pitch.isNaN()) 0.0 else pitch,
                if(roll.isNaN()) 0.0 else roll
            )
        )!!

    }

    /**
     * Returns a new camera, zooming towards/away from the target position by a factor of the distance.
     *
     * @param targetPoint The point the camera is moving towards.
     * @param factor Equal to the current distance to the target position multiplied by it.
     */
    public fun zoomToward(targetPoint: Point, factor: Double): Camera {
        // A NaN factor is sent to the core as 0.0.
        return Factory.convertToPublic(
            coreCamera.zoomToward(
                targetPoint.corePoint,
                if(factor.isNaN()) 0.0 else factor
            )
        )!!
    }

    /**
     * Wraps a CoreCamera through the internal constructor, and leaves both caches empty.
     */
    internal object Factory : WrappingFactory<CoreCamera, Camera>(::Camera)
}
