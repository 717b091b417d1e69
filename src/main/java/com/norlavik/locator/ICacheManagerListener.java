/*
 * Wraps a native cache-manager listener and forwards its three events (building available, tiles
 * available, download progress) with cPtr to indoorslocatorJNI. The no-argument constructor
 * creates and owns a new native listener and connects it through director_connect. The pointer
 * constructor adopts an existing one with the given ownership. swigReleaseOwnership,
 * swigTakeOwnership and swigDirectorDisconnect change the ownership held in swigCMemOwn.
 */
package com.norlavik.locator;

public class ICacheManagerListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ICacheManagerListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public ICacheManagerListener() {
    this(indoorslocatorJNI.new_ICacheManagerListener(), true);
    indoorslocatorJNI.ICacheManagerListener_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(ICacheManagerListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_ICacheManagerListener(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof ICacheManagerListener)) equal = ((ICacheManagerListener)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public void handleBuildingAvailableEvent(long buildingDbId) {
    indoorslocatorJNI.ICacheManagerListener_handleBuildingAvailableEvent(this.cPtr, this, buildingDbId);
  }

  public void handleTilesAvailableEvent(long buildingDbId) {
    indoorslocatorJNI.ICacheManagerListener_handleTilesAvailableEvent(this.cPtr, this, buildingDbId);
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  /**
   * Progress arrives as bytes finished against an estimated total, plus a combined rate in bytes
   * per second and the name of the file currently being downloaded.
   */
  public void onDownloadProgressUpdate(long bytesFinished, long bytesTotalEstimated, long allDownloaderBytesPerSecond, String currentlyDownloadedFile) {
    indoorslocatorJNI.ICacheManagerListener_onDownloadProgressUpdate(this.cPtr, this, bytesFinished, bytesTotalEstimated, allDownloaderBytesPerSecond, currentlyDownloadedFile);
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    // Ownership is dropped first, so this delete only zeroes cPtr and never frees the native
    // listener.
    this.delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    indoorslocatorJNI.ICacheManagerListener_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    indoorslocatorJNI.ICacheManagerListener_change_ownership(this, this.cPtr, true);
  }
}
