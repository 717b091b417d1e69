package com.sytenix.mapping.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.sytenix.R
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment
import com.sytenix.internal.jni.CoreAttributionChangedCallbackListener
import com.sytenix.internal.jni.CoreDevice
import com.sytenix.internal.jni.CoreDrawRequestedCallbackListener
import com.sytenix.internal.jni.CoreDrawStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CoreGraphicsHardwareResources
import com.sytenix.internal.jni.CoreInteractionDeviceType
import com.sytenix.internal.jni.CoreLayerViewStateChangedCallbackListener
import com.sytenix.internal.jni.CoreNavigationChangedCallbackListener
import com.sytenix.internal.jni.CoreSpatialReferenceChangedCallbackListener
import com.sytenix.internal.jni.CoreTimeExtentChangedCallbackListener
import com.sytenix.internal.jni.CoreViewpointChangedCallbackListener
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.layers.Layer

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base class for views that display geographic content.
 */
public sealed class GeoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
  /**
   * A class to represent a layer view state changed event.
   * Provides the [layer] associated with [layerViewState]
   */
  public data class GeoViewLayerViewStateChanged internal constructor(
    public val layer: Layer,
    public val layerViewState: LayerViewState
  )

  /**
   * Created on first read of callout and reused after that.
   */
  private var _callout: Callout? = null

  /**
   * Callout object that contains all the operations available for callout.
   */
  public val callout: Callout
    get() = _callout ?: Callout(this).also { _callout = it }

  /**
   * The core view backing this GeoView.
   */
  public lateinit var coreGeoView: CoreGeoView

  private var _grid: Grid? = null

  /**
   * Returns the current viewpoint of the given type.
   *
   * @param viewpointType the type of viewpoint to get
   * @return [Viewpoint] the current viewpoint
   */
  public fun getCurrentViewpoint(viewpointType: ViewpointType): Viewpoint? {
    return Viewpoint.Factory.convertToPublic(coreGeoView.getCurrentViewpoint(viewpointType.coreViewpointType))
  }

  /**
   * Stays InProgress until the core first reports a draw status change.
   */
  private val _drawStatus = MutableStateFlow<DrawStatus>(DrawStatus.InProgress)

  /**
   * Describes whether the [GeoView] is currently drawing or not.
   */
  public val drawStatus: StateFlow<DrawStatus>
    get() = _drawStatus.asStateFlow()

  /**
   * The grid displayed on top of the geoview.
   * Setting the property value to null hides the grid.
   */
  public var grid: Grid?
    get() = _grid ?: Grid.Factory.convertToPublic(coreGeoView.getGrid()).also { _grid = it }
    set(value) {
      _grid = value
      coreGeoView.setGrid(value?.coreGrid)
    }

  /**
   * The options for interacting with the geoview.
   */
  public abstract val interactionOptions: InteractionOptions

  /**
   * Cached like grid. The getter's !! throws if the core returns no label properties.
   */
  private var _labeling: ViewLabelProperties? = null

  /**
   * A property getter/setter for [ViewLabelProperties]. You can enable or disable all labels or
   * label classes.
   */
  public var labeling: ViewLabelProperties
    get() = _labeling
      ?: ViewLabelProperties.Factory.convertToPublic(coreGeoView.getLabeling())!!.also { _labeling = it }
    set(value) {
      _labeling = value
      coreGeoView.setLabeling(value.coreViewLabelProperties)
    }

  /**
   * With a buffer of Int.MAX_VALUE, tryEmit from core callbacks never suspends and never fails.
   * With no replay, events emitted while nothing is collecting are dropped.
   */
  private val _layerViewStateChanged = MutableSharedFlow<GeoViewLayerViewStateChanged>(
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * [GeoViewLayerViewStateChanged] flow notifies when there is a change in layer view state
   */
  public val layerViewStateChanged: SharedFlow<GeoViewLayerViewStateChanged> =
    _layerViewStateChanged.asSharedFlow()

  /**
   * This TextureView is responsible for rendering the maps and scenes.
   */
  public lateinit var textureView: TextureView

  /**
   * [LifecycleOwner] that owns this TextureView
   */
  internal lateinit var lifeCycleOwner: LifecycleOwner

  /**
   * Dedicated [RenderingThread] instance for TextureView
   */
  internal lateinit var renderer: RenderingThread

  /**
   * Listener that gets called when the native core triggers a draw request.
   */
  public lateinit var drawRequestedListener: CoreDrawRequestedCallbackListener

  /**
   * internal CoroutineScope for GeoView
   */
  internal val scope: CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }
  )

  /**
   * This flag is set to true when the disposeCoreGeoView method is called
   */
  private val hasDisposedResources = AtomicBoolean(false)

  /**
   * The internal _isInteracting MutableStateFlow is set to true when a user-captured screen gesture is in progress.
   */
  private val _isInteracting = MutableStateFlow(false)

  /**
   * The isInteracting StateFlow is set to true when a user-captured screen gesture is in progress.
   */
  public val isInteracting: StateFlow<Boolean> = _isInteracting.asStateFlow()

  /**
   * The internal attribution _text associated with the loaded data.
   * Will be empty if no data is loaded.
   */
  private val _attributionText = MutableStateFlow("")
  /**
   * Empty until the core first reports attribution text.
   */
  public val attributionText: StateFlow<String>
    get() = _attributionText.asStateFlow()

  /**
   * An object that receives callbacks when the attribution text is changed.
   * Whenever the attribution text changes we update the observer with the latest value.
   */
  private val attributionChangedCallbackListener =
    CoreAttributionChangedCallbackListener {
      // The callback carries no value, so the current text is read back from the core each time it
      // fires.
      _attributionText.value = coreGeoView.getAttributionText()
    }

  /**
   * Emits an event whenever the attribution bar is laid out.
   */
  private val _onAttributionBarLayoutChanged = MutableSharedFlow<AttributionBarLayoutChangeEvent>(
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  public val onAttributionBarLayoutChanged: SharedFlow<AttributionBarLayoutChangeEvent> =
    _onAttributionBarLayoutChanged.asSharedFlow()

  /**
   * OnLayoutChangeListener object that gets notified when the View attached to it is laid out.
   */
  private val attributionViewLayoutChangedCallbackListener = View.OnLayoutChangeListener {
      view,
      left,
      top,
      right,
      bottom,
      oldLeft,
      oldTop,
      oldRight,
      oldBottom,
    ->
    _onAttributionBarLayoutChanged.tryEmit(AttributionBarLayoutChangeEvent(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom))
  }

  /**
   * Internal _navigationChanged flow property of GeoView .
   */
  private val _navigationChanged =
    MutableSharedFlow<Boolean>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * An event that is emitted when a navigation completes and it provides the viewpoint navigation status.
   */
  public val navigationChanged: SharedFlow<Boolean> =
    _navigationChanged.asSharedFlow()

  /**
   * CoreNavigationChangedListener object that gets notified whenever the navigation event completes.
   * It also provides the viewpoint navigation status.
   */
  private val navigationChangedCallbackListener =
    CoreNavigationChangedCallbackListener { isNavigating -> _navigationChanged.tryEmit(isNavigating) }

  /**
   * Internal _spatialReference flow property of GeoView.
   * The SpatialReference of the View. This may return null if there isn't a valid spatial reference available.
   */
  private val _spatialReference = MutableStateFlow<SpatialReference?>(null)

  /**
   * The SpatialReference StateFlow of the View. This may return null if there isn't a valid spatial reference available.
   */
  public val spatialReference: StateFlow<SpatialReference?>
    get() = _spatialReference

  /**
   * An object that receives callbacks when the SpatialReference has changed.
   */
  private val spatialReferenceChangedCallbackListener =
    CoreSpatialReferenceChangedCallbackListener { _spatialReference.value = SpatialReference.Factory.convertToPublic(coreGeoView.getSpatialReference()) }

  /**
   * Internal _viewpointChanged flow property of GeoView.
   * An event that's emitted when the viewpoint changes.
   */
  private val _viewpointChanged =
    MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Event that's emitted when the viewpoint changes.
   */
  public val viewpointChanged: SharedFlow<Unit> =
    _viewpointChanged.asSharedFlow()

  /**
   * CoreLayerViewStateChangedCallbackListener object that gets notified when a layer's view state has changed
   */
  private val layerViewStateChangedCallbackListener =
    CoreLayerViewStateChangedCallbackListener { coreLayer, coreLayerViewState ->
      val layer = Layer.Factory.convertToPublic(coreLayer)!!
      // Both conversions use !!, so a null layer or state from the core throws inside the callback
      // and nothing is emitted.
      val layerViewState = LayerViewState.Factory.convertToPublic(coreLayerViewState)!!
      _layerViewStateChanged.tryEmit(GeoViewLayerViewStateChanged(layer, layerViewState))
    }

  /**
   * An object that receives callbacks when this viewpoint changes.
   */
  private val viewpointChangedCallbackListener = CoreViewpointChangedCallbackListener {
    _viewpointChanged.tryEmit(Unit)
  }

  /**
   * Internal _timeExtent flow property of GeoView.
   */
  private val _timeExtent = MutableStateFlow<TimeExtent?>(null)

  /**
   * An instance of [TimeExtent] defining the temporal range being shown by the GeoView.
   */
  public val timeExtent: StateFlow<TimeExtent?>
    get() = _timeExtent

  /**
   * An object that receives callbacks when this time extent changes.
   */
  private val timeExtentChangedCallbackListener = CoreTimeExtentChangedCallbackListener {
    _timeExtent.value = TimeExtent.Factory.convertToPublic(coreGeoView.getTimeExtent())
  }

  /**
   * Sets a listener to retrieve callback when the geoview draw state is changed
   */
  private val onCoreDrawStatusChanged =
    CoreDrawStatusChangedCallbackListener {
      _drawStatus.value = DrawStatus.Factory.convertToPublic(coreGeoView.getDrawStatus())
    }

  /**
   * Width of the core view.
   */
  internal val width: Int
    get() = coreGeoView.getWidth()

  /**
   * Height of the core view.
   */
  internal val height: Int
    get() = coreGeoView.getHeight()

  /**
   * Asks the core view whether it has a valid size.
   */
  internal open fun hasValidSize() {
    coreGeoView.hasValidSize()
  }

  /**
   * Returns true if the viewpoint is currently navigating.
   */
  public val isNavigating: Boolean
    get() = coreGeoView.getIsNavigating()

  /**
   * Returns true if wrap around is enabled.
   */
  public val isWrapAroundEnabled: Boolean
    get() = coreGeoView.getIsWrapAroundEnabled()

  /**
   * The graphics overlays of this view.
   */
  public lateinit var graphicsOverlays: MutableList<GraphicsOverlay>
    /**
     * Assigned only in onCoreViewCreated. Reading it earlier throws because it is lateinit.
     */
    private set

  /**
   * Returns true if the manual rendering is enabled.
   */
  internal abstract fun checkManualRenderingEnabled(): Boolean

  /**
   * Cached like labeling, with the same !! on the first read from the core.
   */
  private var _selectionProperties: SelectionProperties? = null

  /**
   * The selection color and halo color of the geoView.
   */
  public var selectionProperties: SelectionProperties
    get() {
      return _selectionProperties
        ?: SelectionProperties.Factory.convertToPublic(coreGeoView.getSelectionProperties())!!.also { _selectionProperties = it }
    }
    set(value) {
      _selectionProperties = value
      coreGeoView.setSelectionProperties(value.coreSelectionProperties)
    }

  /**
   * Called when [GeoView] is initialized.
   */
  internal abstract fun createCoreView(context: Context): CoreGeoView

  /**
   * Registers the core callbacks and reads the graphics overlays once the core view exists.
   */
  internal fun onCoreViewCreated() {
    // All callbacks are registered before graphicsOverlays is first read, so no change reported
    // after registration is lost.
    coreGeoView.setViewpointChangedCallback(viewpointChangedCallbackListener)
    coreGeoView.setNavigationChangedCallback(navigationChangedCallbackListener)
    coreGeoView.setSpatialReferenceChangedCallback(spatialReferenceChangedCallbackListener)
    coreGeoView.setTimeExtentChangedCallback(timeExtentChangedCallbackListener)
    coreGeoView.setLayerViewStateChangedCallback(layerViewStateChangedCallbackListener)
    coreGeoView.setAttributionChangedCallback(attributionChangedCallbackListener)
    // If the core returns no overlay list, a fresh empty list is used so graphicsOverlays is
    // always initialized after this call.
    graphicsOverlays = coreGeoView.getGraphicsOverlays()?.convertToPublic() ?: ArrayList()
    coreGeoView.setDrawStatusChangedCallback(onCoreDrawStatusChanged)
  }

  /**
   * The layout is inflated directly into this view. It depends on lifeCycleOwner being set, which
   * is why it is only called from onCreate.
   */
  private fun addEsriBannerView() {
    val geoViewEsriBannerContainerView = LayoutInflater.from(context)
      .inflate(
        R.layout.geoview_esribanner_layout,
        this,
        true
      )
      .findViewById<View>(R.id.geoview_esribanner_container)!!

    // setup the ESRI logo Text View
    val esriLogoTextView = geoViewEsriBannerContainerView
      .findViewById<TextView>(R.id.geoview_esribanner_logotext)!!
    // Makes links in the text react to taps.
    esriLogoTextView.movementMethod = LinkMovementMethod.getInstance()
    esriLogoTextView.text = esriLogoTextView.resources.getText(R.string.arcgisruntime_geoview_logo_string)
    findViewById<View>(R.id.geoview_esribanner_scrollview)!!
      .addOnLayoutChangeListener(attributionViewLayoutChangedCallbackListener)
    val attributionTextView = geoViewEsriBannerContainerView
      .findViewById<TextView>(R.id.geoview_esribanner_attribution_text)!!

    // set single line with ellipsize to allow text wrapping down to one line
    attributionTextView.ellipsize = TextUtils.TruncateAt.END
    // Starts as one ellipsized line and expands only when the user taps it.
    setAttributionBarCollapsed(attributionTextView, true)

    attributionTextView.setOnClickListener {
      // Expands only when the text is both on one line and cut off. Any other tap collapses it,
      // and collapsing does nothing if the bar is already on one line.
      if (isAttributionBarCollapsed(attributionTextView) && isShowingEllipsis(attributionTextView)) {
        // text was collapsed and is showing ellipsis
        setAttributionBarCollapsed(attributionTextView, false)
      } else {
        collapseAttributionBar()
      }
    }

    // Start a coroutine that shows the attribution text in the banner.
    lifeCycleOwner.lifecycleScope.launch {
      // Collects while the owner is at least CREATED and stops on destroy. StateFlow delivers the
      // current value first, so the text is shown immediately.
      lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        _attributionText.collect { attributionTextView.text = it }
      }
    }

    // Start a coroutine that collapses the attribution bar when the attribution text changes.
    lifeCycleOwner.lifecycleScope.launch {
      lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Every new attribution text collapses the bar again. This includes the first value
        // delivered on collect.
        _attributionText.collect { collapseAttributionBar() }
      }
    }
  }

  /**
   * Collapses the attribution bar if it's not already collapsed.
   */
  internal fun collapseAttributionBar() {
    val attributionTextView = findViewById<TextView>(R.id.geoview_esribanner_attribution_text)!!
    if (!isAttributionBarCollapsed(attributionTextView)) {
      setAttributionBarCollapsed(attributionTextView, true)
    }
  }

  /**
   * Disposes the core GeoView once.
   */
  private fun disposeCoreGeoView() {
    // disposeCoreGeoView can be called more than once
    if (hasDisposedResources.compareAndSet(false, true)) {
      // Dispose the core GeoView object.
      coreGeoView.dispose()
    }
  }

  /**
   * Draws the view with the given core device.
   */
  private fun draw(coreDevice: CoreDevice?) {
    coreGeoView.draw(coreDevice)
  }

  /**
   * Exports an image displaying the current geoview.
   *
   * @return a Drawable of the image
   */
  public suspend fun exportImage(): Result<BitmapDrawable> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(coreGeoView.exportImageAsync())!!
      // The converter returns an untyped value, so the cast fixes the Result type. A value of
      // another type fails the cast and ends up in the Result.
      task.await { coreElement -> coreElement.valueAsImage.getBitmapDrawable() } as BitmapDrawable
    }
    val exception = result.exceptionOrNull()
    // runCatching also catches cancellation. It is rethrown so the calling coroutine still
    // cancels, while any other failure is returned inside the Result.
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Called when this view is garbage collected.
   */
  @Suppress("Deprecation")
  fun finalize() {
    try {
      // If onCreate never ran, lifeCycleOwner is not initialized and this throws. The error is
      // printed rather than propagated, because finalizers must not throw.
      onDestroy(lifeCycleOwner)
    } catch (throwable: Throwable) {
      System.err.println("Error - throwable thrown in finalizer of GeoView.${throwable.message}".trimIndent())
      throwable.printStackTrace()
    }
  }

  /**
   * Cancels a drag operation.
   */
  internal fun geometryEditorCancel() {
    coreGeoView.geometryEditorInteractionCancel()
  }

  /**
   * Ends a drag operation.
   *
   * @param screenCoordinate at which to end a drag
   */
  internal fun geometryEditorDragEnd(screenCoordinate: DoubleXY) {
    coreGeoView.geometryEditorInteractionDragEnd(screenCoordinate.toDoubleArray())
  }

  /**
   * Continues a drag operation.
   *
   * @param screenCoordinate at which to continue a drag
   */
  internal fun geometryEditorDragMove(screenCoordinate: DoubleXY) {
    coreGeoView.geometryEditorInteractionDragMove(screenCoordinate.toDoubleArray())
  }

  /**
   * Starts a drag operation.
   *
   * @param screenCoordinate at which to start a drag
   * @return true if the drag operation was handled
   */
  internal fun geometryEditorDragStart(screenCoordinate: DoubleXY): Boolean {
    return coreGeoView.geometryEditorInteractionDragStart(
      screenCoordinate.toDoubleArray(),
      CoreInteractionDeviceType.TOUCH
    )
  }

  /**
   * Processes a tap operation.
   *
   * @param screenCoordinate at or near which to do tap
   * @return true if the tap was handled
   */
  internal fun geometryEditorTap(screenCoordinate: DoubleXY): Boolean {
    return coreGeoView.geometryEditorInteractionTap(
      screenCoordinate.toDoubleArray(),
      CoreInteractionDeviceType.TOUCH
    )
  }

  /**
   * Identifies the graphics in the specified graphics overlay.
   *
   * @param graphicsOverlay to identify graphics for
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only graphics that have popups defined, otherwise return all graphics
   * @param maximumResults a maximum number of results per graphics overlay
   * @return a Result holding the IdentifyGraphicsOverlayResult or the failure
   **/
  public suspend fun identifyGraphicsOverlay(
    graphicsOverlay: GraphicsOverlay,
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean,
    maximumResults: Int
  ): Result<IdentifyGraphicsOverlayResult> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyGraphicsOverlayWithMaxResults(
          graphicsOverlay.coreGraphicsOverlay,
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly,
          maximumResults
        )
      )!!
      task.await { coreElement ->
        IdentifyGraphicsOverlayResult.Factory.convertToPublic(coreElement.valueAsIdentifyGraphicsOverlayResult)!!
      } as IdentifyGraphicsOverlayResult
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Identifies the graphics in the specified graphics overlay.
   *
   * @param graphicsOverlay to identify graphics for
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only graphics that have popups defined, otherwise return all graphics
   * @return a Result holding the IdentifyGraphicsOverlayResult or the failure
   **/
  public suspend fun identifyGraphicsOverlay(
    graphicsOverlay: GraphicsOverlay,
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean
  ): Result<IdentifyGraphicsOverlayResult> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyGraphicsOverlay(
          graphicsOverlay.coreGraphicsOverlay,
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly
        )
      )!!
      task.await { coreElement ->
        IdentifyGraphicsOverlayResult.Factory.convertToPublic(coreElement.valueAsIdentifyGraphicsOverlayResult)!!
      } as IdentifyGraphicsOverlayResult
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Identifies the graphics in all of the graphics overlays.
   *
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only graphics that have popups defined, otherwise return all graphics
   * @return list of IdentifyGraphicsOverlayResult Object for each Graphic Overlay in the map
   */
  public suspend fun identifyGraphicsOverlays(
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean
  ): Result<List<IdentifyGraphicsOverlayResult>> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyGraphicsOverlays(
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly
        )
      )!!
      // The core list is converted element by element.
      task.await { coreElement -> coreElement.toPublicList<IdentifyGraphicsOverlayResult>() }
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Identifies the graphics in all of the graphics overlays.
   *
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only graphics that have popups defined, otherwise return all graphics
   * @param maximumResults a maximum number of results per graphics overlay
   * @return list of IdentifyGraphicsOverlayResult Object for each Graphic Overlay in the map
   */
  public suspend fun identifyGraphicsOverlays(
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean,
    maximumResults: Int
  ): Result<List<IdentifyGraphicsOverlayResult>> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyGraphicsOverlaysWithMaxResults(
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly,
          maximumResults
        )
      )!!
      @Suppress("UNCHECKED_CAST")
      task.await { coreElement -> coreElement.toPublicList<IdentifyGraphicsOverlayResult>() }
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Identifies the contents of a given screen point for the given layer.
   *
   * @param layer to identify the contents of a given screen point
   * @param screenCoordinate of the point on the screen in DIPs
   * @param tolerance a buffer tolerance around a point in DIPs
   * @param returnPopupsOnly if true return only elements that have popups defined, otherwise return all elements
   * @param maximumResults a maximum number of elements to return per sublayer
   * @return successfully identified IdentifyLayerResult Object
   */
  public suspend fun identifyLayer(
    layer: Layer,
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean,
    maximumResults: Int
  ): Result<IdentifyLayerResult> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyLayerWithMaxResults(
          layer.coreLayer,
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly,
          maximumResults
        )
      )!!
      task.await { coreElement ->
        IdentifyLayerResult.Factory.convertToPublic(coreElement.valueAsIdentifyLayerResult)!!
      } as IdentifyLayerResult
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Identifies the contents of a given screen point for the given layer.
   *
   * @param layer to identify the contents of a given screen point
   * @param screenCoordinate of the point on the screen in DIPs
   * @param tolerance a buffer tolerance around a point in DIPs
   * @param returnPopupsOnly if true return only elements that have popups defined, otherwise return all elements
   * @return successfully identified IdentifyLayerResult Object
   */
  public suspend fun identifyLayer(
    layer: Layer,
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean
  ): Result<IdentifyLayerResult> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyLayer(
          layer.coreLayer,
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly
        )
      )!!
      task.await { coreElement ->
        IdentifyLayerResult.Factory.convertToPublic(coreElement.valueAsIdentifyLayerResult)!!
      } as IdentifyLayerResult
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Performs an identify operation across multiple layers.
   *
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only elements that have popups defined, otherwise return all elements
   * @return list of identify results for the layers at the given screen point
   */
  public suspend fun identifyLayers(
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean
  ): Result<List<IdentifyLayerResult>> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyLayers(
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly
        )
      )!!
      @Suppress("UNCHECKED_CAST")
      task.await { coreElement -> coreElement.toPublicList<IdentifyLayerResult>() }
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Performs an identify operation across multiple layers.
   *
   * @param screenCoordinate of the view in DIPs
   * @param tolerance a buffer tolerance in DIPs
   * @param returnPopupsOnly if true return only elements that have popups defined, otherwise return all elements
   * @param maximumResults a maximum number of results per layer
   * @return list of identify results for the layers at the given screen point
   */
  public suspend fun identifyLayers(
    screenCoordinate: DoubleXY,
    tolerance: Double,
    returnPopupsOnly: Boolean,
    maximumResults: Int
  ): Result<List<IdentifyLayerResult>> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.identifyLayersWithMaxResults(
          screenCoordinate.toDoubleArray(),
          tolerance,
          returnPopupsOnly,
          maximumResults
        )
      )!!
      @Suppress("UNCHECKED_CAST")
      task.await { coreElement -> coreElement.toPublicList<IdentifyLayerResult>() }
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Returns the view state of the given layer.
   *
   * @param layer the layer to get the view state for
   */
  public fun getLayerViewState(layer: Layer): LayerViewState? {
    return LayerViewState.Factory.convertToPublic(coreGeoView.getLayerViewState(layer.coreLayer))
  }

  /**
   * Returns on single tap confirmed event.
   *
   **/
  public abstract val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent>?

  /**
   * Returns on long press event.
   *
   **/
  public abstract val onLongPress: SharedFlow<LongPressEvent>?

  /**
   * Returns on double tap event.
   *
   **/
  public abstract val onDoubleTap: SharedFlow<DoubleTapEvent>?

  /**
   * Returns on two pointer tap event.
   *
   **/
  public abstract val onTwoPointerTap: SharedFlow<TwoPointerTapEvent>?

  /**
   * Returns on pan event.
   *
   **/
  public abstract val onPan: SharedFlow<PanChangeEvent>?

  /**
   * Returns on down event.
   *
   **/
  public abstract val onDown: SharedFlow<DownEvent>?

  /**
   * Returns on up event.
   *
   **/
  public abstract val onUp: SharedFlow<UpEvent>?

  /**
   * Returns on scale event.
   *
   **/
  public abstract val onScale: SharedFlow<ScaleChangeEvent>?

  /**
   * Returns on rotate event.
   *
   **/
  public abstract val onRotate: SharedFlow<RotationChangeEvent>?

  /**
   * Returns on interactive zooming event.
   *
   **/
  public abstract val onInteractiveZooming: SharedFlow<Any>?

  /**
   * Adds the callout view to the GeoView.
   */
  internal fun addCalloutView(calloutView: Callout.CalloutView) {
    // Placed at child index 1, so it sits above the child at index 0 and below later children.
    addView(calloutView, CALLOUT_INDEX, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }

  /**
   * Returns whether the attribution text is cut off with an ellipsis.
   */
  private fun isShowingEllipsis(textView: TextView): Boolean {
    // Looks only at the first line, which is the only line shown while collapsed. The count is
    // above zero when the text is cut off.
    return textView.layout.getEllipsisCount(0) > 0
  }

  /**
   * Returns whether or not the attribution bar is collapsed to a single line.
   */
  private fun isAttributionBarCollapsed(textView: TextView): Boolean {
    // A short text that fits on one line also counts as collapsed.
    return textView.lineCount == 1
  }

  /**
   * Pause the current GeoView, saving the graphics hardware resources.
   *
   * @param coreDevice the core device that can be used for graphics hardware
   *               management while making this call
   */
  private fun pause(coreDevice: CoreDevice) {
    coreGeoView.pause(coreDevice, CoreGraphicsHardwareResources.SAVE)
  }

  /**
   * Pause the current GeoView and release all graphics hardware resources.
   *
   * @param coreDevice the core device that can be used for graphics hardware
   *               management while making this call
   */
  private fun pauseRecycle(coreDevice: CoreDevice?) {
    coreGeoView.pause(coreDevice, CoreGraphicsHardwareResources.RECYCLE)
  }

  /**
   * Indicates to the view that a frame should be rendered.
   */
  private fun pulse() {
    coreGeoView.pulse()
  }

  /**
   * Notification that the view has been resized.
   *
   * @param width width of the drawing area in pixels
   * @param height height of the drawing area in pixels
   */
  private fun resize(width: Int, height: Int) {
    coreGeoView.resize(width, height)
  }

  /**
   * Resume the current GeoView.
   *
   * @param coreDevice The core device that can be used for graphics hardware
   * management while making this call
   */
  private fun resume(coreDevice: CoreDevice?) {
    coreGeoView.resume(coreDevice)
  }

  /**
   * Sets the currently displayed viewpoint.
   *
   * @param viewpoint The viewpoint we want to display
   */
  public fun setViewpoint(viewpoint: Viewpoint) {
    coreGeoView.setViewpoint(viewpoint.coreViewpoint)
  }

  /**
   * Sets the currently displayed viewpoint asynchronously, animating
   * to it over the given duration.
   *
   * @param viewpoint The viewpoint we want to navigate to.
   * @param durationSeconds The duration of the animation in seconds.
   *
   * @returns a Result holding whether the navigation completed
   */
  public suspend fun setViewpointAnimated(viewpoint: Viewpoint, durationSeconds: Float): Result<Boolean> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.setViewpointWithDurationAsync(viewpoint.coreViewpoint, durationSeconds)
      )!!
      // Holds whether the navigation completed, as reported by the core task.
      task.await { it.valueAsBool } as Boolean
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Sets the currently displayed viewpoint asynchronously.
   *
   * @param viewpoint The viewpoint we want to navigate to.
   * @returns a Result holding whether the navigation completed
   */
  public suspend fun setViewpointAnimated(viewpoint: Viewpoint): Result<Boolean> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(
        coreGeoView.setViewpointAsync(viewpoint.coreViewpoint)
      )!!
      task.await { coreElement -> coreElement.valueAsBool } as Boolean
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Zoom in on an anchor point with an animation.
   *
   * @param focusPoint The point that will remain in the same position after zooming. In
   *   screen units (pixels).
   * @param zoomFactor The factor by which to zoom in.
   */
  internal fun zoomInAnimated(focusPoint: DoubleXY, zoomFactor: Double) {
    coreGeoView.interactionZoomInAnimated(
      focusPoint.toDoubleArray(),
      zoomFactor
    )
  }

  /**
   * Zoom out on an anchor point with an animation.
   *
   * @param focusPoint The point that will remain in the same position after zooming. In
   *   screen units (pixels).
   * @param zoomFactor The factor by which to zoom out.
   */
  internal fun zoomOutAnimated(focusPoint: DoubleXY, zoomFactor: Double) {
    coreGeoView.interactionZoomOutAnimated(
      focusPoint.toDoubleArray(),
      zoomFactor
    )
  }

  /**
   * Updates the GeoView based on whether or not it is being interacted with.
   * @param isInteracting whether or not the user is currently interacting with the [GeoView]
   */
  internal fun updateInteracting(isInteracting: Boolean) {
    // The core is updated first, so collectors of isInteracting see a value that matches the core.
    coreGeoView.setIsInteracting(isInteracting)
    _isInteracting.value = isInteracting
  }

  /**
   * Sets the CoreDrawRequestCallback on the coreGeoView.
   *
   * @param drawRequestedListener invoked whenever a draw request is triggered from the core library.
   */
  internal fun setDrawRequestCallback(
    drawRequestedListener: CoreDrawRequestedCallbackListener?
  ) {
    // Passes null through to the core.
    coreGeoView.setDrawRequestedCallback(drawRequestedListener)
  }

  /**
   * Sets a time extent on the view.
   *
   * @param timeExtent
   */
  public fun setTimeExtent(timeExtent: TimeExtent?) {
    // Passes null through to the core.
    coreGeoView.setTimeExtent(timeExtent?.coreTimeExtent)
  }

  /**
   * Applies the given bookmark to the view.
   *
   * @param bookmark A bookmark with viewpoint and layer view states
   * @return a Result holding whether the bookmark was applied
   */
  public suspend fun setBookmark(bookmark: Bookmark): Result<Boolean> {
    val result = runCatching {
      val task = CoreTaskWrapper.Factory.convertToPublic(coreGeoView.setBookmarkAsync(bookmark.coreBookmark))!!
      task.await { coreElement -> coreElement.valueAsBool } as Boolean
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * Called when the [Lifecycle] that owns this view is created. Adds the Esri banner to the view.
   */
  override fun onCreate(owner: LifecycleOwner) {
    // Must be assigned before the banner is added. addEsriBannerView and the rendering thread both
    // use this owner's lifecycleScope.
    lifeCycleOwner = owner
    addEsriBannerView()
    // callout is created on first access, so this also creates it if needed.
    callout.onLifeCycleReady()
  }

  /**
   * Called when the owning lifecycle is destroyed.
   * Cancels the scope used for coroutines.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    // Cancels the coroutines of this view's own scope. Coroutines launched on the owner's
    // lifecycleScope end with that lifecycle instead.
    scope.cancel()
    setOnTouchListener(null)
  }

  /**
   * Hides or shows the attribution bar displayed in the GeoView.
   */
  public open var isAttributionBarVisible: Boolean
    get() = coreGeoView.getIsAttributionTextVisible()
    set(value) {
      // Returns without touching the core flag if the banner is not inflated yet, which is the
      // case before onCreate.
      val geoViewEsriBannerContainerView = findViewById<View>(R.id.geoview_esribanner_layout) ?: return

      // INVISIBLE keeps the banner's layout space, whereas GONE would free it.
      geoViewEsriBannerContainerView.visibility = if (value) View.VISIBLE else View.INVISIBLE
      collapseAttributionBar()
      // The core flag is what the getter reports, so it changes only when the banner view exists.
      coreGeoView.setIsAttributionTextVisible(value)
    }

  /**
   * Collapses the attribution text to a single line or expands it.
   */
  private fun setAttributionBarCollapsed(textView: TextView, value: Boolean) {
    textView.setSingleLine(value)
  }

  /**
   * Initializing the rendering thread and setting the SurfaceTextureListener on the TextureView.
   */
  internal class RenderingThread(private val geoView: GeoView) : Thread(), TextureView.SurfaceTextureListener,
    Choreographer.FrameCallback {

    /** EGL settings */
    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    /**
     * Null until the first surface is initialized on the rendering thread.
     */
    private var eglContext: EGLContext? = null
    private var eglSurface: EGLSurface? = null
    /**
     * A single slot, filled by eglChooseConfig on the first surface and reused for later surfaces.
     */
    private val configs = arrayOfNulls<EGLConfig>(1)


    /**
     * The instance of [CoreDevice] used for resize, pause, resume etc. methods
     */
    private var coreDevice: CoreDevice? = null

    /**
     * Dispatcher that runs work on this rendering thread in place of the UI thread
     */
    @Volatile
    private lateinit var handlerDispatcher: HandlerDispatcher

    /**
     * The [SurfaceTexture] instance
     */
    private var surfaceTexture: SurfaceTexture ? = null

    /**
     * [waitUntilReadyLatch] Waits until the dispatcher is ready to accept the requests
     */
    private val waitUntilReadyLatch = CountDownLatch(1)

    /**
     * [isDisposed] indicates whether dispose() has been called
     */
    private val isDisposed = AtomicBoolean(false)

    /**
     * [isEglInitialized] indicates whether EGL has been initialized
     */
    private val isEglInitialized = AtomicBoolean(false)

    /**
     * [isInitializationComplete] indicates whether initialization is complete
     */
    private val isInitializationComplete = AtomicBoolean(false)

    /**
     * [isPausedByUser] indicates whether resume/pause has been called
     */
    private val isPausedByUser = AtomicBoolean(false)

    /**
     * [isPulsing] indicates whether pulse needs to be launched
     */
    private val isPulsing = AtomicBoolean(false)

    /**
     * Initialize dedicated Rendering thread for the GeoView
     */
    init {
      // The thread name shows up in thread dumps and in the log next to the "TextureView" tag.
      name = "Rendering thread"
    }

    /**
     * Checks whether preconditions for starting pulse on Choreographer are satisfied.
     * Returns true only when all the following conditions apply:
     * - Manual rendering is not enabled for the associated GeoView
     * - dispose() has not been called
     * - startPulse() has been called
     * - pause() has not been called
     */
    private fun isOkToPulse(): Boolean {
      // All four conditions are read on every frame. Switching on manual rendering therefore stops
      // the frame chain at the next doFrame without calling stopPulse().
      return !geoView.checkManualRenderingEnabled() && !isDisposed.get() &&
        isPulsing.get() && !isPausedByUser.get()
    }

    /**
     * Starts continuous pulsing on the Choreographer thread
     */
    private fun startPulse() {
      if (isPulsing.compareAndSet(false, true)) {
        // The compareAndSet lets only one caller post the first frame callback. Posting from
        // handlerDispatcher means Choreographer.getInstance() returns the rendering thread's
        // Choreographer, because it is per thread. As a result doFrame and pulse() run on the
        // rendering thread.
        geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
          if (isOkToPulse()) {
            Log.i(TAG, "Starting pulse")
            Choreographer.getInstance().postFrameCallback(this@RenderingThread)
          }
        }
      }
    }

    /**
     * Stops continuous pulsing on the Choreographer thread
     */
    private fun stopPulse() {
      // removeFrameCallback must reach the same per-thread Choreographer that startPulse posted
      // to, so it also runs on handlerDispatcher.
      if (isPulsing.compareAndSet(true, false)) {
        geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
          Log.i(TAG, "Stopping pulse")
          Choreographer.getInstance().removeFrameCallback(this@RenderingThread)
        }
      }
    }

    /**
     * Stops all the jobs running on the RenderingThread.
     * This method initiates shutdown of the RenderingThread.
     */
    fun dispose() {
      Log.i(TAG, "dispose")
      if (isDisposed.compareAndSet(false, true)) {

        // stop pulse first
        stopPulse()

        // end the rendering thread's looper so that run() releases its resources
        geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher + NonCancellable) {
          // Runs on the rendering thread, so myLooper() is that thread's looper and quitting it
          // ends run(). NonCancellable replaces the lifecycle job, so the quit still runs when the
          // lifecycle scope has already been cancelled.
          Looper.myLooper()?.quit()
        }
      }
    }

    /**
     * Creates a [CoreDevice] object after context is initialized.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      Log.i(TAG, "onSurfaceTextureAvailable")

      // store the newly created [surfaceTexture]
      this.surfaceTexture = surfaceTexture

      geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
        // An attribute list holding only EGL_NONE, which means no extra window surface attributes.
        val attrib_list = intArrayOf(EGL14.EGL_NONE)
        // Full EGL setup (display, config, context, core device) happens only for the first
        // surface. Any later surface reuses them and only gets a new window surface built from
        // configs[0].
        if (!isEglInitialized.getAndSet(true)) {

          Log.i(TAG, "full init")
          // Get EGL14 display
          eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
          // EGL handles are compared by identity against the EGL14 sentinel constants.
          if (EGL14.EGL_NO_DISPLAY === eglDisplay) {
            throw IllegalStateException("unable to get EGL14 display")
          }
          // eglInitialize writes the major version into index 0 and the minor version into index
          // 1.
          val version = IntArray(2)
          if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            // Reset so that no half-initialized display is kept.
            eglDisplay = EGL14.EGL_NO_DISPLAY
            throw IllegalStateException("unable to initialize EGL14")
          }

          // Configure EGL for OpenGLES
          val configAttribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 24, EGL14.EGL_STENCIL_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
          )

          val numConfigs = IntArray(1)

          // Initially configure for OpenGLES 2.
          var esVersion = 2
          // The first attempt asks for an ES 2 context. It is upgraded below only if the driver
          // reports ES 3.
          val esVersionArray = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, esVersion, EGL14.EGL_NONE)
          // configs has one slot, so at most one matching config is returned. configs[0] is then
          // used for the context and for every window surface.
          if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, configs.size,
              numConfigs, 0)) {
            Log.i(TAG, "eglChooseConfig failed to return a config")
            throw IllegalStateException("eglChooseConfig failed to return a config")
          }

          // Get a context that can be used with this surface
          eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, esVersionArray, 0)
          if (eglContext === EGL14.EGL_NO_CONTEXT) {
            Log.i(TAG, "eglCreateContext failed for OpenGLES version 2")
            throw IllegalStateException("Unable to create context")
          }

          // Now create a surface from the SurfaceTexture
          eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, configs[0], surfaceTexture,
            attrib_list, 0
          )

          // explicitly bind our context/surface to temporarily check version
          EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)

          // Check the version
          val version_string = GLES20.glGetString(GLES20.GL_VERSION)
          Log.i(TAG, "Detected version: $version_string")

          // Unbind
          EGL14.eglMakeCurrent(
            eglDisplay, EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
          )
          // glGetString needs a current context, which is why the ES 2 context was bound above and
          // then unbound. When the driver reports ES 3, the ES 2 context is destroyed and a new
          // one is created on the same config with client version 3.
          if (version_string.contains("OpenGL ES 3", false)) {
            // destroy the OpenGLES 2 context and re-create it for OpenGLES 3
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            esVersion = 3

            val esVersionArray3 =
              intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, esVersion, EGL14.EGL_NONE)
            eglContext =
              EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, esVersionArray3, 0)
            if (eglContext === EGL14.EGL_NO_CONTEXT) {
              Log.i(TAG, "eglCreateContext failed for OpenGLES version 3")
              throw IllegalStateException("Unable to create context")
            }
          }
          Log.i(TAG, "eglCreateContext succeeded for OpenGLES version $esVersion")

          // set GL version in core library
          CoreArcGISRuntimeEnvironment.setCustomOpenglLibFilename("libGLESv$esVersion.so")
          CoreArcGISRuntimeEnvironment.setCustomEglLibFilename("libEGL.so")

          // create core device
          coreDevice = CoreDevice.createOGL()
        } else {
          // Now create a surface from the surface texture
          eglSurface?.let { EGL14.eglDestroySurface(eglDisplay, it) }
          eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, configs[0], surfaceTexture,
            attrib_list, 0
          )
        }

        // now tell the core that we are ready to go.
        geoView.resize(width, height)
        geoView.hasValidSize()
        geoView.resume(coreDevice)
        Log.i(TAG, "onSurfaceTextureAvailable done")
        // If pause() was called before the surface became available, pulsing stays off until
        // resume() is called.
        if (!isPausedByUser.get()) {
          startPulse()
        }
        // Set last, after resize, resume and the optional startPulse. This means run() releases
        // EGL and core objects only when all of them were created.
        isInitializationComplete.set(true)
      }
    }

    /**
     * Note: called on the UI thread.
     *
     * Stops pulsing if dispose() has not been called.
     *
     * See [TextureView.SurfaceTextureListener] documentation
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
      Log.i(TAG, "onSurfaceTextureDestroyed")

      // trigger stop pulse if dispose was not called
      if (!isDisposed.get()) {
        Log.i(TAG, "onSurfaceTextureDestroyed without dispose")

        // stop pulse
        stopPulse()
      }

      // Returning true tells the TextureView to release the SurfaceTexture itself once this
      // callback returns.
      return true
    }

    /**
     * See [TextureView.SurfaceTextureListener] documentation
     */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      Log.i(TAG, "onSurfaceTextureSizeChanged $width $height")

      // stop pulse since size has changed
      stopPulse()

      // do exit early
      if (width <= 0 || height <= 0) return

      // notify core of size change.
      geoView.resize(width, height)

      // resume pulse
      if (!isPausedByUser.get()) {
        startPulse()
      }

      // render a single frame if ok to pulse
      if (isOkToPulse()) {
        // Draws one frame at once on the rendering thread, so the new size is shown without
        // waiting for the next pulse.
        geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
          draw()
        }
      }
    }

    /**
     * Note: called on the UI thread.
     *
     * See [TextureView.SurfaceTextureListener] documentation
     */
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

    /**
     * Entry point of the rendering thread. Prepares a looper and a dispatcher for it,
     * runs the loop and releases the EGL and core resources once the loop ends.
     */
    override fun run() {
      // Prepares this thread's looper before the dispatcher is built on it. handlerDispatcher is
      // lateinit, so any launch on it before this point throws.
      Looper.prepare()
      handlerDispatcher = Handler(Looper.myLooper()!!).asCoroutineDispatcher()
      // Opens waitUntilReady() only after handlerDispatcher is assigned. @Volatile makes the
      // assignment visible to the thread that was blocked on the latch.
      waitUntilReadyLatch.countDown()
      // Blocks until dispose() quits this looper. Everything below is teardown and runs on this
      // thread, which is where the EGL context was made current.
      Looper.loop()

      // Dispose resources
      Log.i(TAG, "RenderingThread - Disposing started")
      // EGL resources are released only if onSurfaceTextureAvailable ran to the end. If the looper
      // quits before the first surface arrives, none of the EGL objects or the core device exist,
      // so only the core GeoView is disposed.
      if (isInitializationComplete.get()) {
        Log.i(TAG, "RenderingThread - disposing Egl objects")

        // pause and free resources in GeoView
        geoView.pauseRecycle(coreDevice)

        // dispose the core GeoView
        geoView.disposeCoreGeoView()

        coreDevice?.dispose()
        EGL14.eglMakeCurrent(
          eglDisplay, EGL14.EGL_NO_SURFACE,
          EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
        )
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglReleaseThread()
        EGL14.eglTerminate(eglDisplay)
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        // Handles are reset to the EGL sentinels so nothing keeps pointing at destroyed objects.
        eglSurface = EGL14.EGL_NO_SURFACE
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        Log.i(TAG, "RenderingThread - Egl objects disposed")
      } else {
        // dispose the core GeoView
        geoView.disposeCoreGeoView()
      }
      Log.i(TAG, "RenderingThread - disposed")
    }

    /**
     * Binds the EGL context and surface, draws the view and swaps the buffers.
     */
    fun draw() {
      // bind the eglContext/eglSurface
      EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)

      // now draw and swap the buffer
      geoView.draw(coreDevice)
      // Swaps only after the core has drawn into the surface made current above.
      EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    /**
     * Each frame pulses the view and schedules the next frame as long as isOkToPulse() is true.
     */
    override fun doFrame(frameTimeNanos: Long) {
      // Each frame posts the next one before pulsing. Once any condition in isOkToPulse() turns
      // false, no further callback is posted and the chain stops by itself.
      if (isOkToPulse()) {
        Choreographer.getInstance().postFrameCallback(this)
        geoView.pulse()
      }
    }

    /**
     * Stops the active pulse.
     */
    fun pause() {
      // The first pause saves graphics resources (SAVE). Full release (RECYCLE) happens only in
      // run() after the looper quits. A repeated pause() does nothing.
      if (isPausedByUser.compareAndSet(false, true)) {
        Log.i(TAG, "Paused by user")
        coreDevice?.let { geoView.pause(it) }
        stopPulse()
      }
    }

    /**
     * Pulses the view once on the rendering thread if the [TextureView] is available.
     */
    fun renderFrame(textureView: TextureView) {
      // Pulses once instead of drawing directly. Nothing is queued while the texture is
      // unavailable.
      if (textureView.isAvailable) {
        geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
          geoView.pulse()
        }
      }
    }

    /**
     * Restarts active pulsing by calling [startPulse].
     */
    fun resume(textureView: TextureView) {
      // Only a paused renderer can be resumed. A repeated resume() does nothing.
      if (isPausedByUser.compareAndSet(true, false)) {
        Log.i(TAG, "Resumed by user. Texture view available: " + textureView.isAvailable)
        // Copied to a local so the null check holds; coreDevice is a mutable property that another
        // thread could change.
        val coreDevice = coreDevice
        if (coreDevice != null) {
          geoView.resume(coreDevice)
        }

        // Without an available texture, pulsing is started later by onSurfaceTextureAvailable,
        // which checks isPausedByUser.
        if (textureView.isAvailable) {
          startPulse()
        }
      }
    }

    /** Block until our dispatcher is ready to use.  */
    fun waitUntilReady() {
      try {
        // Gives run() two seconds to reach the latch, otherwise it throws. An interrupt while
        // waiting is rethrown as IllegalStateException with the cause kept.
        if (!waitUntilReadyLatch.await(2L, TimeUnit.SECONDS)) {
          throw IllegalStateException("Rendering thread failed to initialise")
        }
      } catch (e: InterruptedException) {
        throw IllegalStateException("Rendering thread initialization interrupted", e)
      }
    }

    companion object {
      /** Tag for logging.  */
      const val TAG = "TextureView"
    }
  }

  private companion object {
    /**
     * CalloutContainer ViewIndex in the current view.
     */
    private const val CALLOUT_INDEX = 1
  }
}
