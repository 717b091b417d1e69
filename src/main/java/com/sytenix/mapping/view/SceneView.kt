package com.sytenix.mapping.view

import android.app.ActivityManager
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.sytenix.Color
import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePulseThread
import com.sytenix.internal.jni.CoreSceneView
import com.sytenix.internal.jni.CoreTotalMemoryRequestCallbackCallbackListener
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.view.internal.DefaultSceneViewOnTouchListener
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The factor used to calculate the portion of total system memory (RAM) that the View's tile cache can use.
 */
private const val TOTAL_MEMORY_CAP_FACTOR = 0.45f

/**
 * A convenience constant for converting megabytes to bytes.
 * Used for managing memory limits.
 */
private const val MEGABYTES_TO_BYTES = 1024 * 1024L

/**
 * The minimum optimal memory limit (in bytes). This is 2048MB.
 */
private const val MINIMUM_OPTIMAL_MEMORY_LIMIT_BYTES = 2048 * MEGABYTES_TO_BYTES

/**
 * Displays a scene containing a 3D map geometry. Allows to display different types of overlays on top of the scene.
 *
 * @see [ArcGISScene]
 */
public class SceneView : GeoView {

    /**
     * Constructs a SceneView with the specified context and an optional attribute set.
     *
     * @param context the context of the scene view
     * @param attrs an optional set of attributes
     */
    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        val isEditMode: Boolean = isInEditMode

        // In edit mode no core view, renderer or texture view is created. The lateinit fields stay
        // unset, so any property that reads coreSceneView would throw there.
        if (!isEditMode) {
            // create CoreSceneView and hand it to the super class
            coreGeoView = createCoreView(context)

            // This runs after coreGeoView is assigned, so the superclass sees the new core view.
            onCoreViewCreated()

            // Add a TextureView to the scene view and bind a rendering thread to it.
            textureView = TextureView(context)
            renderer = GeoView.RenderingThread(this)
            renderer.start()
            // The thread is ready before it becomes the surface listener and before the
            // TextureView is attached and can deliver surface callbacks.
            renderer.waitUntilReady()
            textureView.surfaceTextureListener = renderer
            this.addView(textureView)

            // draw on the rendering thread whenever a new frame is requested
            drawRequestedListener = { renderer.draw() }
            // The lambda is kept in drawRequestedListener so the same instance stays referenced
            // after registration.
            setDrawRequestCallback(drawRequestedListener)

            // sets the default listener for navigation gestures
            setOnTouchListener(defaultOnTouchListener)

            // Initialize the memory limit shared by all scene views, capped at 2GB unless the large heap is bigger.
            initializeMemoryLimit(context)

            totalMemoryRequestListener = CoreTotalMemoryRequestCallbackCallbackListener {
                // Reads the shared limit each time the callback fires, so a later change to
                // memoryLimit is seen without registering the listener again.
                coreSceneView.setTotalMemory(memoryLimit)
            }

            // sets the provided listener as the callback instance that is fired whenever C++ needs to read the total memory limit.
            coreSceneView.setTotalMemoryCallback(totalMemoryRequestListener)
        }
    }

    /**
     * The internal [CoreSceneView] this SceneView class wraps.
     */
    private lateinit var coreSceneView: CoreSceneView

    private fun initializeMemoryLimit(context: Context) {
        // memoryLimit lives in the companion object, so only the first SceneView computes it and
        // later views reuse that value. Zero means it has not been set yet.
        if (memoryLimit == 0L) {
            // set default memory limit
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // largeMemoryClass is in megabytes. Example: 512 becomes 536870912 bytes.
            val largeHeapSize = activityManager.largeMemoryClass * 1024L * 1024L
            // 2^31 bytes is above Int.MAX_VALUE, so this must be a Long.
            val maxUsableMemory = 2147483648L // 2GB
            // Example: with 4 GiB of RAM, 0.45 × 4294967296 ≈ 1932735283 bytes, so a 512 MiB large
            // heap gives a limit of about 1.93 GB rather than 2 GB. The 45% cap applies only when
            // the large heap is not above 2 GB.
            val adjustedMax = (memoryInfo.totalMem * 0.45f).toLong()
            val memoryLimitTemp =
                if (largeHeapSize > maxUsableMemory) largeHeapSize else maxUsableMemory.coerceAtMost(
                    adjustedMax
                )
            setMemoryLimit(memoryLimitTemp)
        }
    }

    /**
     * Default scene view's on touch listener.
     */
    private val defaultOnTouchListener = DefaultSceneViewOnTouchListener(context, this)

    /**
     * Reads and writes go straight to the touch listener's interactionOptions.
     */
    override var interactionOptions: SceneViewInteractionOptions by defaultOnTouchListener::interactionOptions

    /** Used to notify the render loop that manual rendering is enabled; once enabled it stays enabled */
    public var isManualRenderingEnabled: Boolean = false
        set(newValue) {
            // Assigning false after true is ignored, so manual rendering cannot be switched off
            // again.
            field = field || newValue
        }

    /** A flag to indicate if this view has been disposed */
    private val isDisposed = AtomicBoolean(false)

    /** external mutable list of AnalysisOverlay needed to avoid re-creating the wrapper on the fly */
    private lateinit var _analysisOverlays: MutableListImpl<AnalysisOverlay>

    /** external mutable list of ImageOverlay needed to avoid re-creating the wrapper on the fly */
    private lateinit var _imageOverlays: MutableListImpl<ImageOverlay>

    /** Underlying Camera Controller */
    private lateinit var _cameraController: CameraController

    /** Backing [ArcGISScene] property for the [scene] property */
    private var _scene: ArcGISScene? = null

    /**
     * Caches the first value read from the core view. After that the getter returns this copy, not
     * the core value.
     */
    private lateinit var _sunTime: Instant

    /**
     * Callback fired by C++ whenever it reads the total memory available to the view.
     */
    private var totalMemoryRequestListener: CoreTotalMemoryRequestCallbackCallbackListener? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        defaultOnTouchListener.onLifecycleReady()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // compareAndSet lets the teardown run only once, even if onDestroy is called again or from
        // another thread.
        if (isDisposed.compareAndSet(false, true)) {
            super.onDestroy(owner)

            // reset graphics overlays, image overlays, analysis overlays and scene
            graphicsOverlays.clear()
            imageOverlays.clear()
            analysisOverlays.clear()
            scene = null

            // The renderer is disposed last, after the scene content it draws has been released.
            renderer.dispose()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view.visibility != GONE) {
                // Every visible child is placed at the top-left padding corner at its measured
                // size. Right and bottom padding are not applied.
                val childLeft = paddingLeft
                val childTop = paddingTop
                val childRight = childLeft + view.measuredWidth
                val childBottom = childTop + view.measuredHeight
                view.layout(childLeft, childTop, childRight, childBottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view.visibility != GONE) {
                measureChild(view, widthMeasureSpec, heightMeasureSpec)
            }
        }
        // The desired size counts only padding, not the children. Example: 8 px padding on each
        // side with AT_MOST 1080 resolves to 16, while EXACTLY 1080 resolves to 1080.
        val width = paddingLeft + paddingRight
        val height = paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pauses the rendering thread while the lifecycle owner is paused.
        renderer.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The texture view is passed so rendering resumes on the current surface.
        renderer.resume(textureView)
    }

    /**
     * Renders a new frame. This method has an effect only if [isManualRenderingEnabled] is `true`.
     */
    public fun renderFrame() {
        // Calls made while manual rendering is disabled are ignored.
        if (isManualRenderingEnabled) {
            renderer.renderFrame(textureView)
        }
    }

    // <editor-fold desc="Loading">

    override fun checkManualRenderingEnabled(): Boolean = isManualRenderingEnabled

    override fun createCoreView(context: Context): CoreGeoView {
        // get the display density
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display density is passed to the core view.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // return the core scene view
        return CoreSceneView(0, 0, displayMetrics.density, CorePulseThread.USERDEFINED).also {
            // coreSceneView is assigned here as a side effect, so it is set before the constructor
            // registers the memory callback.
            coreSceneView = it
        }
    }
    // </editor-fold>

    // <editor-fold desc="Rendering">
    /**
     * The color of the ambient light in the scene.
     */
    public var ambientLightColor: Color
        get() = Color.Factory.convertToPublic(this.coreSceneView.ambientLightColor)!!
        set(value) {
            coreSceneView.setAmbientLightColor(value.coreColor)
        }

    /**
     * The list of analysis overlays.
     */
    public val analysisOverlays: MutableList<AnalysisOverlay>
        get() {
            // The wrapper is created once, so callers always get the same list instance.
            if (!::_analysisOverlays.isInitialized) {
                _analysisOverlays = coreSceneView.analysisOverlays.convertToPublic()
            }
            return _analysisOverlays
        }

    /**
     * The atmosphere effect of the view.
     */
    public var atmosphereEffect: AtmosphereEffect
        get() = AtmosphereEffect.Factory.convertToPublic(coreSceneView.atmosphereEffect)
        set(value) {
            coreSceneView.atmosphereEffect = value.coreAtmosphereEffect
        }

    /**
     * The [CameraController] instance associated to this view.
     */
    public var cameraController: CameraController
        get() = if (::_cameraController.isInitialized) {
            // Returns the cached controller, so the getter gives back the same object that was
            // last set.
            _cameraController
        } else {
            CameraController.Factory.convertToPublic(coreSceneView.cameraController)!!.also {
                _cameraController = it
            }
        }
        set(value) {
            // The cache is updated together with the core controller so the getter returns the
            // passed instance.
            _cameraController = value
            coreSceneView.cameraController = value.coreCameraController
        }

    /**
     * The current camera position and orientation.
     */
    public val currentViewpointCamera: Camera
        get() = Camera.Factory.convertToPublic(coreSceneView.currentViewpointCamera)!!

    /**
     * The angle, expressed in degrees, of the vertical extent of the camera's full field of view.
     * A higher value for this angle creates a wider field of view.
     */
    public var fieldOfView: Double
        get() = coreSceneView.fieldOfView
        set(value) {
            coreSceneView.fieldOfView = value
        }

    /**
     * The amount of distortion applied to the image, expressed as the ratio of the horizontal to vertical fields of view.
     */
    public val fieldOfViewDistortionRatio: Double
        get() = coreSceneView.fieldOfViewDistortionRatio

    /**
     * The list of image overlays.
     */
    public val imageOverlays: MutableList<ImageOverlay>
        get() {
            if (!::_imageOverlays.isInitialized) {
                _imageOverlays = coreSceneView.imageOverlays.convertToPublic()
            }
            return _imageOverlays
        }

    /**
     * The space effect applied to the [SceneView].
     */
    public var spaceEffect: SpaceEffect
        get() = SpaceEffect.Factory.convertToPublic(coreSceneView.spaceEffect)
        set(value) {
            coreSceneView.spaceEffect = value.coreSpaceEffect
        }

    /**
     * The lighting mode applied to the [SceneView].
     */
    public var sunLighting: LightingMode
        get() = LightingMode.Factory.convertToPublic(coreSceneView.sunLighting)
        set(value) {
            coreSceneView.sunLighting = value.coreLightingMode
        }

    /**
     * The sun time of this SceneView.
     */
    public var sunTime: Instant
        get() {
            // Only the first read queries the core view. Later reads return the cached Instant or
            // the last value set.
            if (!::_sunTime.isInitialized) {
                _sunTime = coreSceneView.sunTime.getInstant()
            }
            return _sunTime
        }
        set(value) {
            _sunTime = value
            coreSceneView.sunTime = value.getCoreDateTime()
        }

    /**
     * The scene displayed in this view.
     */
    public var scene: ArcGISScene?
        get() = _scene
            ?: ArcGISScene.Factory.convertToPublic(coreSceneView.scene).also {
                _scene = it
            }
        set(value) {
            // Setting null also clears the core scene, so the next read finds nothing to convert.
            _scene = value
            coreSceneView.scene = value?.coreScene
        }
    // </editor-fold>

    // <editor-fold desc="Interactions">
    /**
     * Flow of pan events from the default touch listener.
     */
    public override val onPan by defaultOnTouchListener::onPan

    /**
     * Flow of rotate events from the default touch listener.
     */
    public override val onRotate by defaultOnTouchListener::onRotate

    /**
     * Flow of scale events from the default touch listener.
     */
    public override val onScale by defaultOnTouchListener::onScale

    /**
     * Flow of interactive zooming events from the default touch listener.
     */
    public override val onInteractiveZooming by defaultOnTouchListener::onInteractiveZooming

    /**
     * Flow of up events from the default touch listener.
     */
    public override val onUp by defaultOnTouchListener::onUp

    /**
     * Flow of down events from the default touch listener.
     */
    public override val onDown by defaultOnTouchListener::onDown

    /**
     * Flow of two pointer tap events from the default touch listener.
     */
    public override val onTwoPointerTap by defaultOnTouchListener::onTwoPointerTap

    /**
     * Flow of double tap events from the default touch listener.
     */
    public override val onDoubleTap by defaultOnTouchListener::onDoubleTap

    /**
     * Flow of long press events from the default touch listener.
     */
    public override val onLongPress by defaultOnTouchListener::onLongPress

    /**
     * Flow of confirmed single tap events from the default touch listener.
     */
    public override val onSingleTapConfirmed by defaultOnTouchListener::onSingleTapConfirmed

    /**
     * Converts a point in screen coordinates to the corresponding map coordinates on the base surface.
     * Returns null if the screen point cannot be projected to the base surface.
     */
    public fun screenToBaseSurface(screenCoordinate: DoubleXY): Point? =
        coreSceneView.screenToBaseSurface(screenCoordinate.toDoubleArray())?.let { Point(it) }

    /**
     * Converts a point in screen coordinates to the corresponding map coordinates on the geoview surface.
     */
    public suspend fun screenToLocation(screenCoordinate: DoubleXY): Result<Point> {
        // Any exception, including a null conversion result, is returned as a failed Result rather
        // than thrown.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreSceneView.screenToLocationAsync(screenCoordinate.toDoubleArray())
            )!!.await { coreElement ->
                Point.Factory.convertToPublic(coreElement.valueAsGeometry as CorePoint)!!
            }
        }
        // cancellation must propagate instead of being returned as a failure
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        return result
    }

    /**
     * Sets the viewpoint camera of the [SceneView] to the given camera.
     */
    public fun setViewpointCamera(camera: Camera) {
        coreSceneView.setViewpointCamera(camera.coreCamera)
    }

    /**
     * Asynchronously animates the viewpoint camera of the [SceneView] to the given camera.
     *
     * @param camera the camera to be set by the view
     * @param duration the time taken to animate to the given camera
     */
    public suspend fun setViewpointCameraAnimated(
        camera: Camera,
        duration: Float
    ): Result<Boolean> {
        // Errors while starting or awaiting the animation become a failed Result.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreSceneView.setViewpointCameraWithDurationAsync(camera.coreCamera, duration)
            )!!.await {
                it.valueAsBool
            }
        }
        // cancellation must propagate instead of being returned as a failure
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        return result
    }

    /**
     * Asynchronously animates the viewpoint camera of the [SceneView] to the given camera.
     */
    public suspend fun setViewpointCameraAnimated(camera: Camera): Result<Boolean> {
        // Errors while starting or awaiting the animation become a failed Result.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreSceneView.setViewpointCameraAsync(camera.coreCamera))!!
                .await {
                    it.valueAsBool
                }
        }
        // cancellation must propagate instead of being returned as a failure
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        return result
    }

    /**
     * Sets the field of view as the given angle, and sets the field of view distortion ratio
     * as the given ratio.
     */
    public fun setFieldOfViewAndDistortionRatio(
        angle: Double,
        distortionRatio: Double
    ) {
        coreSceneView.setFieldOfViewAndDistortionRatio(
            angle,
            distortionRatio
        )
    }

    /**
     * Sets the field of view and distortion ratio from the given lens intrinsics and device orientation.
     */
    public fun setFieldOfViewFromLensIntrinsics(
        xFocalLength: Float,
        yFocalLength: Float,
        xPrincipal: Float,
        yPrincipal: Float,
        xImageSize: Float,
        yImageSize: Float,
        deviceOrientation: DeviceOrientation
    ) {
        coreSceneView.setFieldOfViewFromLensIntrinsics(
            xFocalLength,
            yFocalLength,
            xPrincipal,
            yPrincipal,
            xImageSize,
            yImageSize,
            deviceOrientation.coreDeviceOrientation
        )
    }

    /**
     * Activates a flick of the current interaction.
     */
    internal fun interactionFling() {
        coreSceneView.interactionActivateFlick()
    }

    /**
     * Updates the pan origin of the current interaction with the given motion.
     */
    internal fun interactionPan(motion: DoubleXY) {
        coreSceneView.interactionUpdatePanOrigin(motion.x, motion.y)
    }

    /**
     * Pitches around the interaction origin by the given angle.
     */
    internal fun interactionPitch(deltaAngle: Double) {
        // The angle goes in the second argument, so only pitch changes.
        coreSceneView.interactionUpdateRotateAroundOrigin(0.0, deltaAngle)
    }

    /**
     * Rotates around the interaction origin by the given angle.
     */
    internal fun interactionRotate(deltaAngle: Double) {
        // The angle goes in the first argument, so only heading changes.
        coreSceneView.interactionUpdateRotateAroundOrigin(deltaAngle, 0.0)
    }

    /**
     * Sets the origin for following interaction update calls.
     */
    internal fun interactionSetOrigin(screenCoordinate: DoubleXY) {
        coreSceneView.interactionSetOrigin(screenCoordinate.toDoubleArray())
    }

    /**
     * Zooms towards the interaction origin by the given factor.
     */
    internal fun interactionUpdateZoomToOrigin(factor: Double) {
        coreSceneView.interactionUpdateZoomToOrigin(factor)
    }

    /**
     * Converts a point in map coordinates to the corresponding screen coordinates on the GeoView.
     */
    public fun locationToScreen(point: Point): LocationToScreenResult? =
        LocationToScreenResult.Factory.convertToPublic(coreSceneView.locationToScreen(point.corePoint))
    // </editor-fold>

    private companion object {
        /** Total memory, in bytes, that a scene view may use. */
        private var memoryLimit: Long = 0

        private fun setMemoryLimit(value: Long) {
            // Negative values are ignored and the previous limit is kept.
            if (value >= 0) {
                this.memoryLimit = value
            }
        }
    }
}
