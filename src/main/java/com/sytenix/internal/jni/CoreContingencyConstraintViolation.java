/*
 * Owns a native handle for a contingency constraint violation and destroys it once through
 * dispose, close or the finalizer. getType turns the native integer into a
 * CoreContingencyConstraintViolationType, and getFieldGroup wraps the returned handle as a
 * CoreFieldGroup. Instances are adopted from native handles through the factory, which returns
 * null for handle 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingencyConstraintViolation implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  /**
   * Guards disposeInner so that nativeDestroy runs at most once, even if dispose and the finalizer
   * race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  public static CoreContingencyConstraintViolation createCoreContingencyConstraintViolationFromHandle(long handle) {
    CoreContingencyConstraintViolation javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingencyConstraintViolation();
      if (javaInstance.mHandle != 0) {
        nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreContingencyConstraintViolation.\n" + e.getMessage());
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
      // After disposal getHandle returns 0, which later getter calls then pass to native code.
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

  private static native int nativeGetType(long handle);

  public CoreContingencyConstraintViolationType getType() {
    // A native code other than 0 or 1 makes fromValue throw UnsupportedOperationException.
    int fromNativeHandle = nativeGetType(getHandle());
    return CoreContingencyConstraintViolationType.fromValue(fromNativeHandle);
  }

  private static native long nativeGetFieldGroup(long handle);

  public CoreFieldGroup getFieldGroup() {
    long nativeHandle = nativeGetFieldGroup(getHandle());
    return CoreFieldGroup.createCoreFieldGroupFromHandle(nativeHandle);
  }
}
