package com.sytenix.mapping.view

import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreDistanceChangedCallbackListener
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOrbitLocationCameraController
import com.sytenix.internal.jni.CorePitchChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A camera controller that orbits around a target location.
 */
public class OrbitLocationCameraController internal constructor(
    internal val coreOrbitLocationCameraController: CoreOrbitLocationCameraController
) : CameraController(coreOrbitLocationCameraController) {

    /**
     * Creates an [OrbitLocationCameraController] targeting [targetPoint] at the given [distance].
     *
     * @param targetPoint a point on which the camera must be targeted.
     * @param distance the camera distance.
     * */
    public constructor(targetPoint: Point, distance: Double) : this(CoreOrbitLocationCameraController(targetPoint.corePoint, distance))

    /**
     * Creates an [OrbitLocationCameraController] targeting [targetPoint] with the camera
     * placed at [cameraPoint].
     *
     * @param targetPoint a point on which the camera must be targeted.
     * @param cameraPoint the location of the camera.
     */
    public constructor(targetPoint: Point, cameraPoint: Point) : this(CoreOrbitLocationCameraController(targetPoint.corePoint, cameraPoint.corePoint))

    /**
     * Null until targetLocation is first read; after that the cached Point is returned and never
     * re-read from the core controller.
     */
    private var _targetLocation: Point? = null

    /**
     * The target location of the [OrbitLocationCameraController]. It is read from the core
     * controller once and cached afterwards.
     */
    public val targetLocation: Point
        get() = _targetLocation ?: Point.Factory.convertToPublic(
            coreOrbitLocationCameraController.getTargetLocation()
        )!!.also { _targetLocation = it }

    /**
     * Seeded from the core controller so the flow holds the current distance before any change
     * callback fires.
     */
    private val _cameraDistance: MutableStateFlow<Double> = MutableStateFlow(coreOrbitLocationCameraController.cameraDistance)

    /**
     * The camera distance, updated whenever the core controller reports a change.
     */
    public val cameraDistance: StateFlow<Double> = _cameraDistance.asStateFlow()

    /**
     * A listener for the camera distance changed event.
     */
    private val cameraDistanceChangedCallbackListener: CoreDistanceChangedCallbackListener =
        CoreDistanceChangedCallbackListener {
            // The callback carries no value, so the distance is re-read from the core controller;
            // StateFlow skips the emit when the value is unchanged.
            _cameraDistance.value = coreOrbitLocationCameraController.cameraDistance
        }

    /**
     * Seeded from the core controller so collectors get the current heading offset before the
     * first change callback.
     */
    private val _cameraHeadingOffset: MutableStateFlow<Double> = MutableStateFlow(coreOrbitLocationCameraController.cameraHeadingOffset)

    /**
     * The camera heading offset, updated whenever the core controller reports a change.
     */
    public val cameraHeadingOffset: StateFlow<Double> = _cameraHeadingOffset.asStateFlow()

    /**
     * A listener for the camera heading offset changed event.
     */
    private val cameraHeadingOffsetChangedCallbackListener: CoreCameraControllerHeadingChangedCallbackListener =
        CoreCameraControllerHeadingChangedCallbackListener {
            // Re-reads the heading offset from the core controller because the callback passes no
            // value.
            _cameraHeadingOffset.value = coreOrbitLocationCameraController.cameraHeadingOffset
        }

    /**
     * Seeded from the core controller so collectors get the current pitch offset before the first
     * change callback.
     */
    private val _cameraPitchOffset: MutableStateFlow<Double> = MutableStateFlow(coreOrbitLocationCameraController.cameraPitchOffset)

    /**
     * The camera pitch offset, updated whenever the core controller reports a change.
     */
    public val cameraPitchOffset: StateFlow<Double> = _cameraPitchOffset.asStateFlow()

    /**
     * A listener for the camera pitch offset changed event.
     */
    private val cameraPitchOffsetChangedCallbackListener: CorePitchChangedCallbackListener =
        CorePitchChangedCallbackListener {
            // Re-reads the pitch offset from the core controller because the callback passes no
            // value.
            _cameraPitchOffset.value = coreOrbitLocationCameraController.cameraPitchOffset
        }

    /**
     * Property initializers run in declaration order, so this block must stay below the flows and
     * listeners; placed earlier, it would register listeners that are not yet assigned.
     */
    init {
        coreOrbitLocationCameraController.setCameraDistanceChangedCallback(
            cameraDistanceChangedCallbackListener
        )
        coreOrbitLocationCameraController.setCameraHeadingOffsetChangedCallback(
            cameraHeadingOffsetChangedCallbackListener
        )
        coreOrbitLocationCameraController.setCameraPitchOffsetChangedCallback(
            cameraPitchOffsetChangedCallbackListener
        )
    }

    /**
     * The maximum allowed camera distance.
     */
    public var maxCameraDistance: Double
        get() = coreOrbitLocationCameraController.maxCameraDistance
        set(value) { coreOrbitLocationCameraController.setMaxCameraDistance(value) }

    /**
     * The maximum camera heading offset.
     */
    public var maxCameraHeadingOffset: Double
        get() = coreOrbitLocationCameraController.maxCameraHeadingOffset
        set(value) { coreOrbitLocationCameraController.setMaxCameraHeadingOffset(value) }

    /**
     * The maximum camera pitch offset.
     */
    public var maxCameraPitchOffset: Double
        get() = coreOrbitLocationCameraController.maxCameraPitchOffset
        set(value) { coreOrbitLocationCameraController.setMaxCameraPitchOffset(value) }

    /**
     * The minimum allowed camera distance.
     */
    public var minCameraDistance: Double
        get() = coreOrbitLocationCameraController.minCameraDistance
        set(value) { coreOrbitLocationCameraController.setMinCameraDistance(value) }

    /**
     * The minimum camera heading offset.
     */
    public var minCameraHeadingOffset: Double
        get() = coreOrbitLocationCameraController.minCameraHeadingOffset
        set(value) { coreOrbitLocationCameraController.setMinCameraHeadingOffset(value) }

    /**
     * The minimum camera pitch offset.
     */
    public var minCameraPitchOffset: Double
        get() = coreOrbitLocationCameraController.minCameraPitchOffset
        set(value) { coreOrbitLocationCameraController.setMinCameraPitchOffset(value) }

    /**
     * Whether you can interact with the camera distance value.
     */
    public var isCameraDistanceInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraDistanceInteractive
        set(value) { coreOrbitLocationCameraController.setIsCameraDistanceInteractive(value) }

    /**
     * Whether you can interact with the camera heading offset value.
     */
    public var isCameraHeadingOffsetInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraHeadingOffsetInteractive
        set(value) { coreOrbitLocationCameraController.setIsCameraHeadingOffsetInteractive(value) }

    /**
     * Whether you can interact with the camera pitch offset value.
     */
    public var isCameraPitchOffsetInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraPitchOffsetInteractive
        set(value) { coreOrbitLocationCameraController.setIsCameraPitchOffsetInteractive(value) }

    /**
     * Sets the camera distance.
     */
    public fun setCameraDistance(cameraDistance: Double) {
        // The cameraDistance flow is not set here; it changes only when the core controller fires
        // its distance callback.
        coreOrbitLocationCameraController.setCameraDistance(cameraDistance)
    }

    /**
     * Sets the camera heading offset.
     */
    public fun setCameraHeadingOffset(cameraHeadingOffset: Double) {
        // The cameraHeadingOffset flow follows only when the core controller reports the change.
        coreOrbitLocationCameraController.setCameraHeadingOffset(cameraHeadingOffset)
    }

    /**
     * Sets the camera pitch offset.
     */
    public fun setCameraPitchOffset(cameraPitchOffset: Double) {
        // The cameraPitchOffset flow follows only when the core controller reports the change.
        coreOrbitLocationCameraController.setCameraPitchOffset(cameraPitchOffset)
    }

    /**
     * Moves the camera by the given distance, heading and pitch deltas over [duration].
     *
     * @return A [Result] holding the boolean value of the finished task. Failures other than
     * cancellation are captured in the [Result]; cancellation is rethrown.
     */
    public suspend fun moveCamera(distanceDelta: Double, headingDelta: Double, pitchDelta: Double, duration: Float): Result<Boolean> {
        // runCatching also catches cancellation, which is why the block below rethrows it so the
        // calling coroutine still cancels.
        return runCatching {
            // If no task wrapper is returned, the !! throws NullPointerException, which ends up as
            // a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(
                coreOrbitLocationCameraController.moveCameraAsync(distanceDelta, headingDelta, pitchDelta, duration)
            )!!.await { coreElement: CoreElement -> coreElement.valueAsBool }
        }.also { result ->
            val exception = result.exceptionOrNull()
            // The kotlinx.coroutines CancellationException is an alias of this Java class, so
            // coroutine cancellation matches here.
            if (exception is CancellationException) {
                throw exception
            }
        }
    }

    /**
     * WrappingFactory for OrbitLocationCameraController
     *
     * @suppress
     */
    public object Factory : WrappingFactory<CoreOrbitLocationCameraController, OrbitLocationCameraController>(::OrbitLocationCameraController)
}
