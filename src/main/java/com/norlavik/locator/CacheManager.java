package com.norlavik.locator;

/**
 * Manages the local cache of building data and tiles required for positioning.
 */
public class CacheManager extends ICacheManager {
  /**
   * Address of the CacheManager itself. The base class gets the upcast address from the JNI call,
   * which need not be the same value.
   */
  public transient long nativePtr;

  public CacheManager(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.CacheManager_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr = cPtr;
  }

  public static long getCPtr(CacheManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Returns the phase name reported while downloading a building database.
   */
  public static String getKPhaseDownloadingDb() {
    String res = indoorslocatorJNI.CacheManager_kPhaseDownloadingDb_get();
    return res;
  }

  /**
   * Returns the phase name reported while downloading tiles.
   */
  public static String getKPhaseDownloadingTiles() {
    String res = indoorslocatorJNI.CacheManager_kPhaseDownloadingTiles_get();
    return res;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CacheManager(nativePtr);
      }
      nativePtr = 0;
    super.delete();
  }

  /**
   * Instantiate the CacheManager with a network manager and a cache sub path.
   */
  public CacheManager(NetworkManager networkManager, String cacheSubPath) {
    // The new native object is owned by this wrapper and freed by delete or finalization.
    this(indoorslocatorJNI.new_CacheManager(NetworkManager.getCPtr(networkManager), networkManager, cacheSubPath), true);
  }

  /**
   * Adds a listener to the cache manager.
   */
  public void addListener(ICacheManagerListener listener) {
    // The listener wrapper is passed with its address for the duration of the call. This method
    // keeps no Java reference to it.
    indoorslocatorJNI.CacheManager_addListener(nativePtr, this, ICacheManagerListener.getCPtr(listener), listener);
  }

  /**
   * Specify an additional path for the cache manager to search for locally stored buildings.
   */
  public void addMapDirectory(String path) {
    indoorslocatorJNI.CacheManager_addMapDirectory(nativePtr, this, path);
  }

  /**
   * Checks if tiles have been loaded for a specific building.
   */
  public boolean areTilesCached(long buildingId) {
    return indoorslocatorJNI.CacheManager_areTilesCached(nativePtr, this, buildingId);
  }

  /**
   * Cancel the specified async download request.
   */
  public void cancelRequest(long requestId) {
    indoorslocatorJNI.CacheManager_cancelRequest(nativePtr, this, requestId);
  }

  /**
   * Returns the name of the given building.
   */
  public String getBuildingName(long buildingId) {
    String res = indoorslocatorJNI.CacheManager_getBuildingName(nativePtr, this, buildingId);
    return res;
  }

  /**
   * Returns the local path for the requested building.
   */
  @Override
  public String getBuildingPath(long buildingId) {
    String res = indoorslocatorJNI.CacheManager_getBuildingPath(nativePtr, this, buildingId);
    return res;
  }

  /**
   * Returns the cache directory used.
   */
  @Override
  public String getCacheDirectory() {
    String res = indoorslocatorJNI.CacheManager_getCacheDirectory(nativePtr, this);
    return res;
  }

  /**
   * Returns the local path for the tiles of the given building ID.
   */
  public String getTilesPath(long buildingId) {
    String res = indoorslocatorJNI.CacheManager_getTilesPath(nativePtr, this, buildingId);
    return res;
  }

  /**
   * Sets the input manager.
   */
  @Override
  public void initialize(InputManager inputManager) {
    indoorslocatorJNI.CacheManager_initialize(nativePtr, this, InputManager.getCPtr(inputManager), inputManager);
  }

  /**
   * Returns true if the given building is available.
   */
  @Override
  public boolean isBuildingAvailable(long buildingId) {
    return indoorslocatorJNI.CacheManager_isBuildingAvailable(nativePtr, this, buildingId);
  }

  /**
   * Checks if the given building is cached.
   */
  public boolean isBuildingCached(long buildingId) {
    return indoorslocatorJNI.CacheManager_isBuildingCached(nativePtr, this, buildingId);
  }

  /**
   * Lists the known buildings.
   */
  public CppVectorOfBuildingInfo listBuildings() {
    // The vector is owned by the returned wrapper and freed when that wrapper is deleted.
    return new CppVectorOfBuildingInfo(indoorslocatorJNI.CacheManager_listBuildings(nativePtr, this), true);
  }

  /**
   * Downloads the given building.
   *
   * Returns a success or fail status.
   */
  @Override
  public CacheManagerStatus loadBuilding(long buildingId, boolean allBuildings) {
    // The native code goes through swigToEnum, which throws IllegalArgumentException for a code
    // with no matching constant.
    return CacheManagerStatus.swigToEnum(indoorslocatorJNI.CacheManager_loadBuilding(nativePtr, this, buildingId, allBuildings));
  }

  /**
   * Downloads the given building together with its tiles asynchronously.
   */
  public CppFutureOfCacheManagerStatus loadBuildingAndTilesAsync(long buildingId, long[] buildingIds) {
    // The returned future is owned by its wrapper. Call get, wait_complete or wait_for on it to
    // obtain the status.
    return new CppFutureOfCacheManagerStatus(indoorslocatorJNI.CacheManager_loadBuildingAndTilesAsync(nativePtr, this, buildingId, buildingIds), true);
  }

  /**
   * Downloads the given building asynchronously.
   */
  public CppFutureOfCacheManagerStatus loadBuildingAsync(long buildingId, long[] buildingIds) {
    return new CppFutureOfCacheManagerStatus(indoorslocatorJNI.CacheManager_loadBuildingAsync(nativePtr, this, buildingId, buildingIds), true);
  }

  /**
   * Downloads the tiles of the given building.
   *
   * Returns a success or fail status.
   */
  public CacheManagerStatus loadTiles(long buildingId, boolean forceTileUpdate) {
    return CacheManagerStatus.swigToEnum(indoorslocatorJNI.CacheManager_loadTiles(nativePtr, this, buildingId, forceTileUpdate));
  }

  /**
   * Downloads the tiles of the given building asynchronously.
   */
  public CppFutureOfCacheManagerStatus loadTilesAsync(long buildingId, long[] buildings) {
    return new CppFutureOfCacheManagerStatus(indoorslocatorJNI.CacheManager_loadTilesAsync(nativePtr, this, buildingId, buildings), true);
  }

  /**
   * Refreshes the list of available buildings.
   *
   * Returns a success or fail status.
   */
  public CacheManagerStatus refreshBuildings() {
    return CacheManagerStatus.swigToEnum(indoorslocatorJNI.CacheManager_refreshBuildings(nativePtr, this));
  }

  /**
   * Refreshes the list of available buildings asynchronously.
   */
  public CppFutureOfCacheManagerStatus refreshBuildingsAsync(long[] buildings) {
    return new CppFutureOfCacheManagerStatus(indoorslocatorJNI.CacheManager_refreshBuildingsAsync(nativePtr, this, buildings), true);
  }

  /**
   * Refreshes the cache.
   */
  public void refreshCache() {
    indoorslocatorJNI.CacheManager_refreshCache(nativePtr, this);
  }

  /**
   * Removes a previously added listener from the cache manager.
   */
  public void removeListener(ICacheManagerListener listener) {
    indoorslocatorJNI.CacheManager_removeListener(nativePtr, this, ICacheManagerListener.getCPtr(listener), listener);
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof CacheManager)
      equal = ((CacheManager)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    return (int)nativePtr;
  }

  /**
   * Describes information about a single building.
   */
  public static class BuildingInfo {
    protected transient boolean swigCMemOwn;
    public transient long nativePtr;

    public BuildingInfo(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      nativePtr = cPtr;
    }

    /**
     * Returns this record's address, or 0 for null.
     */
    public static long getCPtr(BuildingInfo obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    /**
     * Synchronized, and the ownership flag is cleared first, so the record is freed at most once.
     */
    public synchronized void delete() {
      if (nativePtr != 0)
        if (swigCMemOwn) {
          swigCMemOwn = false;
          indoorslocatorJNI.delete_CacheManager_BuildingInfo(nativePtr);
        }
        nativePtr = 0;
    }

    public BuildingInfo() {
      this(indoorslocatorJNI.new_CacheManager_BuildingInfo(), true);
    }

    public void setBuilding_id(long value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_building_id_set(nativePtr, this, value);
    }

    public long getBuilding_id() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_building_id_get(nativePtr, this);
    }

    public void setName(String value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_name_set(nativePtr, this, value);
    }

    public String getName() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_name_get(nativePtr, this);
    }

    public void setDescription(String value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_description_set(nativePtr, this, value);
    }

    public String getDescription() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_description_get(nativePtr, this);
    }

    public void setIs_cached(boolean value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_is_cached_set(nativePtr, this, value);
    }

    public boolean getIs_cached() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_is_cached_get(nativePtr, this);
    }

    public void setIs_online(boolean value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_is_online_set(nativePtr, this, value);
    }

    public boolean getIs_online() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_is_online_get(nativePtr, this);
    }

    public void setLatitude(double value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_latitude_set(nativePtr, this, value);
    }

    public double getLatitude() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_latitude_get(nativePtr, this);
    }

    public void setLongitude(double value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_longitude_set(nativePtr, this, value);
    }

    public double getLongitude() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_longitude_get(nativePtr, this);
    }

    public void setRotation(double value) {
      indoorslocatorJNI.CacheManager_BuildingInfo_rotation_set(nativePtr, this, value);
    }

    public double getRotation() {
      return indoorslocatorJNI.CacheManager_BuildingInfo_rotation_get(nativePtr, this);
    }

    @Override
    public boolean equals(Object obj) {
      boolean equal = false;
      if (obj instanceof BuildingInfo)
        equal = ((BuildingInfo)obj).nativePtr == this.nativePtr;
      return equal;
    }

    @Override
    public int hashCode() {
      return (int)nativePtr;
    }

  }

}
