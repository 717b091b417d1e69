/*
 * Owns one native color handle and destroys it at most once, whether through dispose, close or
 * finalization. createFromHandle reads the native object type and hands off to the matching
 * subclass factory. createCoreColorFromHandle wraps a handle as a plain CoreColor without that
 * check. Both factories treat handle 0 as no object and return null.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColor implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  /**
   * Becomes true on the first dispose, so later calls, including the finalizer after an explicit
   * close, skip nativeDestroy.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  public static CoreColor createCoreColorFromHandle(long handle) {
    CoreColor javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreColor();
      if (javaInstance.mHandle != 0) {
        nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  /**
   * Create a new instance of a CoreColor object.
   */
  public static CoreColor createFromHandle(long handle) {
    // Check if handle is null.
    if (handle != 0) {
      // Get the native type.
      int objectType = CoreColor.nativeGetObjectType(handle);
      CoreColorType coreColorType = CoreColorType.fromValue(objectType);
      CoreColor javaInstance;
      // Only RGBCOLOR has a wrapper: native type 0 maps to RGBCOLOR and goes to CoreRGBColor,
      // while UNKNOWN (-1) reaches the default branch and throws. An integer outside the enum
      // already throws inside fromValue.
      switch (coreColorType) {
        case RGBCOLOR:
          javaInstance = CoreRGBColor.createCoreRGBColorFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + coreColorType.toString());
      }
      return javaInstance;
    }

    return null;
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getHandle returns 0, so native calls made after disposal receive 0.
      mHandle = 0;
    }
  }

  @Override
  public void close() {
    dispose();
  }

  public long getHandle() {
    return mHandle;
  }

  private static native int nativeGetObjectType(long handle);

  public CoreColorType getObjectType() {
    int objectType = nativeGetObjectType(getHandle());
    return CoreColorType.fromValue(objectType);
  }
}
