package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreOriginCameraChangedCallbackListener
import com.sytenix.internal.jni.CoreTransformationMatrixCameraController
import com.sytenix.internal.jni.CoreTranslationFactorChangedCallbackListener
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A camera controller that controls the camera through a [TransformationMatrix].
 */
public class TransformationMatrixCameraController internal constructor(
    @get:JvmSynthetic internal val coreTransformationMatrixCameraController: CoreTransformationMatrixCameraController
) : CameraController(coreTransformationMatrixCameraController) {

    /**
     * The transformation matrix for this camera controller.
     */
    private var _transformationMatrix : TransformationMatrix? = null
    /**
     * Once a value is cached, the getter never reads the core object again; only the setter
     * replaces the cache. The !! throws if the core conversion yields null.
     */
    public var transformationMatrix : TransformationMatrix
        get() = _transformationMatrix ?: TransformationMatrix.Factory.convertToPublic(
            coreTransformationMatrixCameraController.transformationMatrix
        )!!.also {
            // cache the value read from the core object.
            _transformationMatrix = it
        }
        set(value) {
            // cache the set value so it can be later accessed without the overhead of crossing the
            // JNI boundary.
            _transformationMatrix = value
            coreTransformationMatrixCameraController.transformationMatrix = value.coreTransformationMatrix
        }

    /**
     * The origin camera for this camera controller.
     */
    private val _originCamera: MutableStateFlow<Camera> = MutableStateFlow(
        Camera.Factory.convertToPublic(coreTransformationMatrixCameraController.originCamera)!!
    )

    /**
     * Read-only view that changes only when the core fires the origin camera callback, never
     * directly from setOriginCamera.
     */
    public val originCamera: StateFlow<Camera> = _originCamera.asStateFlow()

    /**
     * The callback carries no arguments, so the new origin is read back from the core object; the
     * !! throws if that conversion yields null.
     */
    private val originCameraChangedCallbackListener = CoreOriginCameraChangedCallbackListener {
        // update the origin camera when the callback triggers
        val origin = Camera.Factory.convertToPublic(
            coreTransformationMatrixCameraController.originCamera
        )!!
        _originCamera.value = origin
    }

    /**
     * The distance at which to clip the geometry being viewed. If set to null,
     * clipping is disabled. A valid distance must be a non-zero, non-negative double,
     * anything else will disable clipping.
     */
    public var clippingDistance: Double?
        get() = coreTransformationMatrixCameraController.clippingDistance.takeIf {
            // report null (clipping disabled) for zero, negative or NaN distances
            !(it.lte(0.0) || it.isNaN())
        }
        set(value) {
            // disable clipping when the value is null, NaN or negative
            coreTransformationMatrixCameraController.clippingDistance = if (value != null && (!value.isNaN() && value >= 0.0)) {
                // Zero is the core's disabled value: set(-5.0), set(NaN) and set(null) all store
                // 0.0, and the getter then reports null, as it does for a stored 0.0.
                value
            } else {
                // disable clipping
                0.0
            }
        }

    /**
     * The translation factor for this camera controller.
     */
    private val _translationFactor: MutableStateFlow<Double> = MutableStateFlow(
        coreTransformationMatrixCameraController.translationFactor
    )

    public val translationFactor: StateFlow<Double> = _translationFactor.asStateFlow()

    private val translationFactorChangedCallbackListener = CoreTranslationFactorChangedCallbackListener{
        // The flow is updated only here, so a value passed to setTranslationFactor appears in it
        // after the core fires this callback.
        _translationFactor.value = coreTransformationMatrixCameraController.translationFactor
    }

    /**
     * Constructs a default TransformationMatrixCameraController.
     */
    public constructor() : this(CoreTransformationMatrixCameraController())

    /**
     * Constructs a TransformationMatrixCameraController with the given origin [Camera].
     */
    public constructor(originCamera: Camera) : this(CoreTransformationMatrixCameraController(
        originCamera.coreCamera
    ))

    /**
     * Sets the origin camera for this camera controller.
     */
    public fun setOriginCamera(originCamera: Camera) {
        coreTransformationMatrixCameraController.originCamera = originCamera.coreCamera
    }

    /**
     * Sets the translation factor for this camera controller.
     */
    public fun setTranslationFactor(translationFactor: Double) {
        coreTransformationMatrixCameraController.translationFactor = translationFactor
    }

    /**
     * Keep this block below the listener properties: Kotlin runs initializers in source order, so
     * the listeners would still be null if registered earlier.
     */
    init {
        // register listeners to listen to when the origin camera is changed.
        coreTransformationMatrixCameraController.setOriginCameraChangedCallback(originCameraChangedCallbackListener)

        // register listener to listen to when the translation factor is changed.
        coreTransformationMatrixCameraController.setTranslationFactorChangedCallback(translationFactorChangedCallbackListener)
    }

    /**
     * [Factory] class for [TransformationMatrixCameraController].
     */
    public object Factory : WrappingFactory<
            CoreTransformationMatrixCameraController,
            TransformationMatrixCameraController
            >(::TransformationMatrixCameraController)
}
