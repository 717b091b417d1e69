package com.norlavik.locator;

/**
 * A data structure that contains populated recording data.
 */
public class BuildingInformation {
  /**
   * True when this wrapper must free the native object. It is cleared before the free, so the free
   * runs at most once.
   */
  protected transient boolean swigCMemOwn;
  public transient long nativePtr;

  public BuildingInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Returns the native address for JNI calls. A null wrapper maps to address 0.
   */
  public static long getCPtr(BuildingInformation obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees native memory at collection if delete was not called first. A second delete does
   * nothing, because nativePtr is already 0.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit call and the finalizer cannot both free. nativePtr is reset to 0
   * even when it was not owned, so later calls on this wrapper pass address 0.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_BuildingInformation(nativePtr);
      }
      nativePtr = 0;
  }

  /**
   * A structure that contains heatmap data.
   */
  public static class HeatmapDTO {
    protected transient boolean swigCMemOwn;
    public transient long nativePtr;

    public HeatmapDTO(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      nativePtr = cPtr;
    }

    public static long getCPtr(HeatmapDTO obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (nativePtr != 0)
        if (swigCMemOwn) {
          swigCMemOwn = false;
          indoorstoolkitJNI.delete_BuildingInformation_HeatmapDTO(nativePtr);
        }
        nativePtr = 0;
    }

    public HeatmapDTO() {
      this(indoorstoolkitJNI.new_BuildingInformation_HeatmapDTO(), true);
    }

    public void setData(CppVectorOfVectorOfDouble value) {
      indoorstoolkitJNI.BuildingInformation_HeatmapDTO_data_set(nativePtr, this, CppVectorOfVectorOfDouble.getCPtr(value), value);
    }

    public CppVectorOfVectorOfDouble getData() {
      // The vector wrapper is built without ownership, so deleting it never frees the heatmap
      // data. A 0 address maps to null.
      long res = indoorstoolkitJNI.BuildingInformation_HeatmapDTO_data_get(nativePtr, this);
      return (res == 0) ? null : new CppVectorOfVectorOfDouble(res, false);
    }

    @Override
    public boolean equals(Object obj) {
      boolean equal = false;
      if (obj instanceof HeatmapDTO)
        equal = ((HeatmapDTO)obj).nativePtr == this.nativePtr;
      return equal;
    }

    @Override
    public int hashCode() {
      // Keeps the low 32 bits of the address; for example, 0x100000010 gives 16. Equal addresses
      // always hash alike, which keeps this consistent with equals.
      return (int)nativePtr;
    }

  }

  public BuildingInformation(InputManager im, NetworkManager nm, int buildingId) {
    // The manager wrappers are passed with their addresses, so they stay reachable while the
    // native constructor runs.
    this(indoorstoolkitJNI.new_BuildingInformation(InputManager.getCPtr(im), im, NetworkManager.getCPtr(nm), nm, buildingId), true);
  }

  /**
   * Adds a ground truth position to this recording data structure.
   */
  public void addGroundTruth(Position value) {
    // The wrapper is passed beside its address so it cannot be finalized and freed mid-call. A
    // null value gives address 0.
    indoorstoolkitJNI.BuildingInformation_addGroundTruth(nativePtr, this, Position.getCPtr(value), value);
  }

  /**
   * Calculates the coverage of the recorded data.
   */
  public double calculateCoverage(int origin) {
    return indoorstoolkitJNI.BuildingInformation_calculateCoverage(nativePtr, this, origin);
  }

  /**
   * Finishes a recording.
   */
  public void finishRecording(String signalName) {
    indoorstoolkitJNI.BuildingInformation_finishRecording(nativePtr, this, signalName);
  }

  /**
   * Returns the heatmap for the given level.
   */
  public BuildingInformation.HeatmapDTO getHeatmapDTO(int logicalItemStackLevel) {
    // The heatmap is owned by the returned wrapper. Unlike suggestNext, a 0 result is wrapped, not
    // turned into null.
    return new BuildingInformation.HeatmapDTO(indoorstoolkitJNI.BuildingInformation_getHeatmapDTO(nativePtr, this, logicalItemStackLevel), true);
  }

  /**
   * Returns the resolution of the heatmaps in this recording data structure.
   */
  public double getHeatmapGranularity() {
    return indoorstoolkitJNI.BuildingInformation_getHeatmapGranularity(nativePtr, this);
  }

  /**
   * Returns the number of valid recordings in the recording data structure.
   */
  public int getValidRecordingCount() {
    return indoorstoolkitJNI.BuildingInformation_getValidRecordingCount(nativePtr, this);
  }

  /**
   * Fetches the recording data for this recording data structure.
   */
  public boolean fetchRecordingData() {
    return indoorstoolkitJNI.BuildingInformation_fetchRecordingData(nativePtr, this);
  }

  /**
   * Sets the resolution of the heatmaps in this recording data structure.
   */
  public void setHeatmapGranularity(double value) {
    indoorstoolkitJNI.BuildingInformation_setHeatmapGranularity(nativePtr, this, value);
  }

  /**
   * Returns a suggestion for the next recording, or null if none is available.
   */
  public Suggestion suggestNext(Coordinate2D prevPosition, int logicalStackLevel) {
    long cPtr = indoorstoolkitJNI.BuildingInformation_suggestNext(nativePtr, this, Coordinate2D.getCPtr(prevPosition), prevPosition, logicalStackLevel);
    // A 0 address means no suggestion. Otherwise the returned wrapper owns the native object and
    // frees it.
    return (cPtr == 0) ? null : new Suggestion(cPtr, true);
  }

  /**
   * Updates all heatmaps that are available in the recording data structure.
   */
  public void updateHeatmaps() {
    indoorstoolkitJNI.BuildingInformation_updateHeatmaps(nativePtr, this);
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof BuildingInformation)
      equal = ((BuildingInformation)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    return (int)nativePtr;
  }

}
