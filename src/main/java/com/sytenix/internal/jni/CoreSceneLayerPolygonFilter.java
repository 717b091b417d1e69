/*
 * Holds and owns the handle of a native polygon filter for scene layers: the handle is created by
 * the two-argument constructor or adopted by createCoreSceneLayerPolygonFilterFromHandle, read and
 * changed through native getters and setters, and released once through close, dispose or the
 * finalizer. After release the handle is 0, so later calls pass 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *Options for spatially filtering a layer. Features can be spatially filtered by a polygon geometry and a spatial relationship.
 */
public class CoreSceneLayerPolygonFilter implements Closeable {

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mWeakGlobalReferenceHelper;

  static {
    // Runs when the class is first initialized, so the environment is set up before any of this
    // class's native methods are called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Leaves mHandle at 0; no native filter exists until a handle is assigned.
   */
  public CoreSceneLayerPolygonFilter() {
  }

  public CoreSceneLayerPolygonFilter(CoreVector polygons, CoreSceneLayerPolygonFilterSpatialRelationship spatialrelationship) {
    // A null polygon vector is sent as handle 0, but a null relationship throws
    // NullPointerException from getValue.
    mHandle = nativeCreateWithPolygonsAndSpatialRelationship(polygons == null?0:polygons.getHandle(), spatialrelationship.getValue());
  }

  public static CoreSceneLayerPolygonFilter createCoreSceneLayerPolygonFilterFromHandle(long handle) {
    if (handle != 0) {
      CoreSceneLayerPolygonFilter s = new CoreSceneLayerPolygonFilter();
      // Never true for an instance from the no-argument constructor, since it leaves mHandle at 0.
      if (s.mHandle != 0) {
        nativeDestroy(s.mHandle);
      }
      s.mHandle = handle;
      return s;
    } else {
      return null;
    }
  }

  private void disposeInner() {
        // compareAndSet lets only the first caller through, so repeated or concurrent close,
        // dispose and finalize calls destroy the native object at most once.
        if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes getHandle return 0 after disposal.
      mHandle = 0;
    }
  }

  private native static long nativeCreateWithPolygonsAndSpatialRelationship(long polygons, int spatialrelationship);

  public native static void nativeDestroy(long handle);

  private native static long nativeGetPolygons(long handle);

  private native static int nativeGetSpatialRelationship(long handle);

  private native static void nativeSetPolygons(long handle, long polygons);

  private native static void nativeSetSpatialRelationship(long handle, int spatialrelationship);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    // An exception from disposal is printed rather than rethrown, and super.finalize still runs in
    // the finally block.
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSceneLayerPolygonFilter.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreVector getPolygons() {
    return CoreVector.createCoreVectorFromHandle(nativeGetPolygons(getHandle()));
  }

  /**
   *Specifies the relation of the polygons to the feature geometries.
   */
  public CoreSceneLayerPolygonFilterSpatialRelationship getSpatialRelationship() {
    return CoreSceneLayerPolygonFilterSpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
  }

  /**
   *Sets the vector of polygons used to filter features.
   */
  public void setPolygons(CoreVector polygons) {
    nativeSetPolygons(getHandle(), polygons == null?0:polygons.getHandle());
  }

  public void setSpatialRelationship(CoreSceneLayerPolygonFilterSpatialRelationship spatialrelationship) {
    nativeSetSpatialRelationship(getHandle(), spatialrelationship.getValue());
  }
}
