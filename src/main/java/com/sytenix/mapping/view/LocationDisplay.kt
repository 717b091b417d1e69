package com.sytenix.mapping.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.sytenix.ArcGISEnvironment
import com.sytenix.R
import com.sytenix.checkApplicationContext
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreAutoPanModeChangedCallbackListener
import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.jni.CoreLocationDisplay
import com.sytenix.internal.jni.CoreLocationDisplayAutoPanMode
import com.sytenix.internal.jni.CoreLocationDisplayLocationChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDisplayStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.location.Location
import com.sytenix.location.LocationDataSource
import com.sytenix.location.LocationDisplayAutoPanMode
import com.sytenix.location.SystemLocationDataSource
import com.sytenix.mapping.symbology.PictureMarkerSymbol
import com.sytenix.mapping.symbology.Symbol
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Supports navigation within a map and the display of location.
 *
 * The display symbols, the data source and the auto pan mode can be changed at any time.
 * Changes of the auto pan mode, the location and the status are published through
 * [autoPanMode], [location] and [statusChanged].
 */
public class LocationDisplay internal constructor(
  internal val coreLocationDisplay: CoreLocationDisplay,
  addToCache: Boolean
) {

  /**
   * Creates an instance of [LocationDisplay] using the application context.
   */
  public constructor() : this(
    ArcGISEnvironment.checkApplicationContext(),
    CoreLocationDisplay()
  )

  /**
   * Creates an instance of [LocationDisplay], sets default locationDisplay values, and assigns
   * a system location data source.
   *
   * @param context used to load the default symbols and to create the system location data source
   * @param coreLocationDisplay a core location display object to be wrapped
   */
  public constructor(
    context: Context,
    coreLocationDisplay: CoreLocationDisplay
  ) : this(
    coreLocationDisplay = coreLocationDisplay,
    addToCache = true
  ) {
    // Default values for Symbols are provided below
    // from Android.
    courseSymbol =
      loadDrawableAsSymbol(context, R.drawable.com_sytenix_location_display_course_symbol)
    // Each default symbol goes through its setter, which stores the wrapper and pushes its core
    // symbol to the display.
    defaultSymbol =
      loadDrawableAsSymbol(context, R.drawable.com_sytenix_location_display_default_symbol)
    headingSymbol =
      loadDrawableAsSymbol(context, R.drawable.com_sytenix_location_display_compass_symbol)
    acquiringSymbol =
      loadDrawableAsSymbol(context, R.drawable.com_sytenix_location_display_acquiring_symbol)

    // A system location data source is used as the default data source.
    dataSource = SystemLocationDataSource(context)
  }

  /**
   * Gets and sets the symbol used to indicate the accuracy area around the current location on
   * map.
   */
  public var accuracySymbol: Symbol
    get() {
      // The first read wraps the core symbol and keeps the wrapper, so later reads return the same
      // instance. The !! throws if the core object has no accuracy symbol.
      return _accuracySymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.accuracySymbol)!!.also {
        _accuracySymbol = it
      }
    }
    set(value) {
      // The wrapper is stored before the core value is set, so a later read returns the object the
      // caller passed in.
      _accuracySymbol = value
      coreLocationDisplay.accuracySymbol = value.coreSymbol
    }
  private var _accuracySymbol: Symbol? = null

  /**
   * Gets and sets the symbol used to indicate that it is attempting to start the location display.
   */
  public var acquiringSymbol: Symbol
    get() {
      // Same caching as accuracySymbol: the wrapper is built once, and !! throws if the core
      // object returns null.
      return _acquiringSymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.acquiringSymbol)!!.also {
        _acquiringSymbol = it
      }
    }
    set(value) {
      _acquiringSymbol = value
      coreLocationDisplay.acquiringSymbol = value.coreSymbol
    }
  private var _acquiringSymbol: Symbol? = null

  /**
   * The symbol used to indicate direction-of-travel on map.
   */
  public var courseSymbol: Symbol
    get() {
      return _courseSymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.courseSymbol)!!.also {
        _courseSymbol = it
      }
    }
    set(value) {
      _courseSymbol = value
      coreLocationDisplay.courseSymbol = value.coreSymbol
    }
  private var _courseSymbol: Symbol? = null

  /**
   * The source of location information.
   */
  public var dataSource: LocationDataSource
    get() {
      // This converts and caches on the first read when no data source has been set through this
      // wrapper.
      return _dataSource ?: LocationDataSource.Factory.convertToPublic(coreLocationDisplay.dataSource)!!.also {
        _dataSource = it
      }
    }
    set(value) {
      // The cached wrapper and the core data source are updated together so both refer to the same
      // source.
      _dataSource = value
      coreLocationDisplay.dataSource = value.coreLocationDataSource
    }
  private var _dataSource: LocationDataSource? = null

  /**
   * The symbol used to represent the current location on the map.
   */
  public var defaultSymbol: Symbol
    get() {
      return _defaultSymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.defaultSymbol)!!.also {
        _defaultSymbol = it
      }
    }
    set(value) {
      _defaultSymbol = value
      coreLocationDisplay.defaultSymbol = value.coreSymbol
    }
  private var _defaultSymbol: Symbol? = null

  /**
   * The current location display heading.
   */
  public val heading: Double
    get() = coreLocationDisplay.heading

  /**
   * The symbol used to show heading of device.
   */
  public var headingSymbol: Symbol
    get() {
      return _headingSymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.headingSymbol)!!.also {
        _headingSymbol = it
      }
    }
    set(value) {
      _headingSymbol = value
      coreLocationDisplay.headingSymbol = value.coreSymbol
    }
  private var _headingSymbol: Symbol? = null

  /**
   * Gets and Sets the initial zoom scale.
   */
  public var initialZoomScale: Double
    get() = coreLocationDisplay.initialZoomScale
    set(value) {
      coreLocationDisplay.initialZoomScale = value
    }

  /**
   * Returns the location's x and y co-ordinates in the spatial reference of the map view. This
   * value is null if no data is available.
   */
  public val mapLocation: Point?
    get() {
      // Unlike the symbols, there is no !!, because no location may be available yet. Every
      // read asks the core object again, so the result follows location updates.
      return Point.Factory.convertToPublic(coreLocationDisplay.mapLocation)
    }

  /**
   * Gets and sets the height factor of the point during navigation.
   */
  public var navigationPointHeightFactor: Float
    get() = coreLocationDisplay.navigationPointHeightFactor
    set(value) {
      coreLocationDisplay.navigationPointHeightFactor = value
    }

  /**
   * Gets and Sets opacity applied to location display.
   */
  public var opacity: Float
    get() = coreLocationDisplay.opacity
    set(value) {
      coreLocationDisplay.opacity = value
    }

  /**
   * Gets and sets the symbol used to indicate that location report has been transmitted.
   */
  public var pingAnimationSymbol: Symbol
    get() {
      return _pingAnimationSymbol ?: Symbol.Factory.convertToPublic(coreLocationDisplay.pingAnimationSymbol)!!.also {
        _pingAnimationSymbol = it
      }
    }
    set(value) {
      _pingAnimationSymbol = value
      coreLocationDisplay.pingAnimationSymbol = value.coreSymbol
    }
  private var _pingAnimationSymbol: Symbol? = null

  /**
   * Gets and sets a boolean which defines whether the locationDisplay shows accuracy ring.
   */
  public var showAccuracy: Boolean
    get() = coreLocationDisplay.showAccuracy
    set(value) {
      coreLocationDisplay.showAccuracy = value
    }

  /**
   * Gets and sets a boolean which defines whether the current location is shown on map.
   */
  public var showLocation: Boolean
    get() = coreLocationDisplay.showLocation
    set(value) {
      coreLocationDisplay.showLocation = value
    }

  /**
   * Gets and sets the boolean which defines whether the locationDisplay shows the ping
   * animation.
   */
  public var showPingAnimationSymbol: Boolean
    get() = coreLocationDisplay.showPingAnimationSymbol
    set(value) {
      coreLocationDisplay.showPingAnimationSymbol = value
    }

  /**
   * Sets and gets the value that determines if [defaultSymbol] should be used to show
   * directionality (true), or uses and rotates [courseSymbol] with direction-of-travel (false).
   */
  public var useCourseSymbolOnMovement: Boolean
    get() = coreLocationDisplay.useCourseSymbolOnMovement
    set(value) {
      coreLocationDisplay.useCourseSymbolOnMovement = value
    }

  /**
   * Gets and sets the multiplication factor used to calculate the allowed "wander extent".
   */
  public var wanderExtentFactor: Float
    get() = coreLocationDisplay.wanderExtentFactor
    set(value) {
      coreLocationDisplay.wanderExtentFactor = value
    }


  /**
   * The starting value is read from the core object during construction. Later changes arrive only
   * through autoPanModeChangedCallbackListener.
   */
  private val _autoPanMode: MutableStateFlow<LocationDisplayAutoPanMode> =
    MutableStateFlow(
      LocationDisplayAutoPanMode.Factory.convertToPublic(coreLocationDisplay.autoPanMode)
    )

  /**
   * The current autoPanMode.
   */
  public val autoPanMode: StateFlow<LocationDisplayAutoPanMode> = _autoPanMode.asStateFlow()

  // The auto pan mode changed callback.
  private val autoPanModeChangedCallbackListener = CoreAutoPanModeChangedCallbackListener { coreAutoPanMode: CoreLocationDisplayAutoPanMode ->
    _autoPanMode.value = LocationDisplayAutoPanMode.Factory.convertToPublic(coreAutoPanMode)
  }

  /**
   * This starts as null when the core object has no location yet.
   */
  private val _location: MutableStateFlow<Location?> =
    MutableStateFlow(
      Location.Factory.convertToPublic(coreLocationDisplay.location)
    )

  /**
   * The current location display location as a Location object.
   */
  public val location: StateFlow<Location?> = _location.asStateFlow()

  // The location changed callback.
  private val locationChangedCallbackListener = CoreLocationDisplayLocationChangedCallbackListener { location: CoreLocation ->
    _location.value = Location.Factory.convertToPublic(location)
  }

  // `_statusChanged` is private and used internally to communicate to users
  // whether location display stops or starts.
  private val _statusChanged: MutableSharedFlow<Boolean> =
    MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Listen for status changed events.
   *
   * Instance of SharedFlow, triggers every time when location display is
   * stopped or started.
   */
  public val statusChanged: SharedFlow<Boolean> = _statusChanged.asSharedFlow()

  // The status changed callback.
  private val statusChangedCallbackListener =
    CoreLocationDisplayStatusChangedCallbackListener { status ->
      _statusChanged.tryEmit(status)
    }

  /**
   * Sets the current autoPanMode.
   *
   * @param autoPanMode the auto pan mode
   */
  public fun setAutoPanMode(autoPanMode: LocationDisplayAutoPanMode) {
    // This only writes to the core object. The autoPanMode flow changes once the core object
    // reports the new mode through its callback.
    coreLocationDisplay.autoPanMode = autoPanMode.coreLocationDisplayAutoPanMode
  }

  /**
   * A static factory to handle the proper creation of a wrapper object based on the input core
   * type. A cached wrapper object will be returned if it exists.
   */
  internal object Factory : WrapperCachingFactory<CoreLocationDisplay, LocationDisplay>(
    ::LocationDisplay
  )

  /**
   * Kotlin runs property initializers and init blocks in source order, so this block stays below
   * the three listener properties; placed higher, it would register them before they are assigned.
   * The secondary constructor's body runs after this block, so the default symbols and data source
   * are set once the callbacks are in place.
   */
  init {
    /**
     * The public constructors pass true so that a later Factory.convertToPublic call with the same
     * core object returns this instance rather than a second wrapper.
     */
    if (addToCache) Factory.cache(coreLocationDisplay, this)
    // Set up the callbacks
    coreLocationDisplay.setAutoPanModeChangedCallback(autoPanModeChangedCallbackListener)
    /**
     * Events arriving after registration replace the initial values that _autoPanMode and
     * _location read from the core object.
     */
    coreLocationDisplay.setLocationChangedCallback(locationChangedCallbackListener)
    /**
     * statusChanged has no replay, so a status emitted while nothing collects it is not delivered
     * to a later collector.
     */
    coreLocationDisplay.setStatusChangedCallback(statusChangedCallbackListener)
  }
}

/**
 * Load drawable resources into a symbol, which can be used in
 * location display's symbols.
 *
 * @param context the context where the drawable will be resolved
 * @param drawableId the drawable resource id
 * @return a picture marker symbol showing the drawable
 */
private fun loadDrawableAsSymbol(
  context: Context,
  drawableId: Int
): PictureMarkerSymbol {
  // Passing the resources lets the drawable scale the decoded bitmap for the display density.
  val bitmapDrawable = BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, drawableId))
  // The symbol image comes from the bitmap drawable built above.
  return PictureMarkerSymbol.createWithImage(bitmapDrawable)
}
