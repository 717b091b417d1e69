package com.sytenix.mapping.view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreDistanceChangedCallbackListener
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOrbitGeoElementCameraController
import com.sytenix.internal.jni.CorePitchChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.internal.coreextensions.coreElement
import kotlin.coroutines.cancellation.CancellationException

/**
 * A camera controller that orbits a target [GeoElement], maintaining its position while the camera
 * is free to rotate around it. The orbital controls let you rotate around the target and modify the
 * distance between camera and target.
 */
public class OrbitGeoElementCameraController internal constructor(
  internal val coreOrbitGeoElementCameraController: CoreOrbitGeoElementCameraController
) : CameraController(
  coreOrbitGeoElementCameraController
) {

  /**
   * Orbits around the [targetGeoElement]. The camera will maintain its position while it is free to
   * rotate around the GeoElement.
   *
   * @param targetGeoElement the GeoElement to orbit around
   * @param distance the initial distance between camera and target
   */
  public constructor(targetGeoElement: GeoElement, distance: Double) :
    this(CoreOrbitGeoElementCameraController(targetGeoElement.coreElement, distance)) {
    // This body runs after every initializer and the init block, so the listeners are already
    // registered. Caching the passed object means the getter returns it without reading it back
    // from the core object.
    _targetGeoElement = targetGeoElement
  }

  /**
   * The target GeoElement around which the camera orbits.
   */
  public val targetGeoElement: GeoElement
    get() {
      // Instances made through Factory never run the public constructor, so the target is read
      // from the core object on first access and cached here. Later calls return the same wrapper.
      if (this::_targetGeoElement.isInitialized) {
        return _targetGeoElement
      }
      val targetGeoElement = coreOrbitGeoElementCameraController.targetGeoElement
      // If convertToPublic returns null, the !! throws a NullPointerException from this getter.
      val geo = targetGeoElement.convertToPublic<GeoElement>()!!
      _targetGeoElement = geo
      return geo
    }

  private lateinit var _targetGeoElement: GeoElement

  /**
   * The distance from the GeoElement.
   */
  private val _cameraDistance = MutableStateFlow(coreOrbitGeoElementCameraController.cameraDistance)

  public val cameraDistance: StateFlow<Double> = _cameraDistance.asStateFlow()

  /**
   * The callback takes no value. It re-reads the distance from the core object, so the flow always
   * mirrors the core state, including changes made by user interaction.
   */
  private val cameraDistanceChangedCallbackListener = CoreDistanceChangedCallbackListener {
    _cameraDistance.value = coreOrbitGeoElementCameraController.cameraDistance
  }

  /**
   * Sets the distance between the target and the camera.
   */
  public fun setCameraDistance(cameraDistance: Double) {
    // This does not update the cameraDistance flow directly. The flow changes only when the core
    // object fires the distance-changed callback.
    coreOrbitGeoElementCameraController.cameraDistance = cameraDistance
  }

  /**
   * The current heading offset from the [targetGeoElement]'s heading.
   */
  private val _cameraHeadingOffset = MutableStateFlow(coreOrbitGeoElementCameraController.cameraHeadingOffset)

  public val cameraHeadingOffset: StateFlow<Double> = _cameraHeadingOffset.asStateFlow()

  private val cameraHeadingOffsetChangedCallbackListener =
    CoreCameraControllerHeadingChangedCallbackListener {
      // Like the distance listener, this re-reads the core value instead of trusting callback
      // arguments.
      _cameraHeadingOffset.value = coreOrbitGeoElementCameraController.cameraHeadingOffset
    }

  /**
   * Set the heading offset from the [targetGeoElement]'s heading.
   */
  public fun setCameraHeadingOffset(cameraHeadingOffset: Double) {
    // The cameraHeadingOffset flow updates only through the heading-changed callback, not through
    // this call.
    coreOrbitGeoElementCameraController.cameraHeadingOffset = cameraHeadingOffset
  }

  /**
   * Unlike the current offset, the limits are read straight from the core object on each access
   * and have no flow.
   */
  public var maxCameraHeadingOffset: Double
    get() = coreOrbitGeoElementCameraController.maxCameraHeadingOffset
    set(value) {
      coreOrbitGeoElementCameraController.maxCameraHeadingOffset = value
    }

  public var minCameraHeadingOffset: Double
    get() = coreOrbitGeoElementCameraController.minCameraHeadingOffset
    set(value) {
      coreOrbitGeoElementCameraController.minCameraHeadingOffset = value
    }

  /**
   * The current pitch offset relative to the [targetGeoElement].
   */
  private val _cameraPitchOffset = MutableStateFlow(coreOrbitGeoElementCameraController.cameraPitchOffset)

  public val cameraPitchOffset: StateFlow<Double> = _cameraPitchOffset.asStateFlow()

  private val cameraPitchOffsetChangedCallbackListener = CorePitchChangedCallbackListener {
    // The pitch flow is refreshed from the core value each time the pitch-changed callback fires.
    _cameraPitchOffset.value = coreOrbitGeoElementCameraController.cameraPitchOffset
  }

  /**
   * Set the pitch offset looking towards the [targetGeoElement].
   */
  public fun setCameraPitchOffset(cameraPitchOffset: Double) {
    // The cameraPitchOffset flow updates only through the pitch-changed callback, not through this
    // call.
    coreOrbitGeoElementCameraController.cameraPitchOffset = cameraPitchOffset
  }

  /**
   * The closest possible distance from the [targetGeoElement].
   */
  public var minCameraDistance: Double
    get() = coreOrbitGeoElementCameraController.minCameraDistance
    set(value) {
      coreOrbitGeoElementCameraController.minCameraDistance = value
    }

  /**
   * The maximum camera distance from the [targetGeoElement].
   */
  public var maxCameraDistance: Double
    get() = coreOrbitGeoElementCameraController.maxCameraDistance
    set(value) {
      coreOrbitGeoElementCameraController.maxCameraDistance = value
    }

  /**
   * The maximum camera pitch offset.
   */
  public var maxCameraPitchOffset: Double
    get() = coreOrbitGeoElementCameraController.maxCameraPitchOffset
    set(value) {
      coreOrbitGeoElementCameraController.maxCameraPitchOffset = value
    }

  /**
   * The minimum camera pitch offset.
   */
  public var minCameraPitchOffset: Double
    get() = coreOrbitGeoElementCameraController.minCameraPitchOffset
    set(value) {
      coreOrbitGeoElementCameraController.minCameraPitchOffset = value
    }

  /**
   * This allows the camera position to be relative to the screen.
   */
  public var targetVerticalScreenFactor: Float
    get() = coreOrbitGeoElementCameraController.targetVerticalScreenFactor
    set(value) {
      coreOrbitGeoElementCameraController.targetVerticalScreenFactor = value
    }

  /**
   * Controls whether target heading will automatically inherit [GeoElement] heading.
   */
  public var isAutoHeadingEnabled: Boolean
    get() = coreOrbitGeoElementCameraController.isAutoHeadingEnabled
    set(value) {
      coreOrbitGeoElementCameraController.isAutoHeadingEnabled = value
    }

  /**
   * Controls whether target roll will automatically inherit [GeoElement] roll.
   */
  public var isAutoRollEnabled: Boolean
    get() = coreOrbitGeoElementCameraController.isAutoRollEnabled
    set(value) {
      coreOrbitGeoElementCameraController.isAutoRollEnabled = value
    }

  /**
   * Controls whether target pitch will automatically inherit [GeoElement] pitch.
   */
  public var isAutoPitchEnabled: Boolean
    get() = coreOrbitGeoElementCameraController.isAutoPitchEnabled
    set(value) {
      coreOrbitGeoElementCameraController.isAutoPitchEnabled = value
    }

  /**
   * Controls whether the camera distance can be changed by user interaction.
   */
  public var isCameraDistanceInteractive: Boolean
    get() = coreOrbitGeoElementCameraController.isCameraDistanceInteractive
    set(value) {
      coreOrbitGeoElementCameraController.isCameraDistanceInteractive = value
    }

  /**
   * Controls whether the camera heading offset can be changed by user interaction.
   */
  public var isCameraHeadingOffsetInteractive: Boolean
    get() = coreOrbitGeoElementCameraController.isCameraHeadingOffsetInteractive
    set(value) {
      coreOrbitGeoElementCameraController.isCameraHeadingOffsetInteractive = value
    }

  /**
   * Controls whether the camera pitch offset can be changed by user interaction.
   */
  public var isCameraPitchOffsetInteractive: Boolean
    get() = coreOrbitGeoElementCameraController.isCameraPitchOffsetInteractive
    set(value) {
      coreOrbitGeoElementCameraController.isCameraPitchOffsetInteractive = value
    }

  /**
   * The X offset of the target from the anchor position on the [targetGeoElement].
   */
  public var targetOffsetX: Double
    get() = coreOrbitGeoElementCameraController.targetOffsetX
    set(value) {
      coreOrbitGeoElementCameraController.targetOffsetX = value
    }

  /**
   * The Y offset of the target from the anchor position on the [targetGeoElement].
   */
  public var targetOffsetY: Double
    get() = coreOrbitGeoElementCameraController.targetOffsetY
    set(value) {
      coreOrbitGeoElementCameraController.targetOffsetY = value
    }

  /**
   * The Z offset of the target from the anchor position on the [targetGeoElement].
   */
  public var targetOffsetZ: Double
    get() = coreOrbitGeoElementCameraController.targetOffsetZ
    set(value) {
      coreOrbitGeoElementCameraController.targetOffsetZ = value
    }

  /**
   * Moves the camera around the target, orbiting it at the specified [distanceDelta],
   * [headingDelta] and [pitchDelta] from the current camera parameters.
   *
   * @param distanceDelta The change in distance of the camera from the target.
   * @param headingDelta The heading delta of this camera.
   * @param pitchDelta The pitch delta of this camera.
   * @param duration The time span over which the camera transformation is to be animated.
   */
  public suspend fun moveCamera(
    distanceDelta: Double,
    headingDelta: Double,
    pitchDelta: Double,
    duration: Float
  ): Result<Boolean> {
    // runCatching turns any failure, including the NullPointerException from the !! below, into a
    // failed Result instead of a thrown exception.
    val result = runCatching {
      val wrapper = CoreTaskWrapper.Factory.convertToPublic(
        coreOrbitGeoElementCameraController.moveCameraAsync(distanceDelta, headingDelta, pitchDelta, duration)
      )!!
      // The core task yields a CoreElement, which is read as a Boolean to produce the Result
      // value.
      wrapper.await { coreElement: CoreElement -> coreElement.valueAsBool }
    }
    // cancellation is rethrown instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // By this point the result is either a success or a non-cancellation failure.
    return result
  }

  /**
   * Moves the target by (x, y, z) over the given duration.
   *
   * @param x The x-offset to move the target by.
   * @param y The y-offset to move the target by.
   * @param z The z-offset to move the target by.
   * @param duration The time span over which the camera transformation is to be animated.
   */
  public suspend fun setTargetOffsets(
    x: Double,
    y: Double,
    z: Double,
    duration: Float
  ): Result<Boolean> {
    // Same pattern as moveCamera. Failures come back inside the Result, and cancellation is
    // rethrown.
    val result = runCatching {
      val wrapper = CoreTaskWrapper.Factory.convertToPublic(
        coreOrbitGeoElementCameraController.setTargetOffsetsAsync(x, y, z, duration)
      )!!
      // The core task's CoreElement is read as a Boolean to produce the Result value.
      wrapper.await { coreElement: CoreElement -> coreElement.valueAsBool }
    }
    // cancellation is rethrown instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // By this point the result is either a success or a non-cancellation failure.
    return result
  }

  /**
   * A factory used to create [OrbitGeoElementCameraController] objects from an existing [CoreOrbitGeoElementCameraController].
   */
  public object Factory : WrappingFactory<CoreOrbitGeoElementCameraController, OrbitGeoElementCameraController>(
    ::OrbitGeoElementCameraController
  )

  /**
   * This block must stay below the three listener properties. Kotlin runs property initializers
   * and init blocks in source order, so moving it higher would register the listeners before they
   * are assigned.
   */
  init {
    coreOrbitGeoElementCameraController.setCameraDistanceChangedCallback(
      cameraDistanceChangedCallbackListener
    )
    coreOrbitGeoElementCameraController.setCameraHeadingOffsetChangedCallback(
      cameraHeadingOffsetChangedCallbackListener
    )
    coreOrbitGeoElementCameraController.setCameraPitchOffsetChangedCallback(
      cameraPitchOffsetChangedCallbackListener
    )
  }

}
