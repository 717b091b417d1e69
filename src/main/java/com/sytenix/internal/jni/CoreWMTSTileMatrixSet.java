/*
 * Wraps a native WMTS tile matrix set held through the handle in mHandle, and reads its
 * description, id, title, keywords, extent, spatial reference, tile matrices and well-known scale
 * set id by passing that handle to static native getters. Instances get their handle from
 * createCoreWMTSTileMatrixSetFromHandle, since the public constructor leaves it at zero. close,
 * dispose and the finalizer all go through disposeInner, which frees the native object at most
 * once and then zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

public class CoreWMTSTileMatrixSet implements java.io.Closeable {

  /**
   * Runs when the class loads, so the environment is initialized before any native method of this
   * class is called.
   */
  static
  {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  /**
   * Flipped once from false to true by disposeInner, and the atomic compare-and-set stops an
   * explicit dispose and the finalizer from both destroying the same handle.
   */
  private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  /**
   * Returns null for a zero handle; otherwise the new wrapper takes ownership of the handle and
   * destroys it when disposed.
   */
  public static CoreWMTSTileMatrixSet createCoreWMTSTileMatrixSetFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWMTSTileMatrixSet wrapper = new CoreWMTSTileMatrixSet();
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  public CoreWMTSTileMatrixSet()
  {
    mHandle = 0;
  }

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrixSet.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getDescription()
  {
    byte[] rv = nativeGetDescription(getHandle());
    // Native strings arrive as UTF-8 bytes, and a null array passes through as null rather than
    // becoming an empty string.
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetDescription(long handle);

  public CoreEnvelope getExtent()
  {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
  }
  private static native long nativeGetExtent(long handle);

  public long getHandle()
  {
    return mHandle;
  }

  public String getId()
  {
    byte[] rv = nativeGetId(getHandle());
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetId(long handle);

  public CoreArray getKeywords()
  {
    return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
  }
  private static native long nativeGetKeywords(long handle);

  public CoreSpatialReference getSpatialReference()
  {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }
  private static native long nativeGetSpatialReference(long handle);

  public CoreArray getTileMatrices()
  {
    return CoreArray.createFromHandle(nativeGetTileMatrices(getHandle()));
  }
  private static native long nativeGetTileMatrices(long handle);

  public String getTitle()
  {
    byte[] rv = nativeGetTitle(getHandle());
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetTitle(long handle);

  public String getWellKnownScaleSetId()
  {
    byte[] rv = nativeGetWellKnownScaleSetId(getHandle());
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetWellKnownScaleSetId(long handle);
}
