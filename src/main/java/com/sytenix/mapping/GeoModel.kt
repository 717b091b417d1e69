package com.sytenix.mapping

import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.FeatureTable
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.geometry.SpatialReference
import com.sytenix.geotriggers.GeotriggersInfo
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemapChangedCallbackListener
import com.sytenix.internal.jni.CoreGeoModel
import com.sytenix.mapping.floor.FloorManager
import com.sytenix.mapping.floor.GeoModelFloorDefinition
import com.sytenix.mapping.layers.DynamicEntityLayer
import com.sytenix.mapping.layers.Layer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * This is the base for the generic type of all GeoModels: Map and Scene.
 */
public sealed class GeoModel(
  internal val coreGeoModel: CoreGeoModel
) : Loadable by LoadableImplWithCore(coreGeoModel) {

  public abstract fun clone(): GeoModel

  /**
   * Basemap for the `GeoModel` to display.
   *
   * @see [setBasemap].
   */
  public val basemap: StateFlow<Basemap?>
    get() = _basemap.asStateFlow()

  private val _basemap: MutableStateFlow<Basemap?> =
  MutableStateFlow(Basemap.Factory.convertToPublic(coreGeoModel.getBasemap()))

  /**
   * The bookmarks for the geoModel. Bookmarks are named [Viewpoint]s.
   */
  public val bookmarks: List<Bookmark>
    get() {
      // Converted on the first read only. Later reads return the same list instance.
      if (!this::_bookmarks.isInitialized) {
        _bookmarks = coreGeoModel.getBookmarks().convertToPublic()
      }
      return _bookmarks
    }

  private lateinit var _bookmarks: MutableListImpl<Bookmark>

  // no-op listener registered with the core geo model
  private val basemapChangedCallbackListener: CoreBasemapChangedCallbackListener =
    CoreBasemapChangedCallbackListener { }

  init {
    // The registered listener does nothing, so the basemap flow changes only through setBasemap.
    coreGeoModel.setBasemapChangedCallback(basemapChangedCallbackListener)
    ArcGISEnvironment.scope.launch {
      val loadStatus = this@GeoModel.loadStatus

      // Suspends until the load status reaches Loaded. If loading never succeeds, this coroutine
      // stays suspended in the environment scope.
      loadStatus.first { it == LoadStatus.Loaded }

      // once loaded, access the data source of every dynamic entity layer
      basemap
        .value
        ?.baseLayers
        ?.filterIsInstance<DynamicEntityLayer>()
        ?.forEach { entityLayer ->
          entityLayer.dataSource
        }
      // Reference layers get the same pass as base layers. A null basemap skips both passes.
      basemap
        .value
        ?.referenceLayers
        ?.filterIsInstance<DynamicEntityLayer>()
        ?.forEach { entityLayer ->
          entityLayer.dataSource
        }
      // Reading operationalLayers here also builds the cached list if nothing has read it yet.
      operationalLayers
        .filterIsInstance<DynamicEntityLayer>()
        .forEach { entityLayer ->
          entityLayer.dataSource
        }
    }
  }

  /**
   * The floor definition of this `GeoModel`.
   */
  public var floorDefinition: GeoModelFloorDefinition?
  set(value) {
    // The cache is set before the core, so the getter returns this value without a core lookup.
    _floorDefinition = value
    coreGeoModel.setFloorDefinition(value?.coreGeoModelFloorDefinition)
  }
  get() = _floorDefinition ?: run {
  // Only a non-null result is cached. While the core has no floor definition, every read queries
  // it again.
  GeoModelFloorDefinition.Factory.convertToPublic(coreGeoModel.getFloorDefinition())
  .also {
  _floorDefinition = it
}
}

private var _floorDefinition: GeoModelFloorDefinition? = null

/**
 * The floor manager of this `GeoModel`.
 */
public val floorManager: FloorManager?
  get() = _floorManager ?: run {
    FloorManager.Factory.convertToPublic(coreGeoModel.getFloorManager())
      .also {
        _floorManager = it
      }
  }

private var _floorManager: FloorManager? = null

/**
 * GeoTriggers configuration information of this `GeoModel`.
 */
public val geotriggersInfo: GeotriggersInfo
  get() = _geotriggersInfo ?: run {
    // Throws if the core gives no geotriggers info. The first non-null result is reused for later
    // reads.
    GeotriggersInfo.Factory.convertToPublic(coreGeoModel.getGeotriggersInfo())!!
      .also {
        _geotriggersInfo = it
      }
  }

private var _geotriggersInfo: GeotriggersInfo? = null

/**
 * Viewpoint representing the initial expected viewpoint of the `GeoModel`.
 */
public var initialViewpoint: Viewpoint? = null
  set(value) {
    field = value
    coreGeoModel.setInitialViewpoint(value?.coreViewpoint)
  }
  get() = field ?: run {
    // A value held in the backing field, whether set or fetched, skips the core lookup.
    Viewpoint.Factory.convertToPublic(coreGeoModel.getInitialViewpoint()).also { field = it }
  }

/**
 * The item from which the `GeoModel` was created.
 */
public var item: Item?
  get() = _item ?: run {
    Item.Factory.convertToPublic(coreGeoModel.getItem()).also {
      _item =
        it
    }
  }
  set(value) {
    _item = value
    coreGeoModel.setItem(value?.coreItem)
  }

internal var _item: Item? = null

/**
 * The load settings of this `GeoModel`.
 */
public var loadSettings: LoadSettings
  get() = _loadSettings ?: run {
    // Throws if the core gives no load settings. Once cached or set, the core is not read again.
    LoadSettings.Factory.convertToPublic(coreGeoModel.getLoadSettings())!!.also {
      _loadSettings = it
    }
  }
  set(value) {
    _loadSettings = value
    coreGeoModel.setLoadSettings(value.coreLoadSettings)
  }

private var _loadSettings: LoadSettings? = null

/**
 * Gets the object type for this geoModel.
 */
internal val objectType: GeoModelType
  get() = GeoModelType.Factory.convertToPublic(coreGeoModel.getObjectType())

/**
 * Ordered collection of layers to display in this `GeoModel`.
 */
public val operationalLayers: List<Layer>
  get() {
    if (!this::_operationalLayers.isInitialized) {
      _operationalLayers = coreGeoModel.getOperationalLayers().convertToPublic()
    }
    return _operationalLayers
  }

private lateinit var _operationalLayers: MutableListImpl<Layer>

/**
 * The Spatial Reference for this GeoModel.
 */
public val spatialReference: SpatialReference?
  get() = _spatialReference ?: run {
    // Only a non-null spatial reference is cached. A null result makes the next read query the
    // core again.
    SpatialReference.Factory.convertToPublic(coreGeoModel.getSpatialReference()).also {
      _spatialReference = it
    }
  }

internal var _spatialReference: SpatialReference? = null

/**
 * An ordered collection of tables to display in this `GeoModel`.
 */
public val tables: List<FeatureTable>
  get() {
    if (!this::_tables.isInitialized) {
      _tables = coreGeoModel.tables.convertToPublic()
    }
    return _tables
  }

private lateinit var _tables: MutableListImpl<FeatureTable>

/**
 * An ordered collection of transportation networks associated with this `GeoModel`.
 */
public val transportationNetworks: List<TransportationNetworkDataset>
  get() = coreGeoModel.getTransportationNetworks().convertToPublic()

/**
 * Version number of the web map or scene this `GeoModel` represents.
 */
public val version: String
  get() = coreGeoModel.getVersion()

/**
 * Sets the basemap for the `GeoModel`.
 *
 * @param basemap the new Basemap
 */
public fun setBasemap(basemap: Basemap?) {
  // The flow is set before the core is updated. This is the only write to the flow after
  // construction.
  _basemap.value = basemap
  coreGeoModel.setBasemap(basemap?.coreBasemap)
}

public object Factory : GeoModelFactory()
}
