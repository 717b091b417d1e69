package com.sytenix.mapping.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.R
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polygon
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreDrawRequestedCallbackListener
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CoreGeometryEditorChangedCallbackListener
import com.sytenix.internal.jni.CoreGeometryEditorPerformSnapHapticCallbackListener
import com.sytenix.internal.jni.CoreMapView
import com.sytenix.internal.jni.CorePulseThread
import com.sytenix.internal.jni.CoreRotationChangedCallbackListener
import com.sytenix.internal.jni.CoreScaleChangedCallbackListener
import com.sytenix.internal.jni.CoreSnapState
import com.sytenix.internal.kotlinextensions.dpToPixels
import com.sytenix.internal.kotlinextensions.pixelsToDp
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.view.geometryeditor.GeometryEditor
import com.sytenix.mapping.view.internal.DefaultMapViewOnTouchListener
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/**
 * Represents an interactive view for 2D map content.
 *
 * @property map the [ArcGISMap] of the MapView
 */
public class MapView(context: Context, attrs: AttributeSet?) : GeoView(context, attrs) {

    /**
     * Specifies interaction options for [MapView].
     */
    override var interactionOptions: MapViewInteractionOptions
        get() = defaultOnTouchListener.interactionOptions
        set(value) {
            // Interaction options live on the touch listener, so changes take effect on the next
            // gesture it handles.
            defaultOnTouchListener.interactionOptions = value
        }

    /**
     * Reference to the View containing the Arcgis Attribution.
     */
    private var attributionBarContainer: View? = null
        get() {
            // The lookup is retried on every read until it finds the view, and the first non-null
            // result is cached.
            if (field == null) {
                field = findViewById(R.id.geoview_esribanner_container)
            }
            return field
        }

    /**
     * Reference to the View containing the scrollable Arcgis attribution text and its container.
     */
    private var scrollViewContainer: View? = null
        get() {
            if (field == null) {
                field = findViewById(R.id.geoview_esribanner_scrollview_container)
            }
            return field
        }

    /**
     * Store the viewInset set by the user because it is considered "without" the attribution bar
     */
    private var insetBottomWithoutAttributionBar: Double = 0.0

    /**
     * Returns the view insets currently used by the map view. The view insets defined the margins of the visible
     * screen area.
     */
    private val currentViewInsets: Insets?
        get() {
            // The core insets are read once and cached. The private setViewInsets keeps the cache
            // and the core in step, so later reads skip the core.
            if (_viewInsets == null) {
                _viewInsets = Insets.Factory.convertToPublic(coreMapView.viewInsets)
            }
            return _viewInsets
        }

    /**
     * Sets the view insets, to define the area of the visible map view.
     */
    private fun setViewInsets(value: Insets?) {
        // Updates the cache and the core together. Passing null clears the core insets.
        _viewInsets = value
        coreMapView.viewInsets = value?.coreInsets
    }

    /**
     * Height of the attribution bar in DIPs, updated when the attribution bar layout changes.
     */
    internal var collapsedAttributionBarHeightDp: Int = 0


    /**
     * Returns the current view insets set for the left of the map view.
     */
    public val viewInsetLeft: Double
        get() = currentViewInsets?.left ?: 0.0

    /**
     * Returns the current view insets set for the right of the map view.
     */
    public val viewInsetRight: Double
        get() = currentViewInsets?.right ?: 0.0

    /**
     * Returns the current view insets set for the top of the map view.
     */
    public val viewInsetTop: Double
        get() = currentViewInsets?.top ?: 0.0

    /**
     * Returns the current view insets set for the bottom of the map view.
     * It does NOT consider the Attribution Bar that may be present at the bottom.
     */
    public val viewInsetBottom: Double
        get() = insetBottomWithoutAttributionBar

    /**
     * Returns the height of the Attribution Bar in DIPs. If it is not visible, returns 0.
     */
    internal fun getHeightOfAttributionBar(): Int {
        // Returns 0 when the container is not found or the bar is hidden. For example, a 72 px bar
        // at density 3.0 gives 24 dp.
        return attributionBarContainer?.let {
            when (isAttributionBarVisible) {
                true -> pixelsToDp(it.height, context.resources.displayMetrics.density).roundToInt()
                false -> 0
            }
        } ?: 0
    }

    /**
     * Sets the view insets to defined the margins of the visible screen area.
     */
    public fun setViewInsets(
        left: Double = viewInsetLeft,
        right: Double = viewInsetRight,
        top: Double = viewInsetTop,
        bottom: Double = insetBottomWithoutAttributionBar
    ) {
        // Keep the caller's bottom inset apart from the core value. The core bottom also includes
        // the attribution bar height, while viewInsetBottom reports only this stored value.
        insetBottomWithoutAttributionBar = bottom

        // Any attribution bar present must be accounted for in the bottom inset
        val bottomWithAttributionBar = bottom + if (isAttributionBarVisible) collapsedAttributionBarHeightDp else 0
        setViewInsets(Insets(left, right, top, bottomWithAttributionBar))

        //Do not need to consider attribution bar in repositioning because only the Scroll View should move
        repositionAttributionBar(left, right, bottom)
    }

    /*
     * Returns whether interactions should use the location display as their anchor.
     */
    internal fun useLocationDisplayAnchor(): Boolean {
        return coreMapView.interactionUseLocationDisplayAnchor()
    }

    /**
     * Manually set the position of the magnifier at the given screen coordinate.
     */
    internal fun showMagnifierWithOffsetAt(screenCoordinate: DoubleXY): Boolean {
        return coreMapView.showMagnifierWithOffsetAt(screenCoordinate.toDoubleArray())
    }

    /**
     * Call to stop showing the Magnifier.
     */
    internal fun hideMagnifier() {
        coreMapView.hideMagnifier()
    }

    /**
     * Allow the magnifier to pan the map
     */
    internal fun setAllowMagnifierToPan(allowMagnifierToPan: Boolean) {
        coreMapView.setAllowMagnifierToPanMap(allowMagnifierToPan)
    }

    /*
     * Enables or disables the magnifier.
     */
    internal fun setIsMagnifierEnabled(isMagnifierEnabled: Boolean) {
        coreMapView.setMagnifierEnabled(isMagnifierEnabled)
    }

    /**
     * Initialize the magnifier Images for the mask and the magnifier itself.
     */
    private fun initMagnifierImages() {

        val magnifierMaskBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.arcgisruntime_mapview_magnifier_mask
        )
        val androidBitmapMaskDrawable = BitmapDrawable(resources, magnifierMaskBitmap)

        val magnifierFrameBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.arcgisruntime_mapview_magnifier
        )
        val androidBitmapMagnifierDrawable = BitmapDrawable(resources, magnifierFrameBitmap)

        coreMapView.setMagnifierImages(
            androidBitmapMaskDrawable.getCoreImage(),
            androidBitmapMagnifierDrawable.getCoreImage()
        )
    }

    /**
     * Zooms to the specified [Viewpoint], using the animation duration in seconds and the specified animation curve for the animation.
     *
     * @param viewpoint the Viewpoint to which to navigate.
     * @param durationSeconds the duration of the animation, in seconds.
     * @param curve the animation curve to use for the animation.
     */
    public suspend fun setViewpointAnimated(
        viewpoint: Viewpoint,
        durationSeconds: Float,
        curve: AnimationCurve,
    ): Result<Boolean> {
        // runCatching also catches coroutine cancellation. Rethrowing it lets a cancelled caller
        // actually stop instead of getting a failed Result. A null task from convertToPublic fails
        // through !! and ends up in the Result. The other setViewpoint methods follow the same
        // pattern.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointWithDurationAndCurveAsync(
                    viewpoint.coreViewpoint,
                    durationSeconds,
                    curve.coreAnimationCurve
                )
            )!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint, centered on the given [center] and at the given [scale].
     *
     * @param center the geometric center of the viewpoint.
     * @param scale the target scale for the viewpoint.
     */
    public suspend fun setViewpointCenter(center: Point, scale: Double): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointCenterWithScaleAsync(center.corePoint, scale)
            )!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint, centered on the given [center] point.
     *
     * @param center the geometric center of the viewpoint.
     */
    public suspend fun setViewpointCenter(center: Point): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointCenterAsync(center.corePoint))!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint so that the given [boundingGeometry] geometry fills the view.
     *
     * @param boundingGeometry the geometry used to set the viewpoint.
     */
    public suspend fun setViewpointGeometry(boundingGeometry: Geometry): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointGeometryAsync(boundingGeometry.coreGeometry))!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint so that the given [boundingGeometry] geometry with padding fills the view.
     *
     * @param boundingGeometry the geometry used to set the viewpoint.
     * @param paddingInDips padding around the geometry, in device-independent pixels (DIPs).
     */
    public suspend fun setViewpointGeometry(boundingGeometry: Geometry, paddingInDips: Double): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointGeometryWithPaddingAsync(boundingGeometry.coreGeometry, paddingInDips)
            )!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint rotation by the given [angleDegrees].
     *
     * @param angleDegrees the angle of rotation in degrees.
     */
    public suspend fun setViewpointRotation(angleDegrees: Double): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointRotationAsync(angleDegrees))!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the viewpoint scale of the map view to the given [scale].
     *
     * @param scale the viewpoint scale of the map view.
     */
    public suspend fun setViewpointScale(scale: Double): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointScaleAsync(scale))!!
                .await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Specifies the present scale of this map view.
     */
    public val mapScale: StateFlow<Double> get() = _mapScale

    /**
     * True if the MapView has been destroyed, otherwise false.
     */
    private val isDisposed = AtomicBoolean(false)

    /**
     * A [StateFlow] representing the current map's scale applied to the map.
     */
    private val _mapScale: MutableStateFlow<Double> = MutableStateFlow(Double.NaN)

    /**
     * A [CoreScaleChangedCallbackListener] that listens for scale changes and sets the [_mapScale] state flow.
     */
    private val onCoreScaleChanged = CoreScaleChangedCallbackListener { _mapScale.value = coreMapView.scale }

    /**
     * A [StateFlow] representing the current rotation of the map.
     */
    private val _mapRotation = MutableStateFlow(0.0)

    /**
     * Specifies the present rotation of this map view, in degrees.
     */
    public val mapRotation: StateFlow<Double> get() = _mapRotation

    /**
     * A [CoreRotationChangedCallbackListener] that listens for rotation changes and sets the [_mapRotation] state flow.
     */
    private val onCoreRotationChanged = CoreRotationChangedCallbackListener { _mapRotation.value = coreMapView.rotation }

    /**
     * The default [android.view.View.OnTouchListener] for this [MapView].
     * This listener emits the [MapView]'s gesture events.
     */
    private val defaultOnTouchListener = DefaultMapViewOnTouchListener(context, this)

    /**
     * Returns the ratio between one device-independent pixel(DIP) and number of units in the [MapView].
     */
    public val unitsPerDip: Double get() = coreMapView.unitsPerDIP

    /**
     * Sets or returns the [ArcGISMap] displayed by this map view.
     */
    public var map: ArcGISMap?
        get() {
            // The cache is filled from the core only while empty. After the map is set to null,
            // the next read asks the core again.
            if (_map == null) {
                _map = ArcGISMap.Factory.convertToPublic(coreMapView.map)
            }
            return _map
        }
        set(value) {
            _map = value
            coreMapView.map = value?.coreMap
        }

    /**
     * Secondary constructor to set the map view from code with no attributes or AttributeSet.
     */
    public constructor(context: Context) : this(context, null)

    /**
     * The current visible area of the map.
     */
    public val visibleArea: Polygon?
        get() = Polygon.Factory.convertToPublic(coreMapView.visibleArea)

    /**
     * Used internally to hold the active geometry editor. This is null until a geometry editor is read or set.
     */
    private var _geometryEditor: GeometryEditor? = null

    /**
     * Property to get or set the active geometry editor.
     */
    public var geometryEditor: GeometryEditor?
        get() {
            // This cache is also refreshed by onCoreGeometryEditorChanged whenever the core editor
            // changes.
            if (_geometryEditor == null) {
                _geometryEditor = GeometryEditor.Factory.convertToPublic(coreMapView.geometryEditor)
            }
            return _geometryEditor
        }
        set(value) {
            _geometryEditor = value
            coreMapView.geometryEditor = value?.coreGeometryEditor
        }

    /**
     * Attached to the core geometry editor to listen for geometry changes and send an updated Android geometry editor.
     */
    private val onCoreGeometryEditorChanged = CoreGeometryEditorChangedCallbackListener {
        // update the android geometry editor to send to the developer.
        _geometryEditor = GeometryEditor.Factory.convertToPublic(coreMapView.geometryEditor)
    }

    /**
     * Attached to the core geometry editor to determine when there is a snap state change, so that haptic feedback can be produced.
     */
    private val onCoreGeometryEditorPerformSnapHaptic =
        CoreGeometryEditorPerformSnapHapticCallbackListener { coreSnapState ->
            when (coreSnapState) {
                // The snap callback is not assumed to arrive on the UI thread. The haptic call is
                // posted to the view's handler so it runs on the main thread.
                CoreSnapState.SNAPPEDTOFEATURE, CoreSnapState.SNAPPEDTOGEOMETRYGUIDE ->
                    handler.post { performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK) }
                // Losing a snap gives no feedback. Only gaining one does.
                CoreSnapState.UNSNAPPED -> {}
            }
        }

    /**
     * Sets up the core view, the rendering thread and the listeners of this map view.
     */
    init {
        // The layout editor preview skips all core and renderer setup. In that mode coreMapView
        // and the renderer stay uninitialized, so any member that touches them would throw.
        if (!isInEditMode) {
            // createCoreView assigns coreMapView as a side effect. This must come before
            // onCoreViewCreated and before anything else here that reads coreMapView.
            coreGeoView = createCoreView(context)
            onCoreViewCreated()
            textureView = TextureView(context)
            renderer = GeoView.RenderingThread(this)
            renderer.start()
            // The rendering thread is started and waited on before it becomes the surface listener
            // and before the texture view is attached to the hierarchy.
            renderer.waitUntilReady()
            textureView.surfaceTextureListener = renderer
            addView(textureView)

            // draw a new frame whenever the core view requests it
            drawRequestedListener = CoreDrawRequestedCallbackListener { renderer.draw() }
            // The listener is kept in a field as well as being registered as the draw callback.
            setDrawRequestCallback(drawRequestedListener)

            // register the OnTouchListener for this MapView
            setOnTouchListener(defaultOnTouchListener)

            // initialize all magnifier images for the magnifier
            initMagnifierImages()

            with(coreMapView) {
                // update the map scale and rotation to their current values
                _mapScale.value = scale
                _mapRotation.value = rotation

                // add a listeners to the scale and rotation changes
                setScaleChangedCallback(onCoreScaleChanged)
                setRotationChangedCallback(onCoreRotationChanged)

                // add a listener to the geometry editor changes
                setGeometryEditorChangedCallback(onCoreGeometryEditorChanged)

                // add a listener to the geometry editor perform snap haptic callback
                setGeometryEditorPerformSnapHapticCallback(onCoreGeometryEditorPerformSnapHaptic)
            }
        }
    }

    /**
     * Used internally to get and set the core map properties. This is null until a map is read or set.
     */
    private var _map: ArcGISMap? = null

    /**
     * Used internally to interact with the background grid properties. Uninitialized until the background grid is read or set.
     */
    private lateinit var _backgroundGrid: BackgroundGrid

    /**
     * Used internally to get the core view's insets. This is null until the insets are read or set.
     */
    private var _viewInsets: Insets? = null

    /**
     * Used internally to interact with the core location display. Uninitialized until the location display is read or set.
     */
    private lateinit var _locationDisplay: LocationDisplay

    /**
     * Creates an instance of [CoreMapView].
     */
    override fun createCoreView(context: Context): CoreGeoView {
        // Calculate the density (screen resolution) for a display
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Only the density is taken from the metrics. The core view starts at 0 by 0 and gets its
        // real size later.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // create core mapview instance
        coreMapView = CoreMapView(
            0,
            0,
            metrics.density,
            CorePulseThread.USERDEFINED
        )
        return coreMapView
    }

    /**
     * Called when the view has a valid size; resets the view insets with the attribution bar's visibility taken into consideration.
     */
    override fun hasValidSize() {
        super.hasValidSize()
        // Calling with no arguments re-applies the current insets now that a size exists. The
        // default bottom is the stored value without the bar, so the bar height is added exactly
        // once.
        setViewInsets()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The touch listener and the attribution bar flow both depend on the lifecycle owner, so
        // they start here rather than in init.
        defaultOnTouchListener.onLifecycleReady()
        this.initializeAttributionBarInset()
    }

    override fun onPause(owner: LifecycleOwner) {
        renderer.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resuming needs the texture view so the renderer can reattach to its surface.
        renderer.resume(textureView)
    }

    /**
     * Release MapView resources and stop the drawing task.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // The flag flips only once, so a second onDestroy call does nothing. Without it, the
        // renderer would be disposed twice and cleanup would run again.
        if (isDisposed.compareAndSet(false, true)) {
            super.onDestroy(owner)
            graphicsOverlays.clear()
            // This goes through the map setter, so both the cached map and the core map are
            // cleared.
            map = null
            renderer.dispose()
        }
    }

    override fun checkManualRenderingEnabled(): Boolean {
        return false
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        for (i in 0 until childCount) {
            // Every visible child is placed at the padding origin at its measured size, so the
            // children overlap one another.
            val childView: View = getChildAt(i)
            if (childView.visibility != GONE) {
                val childLeft = paddingLeft
                val childTop = paddingTop
                childView.layout(
                    childLeft,
                    childTop,
                    childLeft + childView.measuredWidth,
                    childTop + childView.measuredHeight
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            val childView: View = getChildAt(i)
            if (childView.visibility != GONE) {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            }
        }
        // Children do not add to the desired size. Under wrap_content (AT_MOST) the view resolves
        // to its padding only, so it needs an exact or match_parent size to show the map.
        val desiredWidth = paddingLeft + paddingRight
        val desiredHeight = paddingTop + paddingBottom

        val widthSize = resolveSize(desiredWidth, widthMeasureSpec)
        val heightSize = resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Converts a point in the map view's screen coordinates to a map (workspace) location.
     *
     * @return Location as a [Point] object
     * @param screenCoordinate The screen point on the map view
     */
    public fun screenToLocation(screenCoordinate: DoubleXY): Point? {
        // Returns null when the core gives no location for the screen point.
        return coreMapView.screenToLocation(screenCoordinate.toDoubleArray())?.let { Point(it) }
    }

    /**
     * Converts a point from the map (workspace) location to a screen coordinate on the map view.
     *
     * @return the converted screen coordinate
     * @param mapPoint The Point location to convert
     */
    public fun locationToScreen(mapPoint: Point): DoubleXY {
        val screenPoint = coreMapView.locationToScreen(mapPoint.corePoint)
        // The core returns the screen point as an array holding x then y.
        return DoubleXY(screenPoint[0], screenPoint[1])
    }

    /**
     * Specifies the [LocationDisplay] for this [MapView].
     *
     * @return locationDisplay
     */
    public var locationDisplay: LocationDisplay
        get() { if (!::_locationDisplay.isInitialized) {
            // The core location display is wrapped once, and later reads return the same wrapper
            // until a new one is set.
            _locationDisplay = LocationDisplay(context, coreMapView.locationDisplay)
        }
            return _locationDisplay
        }
        set(value) {
            _locationDisplay = value
            coreMapView.locationDisplay = value.coreLocationDisplay
        }

    /**
     * Specifies the background grid settings for this [MapView].
     *
     * @see BackgroundGrid
     */
    public var backgroundGrid: BackgroundGrid
        get() {
            if(!::_backgroundGrid.isInitialized) {
                // Throws if the core has no background grid to convert.
                _backgroundGrid = BackgroundGrid.Factory.convertToPublic(coreMapView.backgroundGrid)!!
            }
            return _backgroundGrid
        }

        set(value) {
            _backgroundGrid = value
            coreMapView.backgroundGrid = value.coreBackgroundGrid
        }

    /**
     * Specifies the [WrapAroundMode] for this [MapView].
     *
     * @return [WrapAroundMode]
     */
    public var wrapAroundMode: WrapAroundMode
        get() = WrapAroundMode.Factory.convertToPublic(coreMapView.wrapAroundMode)
        set(value) {
            coreMapView.wrapAroundMode = value.coreWrapAroundMode
        }

    /**
     * Calls [CoreMapView.interactionDrag] with the [offset].
     */
    internal fun drag(offset: DoubleXY) = coreMapView.interactionDrag(offset.x, offset.y)

    /**
     * Calls [CoreMapView.interactionFlingAnimated] with the [velocityVector].
     */
    internal fun fling(velocityVector: DoubleXY) = coreMapView.interactionFlingAnimated(velocityVector.x, velocityVector.y)

    /**
     * Calls [CoreMapView.interactionRotate] with the [angle] and [screenMidpoint].
     */
    internal fun rotate(angle: Double, screenMidpoint: DoubleXY) = coreMapView.interactionRotate(angle, screenMidpoint.toDoubleArray())

    /**
     * Calls [CoreMapView.interactionZoomToScale] with the [scale] and [focusPoint].
     */
    internal fun zoomToScale(scale: Double, focusPoint: DoubleXY) = coreMapView.interactionZoomToScale(scale, focusPoint.toDoubleArray())

    override val onPan
        get() = defaultOnTouchListener.onPan

    override val onLongPress
        get() = defaultOnTouchListener.onLongPress

    override val onDoubleTap
        get() = defaultOnTouchListener.onDoubleTap

    override val onDown
        get() = defaultOnTouchListener.onDown

    override val onUp
        get() = defaultOnTouchListener.onUp

    override val onSingleTapConfirmed
        get() = defaultOnTouchListener.onSingleTapConfirmed

    override val onScale
        get() = defaultOnTouchListener.onScale

    override val onRotate
        get() = defaultOnTouchListener.onRotate

    override val onTwoPointerTap
        get() = defaultOnTouchListener.onTwoPointerTap

    override val onInteractiveZooming
        get() = defaultOnTouchListener.onInteractiveZooming

    /*
     * The core map view backing this view; set in [createCoreView].
     */
    private lateinit var coreMapView: CoreMapView

    private fun repositionAttributionBar(left: Double, right: Double, bottom:  Double){
        val attributionScrollContainer = scrollViewContainer ?: return
        // The scroll container is repadded only when the core reports the insets still valid after
        // a resize. Posting defers the padding change to the UI thread's queue.
        if(isViewInsetsValid()) {
            val displayMetrics = context.resources.displayMetrics
            attributionScrollContainer.post {
                // The insets are in DIPs while padding is in pixels. For example, 16 dp at density
                // 2.0 becomes 32 px.
                attributionScrollContainer.setPadding(dpToPixels(left, displayMetrics), 0, dpToPixels(right, displayMetrics), dpToPixels(bottom, displayMetrics))
            }
        }
    }

    /**
     * Returns whether the view insets are still valid after the view was resized.
     */
    public fun isViewInsetsValid(): Boolean {
        return this.coreMapView.areInsetsValidAfterResize()
    }

    /**
     * Listens to attribution bar layout changes until the attribution bar height is known, and then updates the
     * view insets of the [CoreMapView] to include it.
     */
    private fun initializeAttributionBarInset() {
        this.lifeCycleOwner.lifecycleScope.launch {
            // Collection restarts each time the owner comes back to CREATED. It stops for good
            // once a height is known, unless a later restart finds the height back at 0.
            this@MapView.lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Inside transformWhile, emit runs the collect block before the predicate is
                // checked, so the predicate sees the height just computed. Listening ends with the
                // first layout event that yields a nonzero height.
                onAttributionBarLayoutChanged
                    .transformWhile { event ->
                        emit(event)
                        // keep listening only while the attribution bar height is still unknown
                        collapsedAttributionBarHeightDp == 0
                    }
                    .collect {
                        // Update the notational height of the attribution bar
                        collapsedAttributionBarHeightDp = getHeightOfAttributionBar()
                        // Immediately set the insets on the core for the MapView
                        // Attribution bar height will be added to bottomInset argument automatically
                        if (collapsedAttributionBarHeightDp > 0) setViewInsets()
                    }
            }
        }
    }

    /**
     * Handles changes to the visibility of the attribution bar, and
     * keeps the view insets updated when that happens.
     */
    override var isAttributionBarVisible: Boolean
        get() = super.isAttributionBarVisible
        set(value) {
            // Re-applying with the default arguments adds or removes
            // collapsedAttributionBarHeightDp from the core bottom inset, leaving the caller's own
            // bottom inset unchanged.
            super.isAttributionBarVisible = value
            // The attribution bar height is now being added or subtracted to the bottomInset argument
            setViewInsets()
        }
}
