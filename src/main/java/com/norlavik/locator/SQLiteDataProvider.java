/*
 * Reads building data through a native provider opened from the zip path given to the constructor.
 * Each fetch method passes the stored address and this object to a native call. Single objects
 * come back as non-owning wrappers or null, collections as owning wrappers, and metadata as a Java
 * String. delete frees the native provider at most once, and fetches made after it pass a zero
 * address.
 */
package com.norlavik.locator;

public class SQLiteDataProvider {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public SQLiteDataProvider(long cPtr, boolean memoryOwn) {
    this.swigCMemOwn = memoryOwn;
    this.nativePtr = cPtr;
  }

  public SQLiteDataProvider(String buildingZipPath) {
    this(indoorslocatorJNI.new_SQLiteDataProvider(buildingZipPath), true);
  }

  public static long getCPtr(SQLiteDataProvider obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * The ownership flag is cleared before freeing and the address is zeroed afterwards, so a second
   * call, or finalize after an explicit delete, does nothing. A non-owning wrapper only forgets
   * its address.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_SQLiteDataProvider(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Equality depends on the native address alone. Two wrappers around the same object are equal,
   * and so are any two deleted wrappers, since both hold zero.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SQLiteDataProvider) {
      return ((SQLiteDataProvider) obj).nativePtr == nativePtr;
    }
    return false;
  }

  public IBuilding fetchBuilding() {
    // A zero address maps to null. Otherwise the wrapper is created with ownership false, so
    // deleting it never frees the building.
    long cPtr = indoorslocatorJNI.SQLiteDataProvider_fetchBuilding(nativePtr, this);
    return (cPtr == 0) ? null : new IBuilding(cPtr, false);
  }

  public CppVectorOfIMapPoints fetchEdgePoints(long floorId) {
    return new CppVectorOfIMapPoints(indoorslocatorJNI.SQLiteDataProvider_fetchEdgePoints(nativePtr, this, floorId), true);
  }

  public CppVectorOfIntIFloorPairs fetchFloors() {
    return new CppVectorOfIntIFloorPairs(indoorslocatorJNI.SQLiteDataProvider_fetchFloors(nativePtr, this), true);
  }

  public IMapData fetchMapData(long id) {
    long cPtr = indoorslocatorJNI.SQLiteDataProvider_fetchMapData(nativePtr, this, id);
    return (cPtr == 0) ? null : new IMapData(cPtr, false);
  }

  public String fetchMetadata(String key) {
    return indoorslocatorJNI.SQLiteDataProvider_fetchMetadata(nativePtr, this, key);
  }

  public SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t fetchNetwork() {
    return new SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t(indoorslocatorJNI.SQLiteDataProvider_fetchNetwork(nativePtr, this), true);
  }

  public SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t fetchNetworkLocation(long networkId) {
    return new SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t(indoorslocatorJNI.SQLiteDataProvider_fetchNetworkLocation(nativePtr, this, networkId), true);
  }

  public SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t fetchNetworkMetadata(long networkId) {
    return new SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t(indoorslocatorJNI.SQLiteDataProvider_fetchNetworkMetadata(nativePtr, this, networkId), true);
  }

  public CppVectorOfITiles fetchTiles(long floorId) {
    return new CppVectorOfITiles(indoorslocatorJNI.SQLiteDataProvider_fetchTiles(nativePtr, this, floorId), true);
  }

  /**
   * Unlike the other per-floor fetches, this one takes an int rather than a long.
   */
  public CppVectorOfIWalls fetchWalls(int floor) {
    return new CppVectorOfIWalls(indoorslocatorJNI.SQLiteDataProvider_fetchWalls(nativePtr, this, floor), true);
  }

  public CppVectorOfIMapPoints fetchZonePoints(long id) {
    return new CppVectorOfIMapPoints(indoorslocatorJNI.SQLiteDataProvider_fetchZonePoints(nativePtr, this, id), true);
  }

  public CppVectorOfIZones fetchZonesWithFloorLevels(long floorId) {
    return new CppVectorOfIZones(indoorslocatorJNI.SQLiteDataProvider_fetchZonesWithFloorLevels(nativePtr, this, floorId), true);
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public int hashCode() {
    // Keeps only the low 32 bits of the address, which stays consistent with equals because equal
    // addresses give equal hashes.
    return (int) nativePtr;
  }
}
