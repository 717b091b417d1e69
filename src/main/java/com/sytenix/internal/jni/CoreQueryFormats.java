/*
 * Wraps a native query-formats object behind a long handle and reports, through three read-only
 * flags, whether it supports AMF, JSON and PBF. Instances come only from
 * createCoreQueryFormatsFromHandle, which adopts a nonzero handle. close, dispose and the
 * finalizer all route to disposeInner, which frees the native object once and then zeroes the
 * handle.
 */
package com.sytenix.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryFormats implements java.io.Closeable {
  static
  {
    com.sytenix.ArcGISEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mWeakGlobalReferenceHelper;

  protected long mHandle;

  /**
   * Returns null for a zero handle; otherwise the new wrapper takes ownership of the handle and
   * frees it when disposed.
   */
  public static CoreQueryFormats createCoreQueryFormatsFromHandle(long handle) {
    if(handle != 0) {
      final CoreQueryFormats result = new CoreQueryFormats();
      if(result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  @Override
  public void close() {
    dispose();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreQueryFormats.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    // The atomic flip lets only the first of close, dispose or the finalizer call nativeDestroy,
    // so a handle is never freed twice.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  public long getHandle() { return mHandle; }

  public boolean getSupportsAMF() {
    return nativeGetSupportsAMF(getHandle());
  }

  public boolean getSupportsJSON() {
    return nativeGetSupportsJSON(getHandle());
  }

  public boolean getSupportsPBF() {
    return nativeGetSupportsPBF(getHandle());
  }

  private static native boolean nativeGetSupportsAMF(long handle);
  private static native boolean nativeGetSupportsJSON(long handle);
  private static native boolean nativeGetSupportsPBF(long handle);
  public static native void nativeDestroy(long ptr);
}
