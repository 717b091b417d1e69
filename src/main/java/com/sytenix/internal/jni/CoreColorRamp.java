/*
 * Owns a native color ramp handle. The factory createWithPresetColorRampTypeAndSize passes the
 * preset's integer value and the size to native code and wraps the returned handle; a zero handle
 * yields null. dispose, close and the finalizer all lead into disposeInner, which destroys the
 * native object on the first call only.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColorRamp implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  public static CoreColorRamp createCoreColorRampFromHandle(long handle) {
    CoreColorRamp javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreColorRamp();
      if (javaInstance.mHandle != 0) {
        nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeCreateWithPresetColorRampTypeAndSize(int presetColorRampType, long size);

  public static CoreColorRamp createWithPresetColorRampTypeAndSize(CorePresetColorRampType presetColorRampType, long size) {
    // presetColorRampType must be non-null, because getValue is called on it before the native
    // call.
    long nativeHandle = nativeCreateWithPresetColorRampTypeAndSize(presetColorRampType.getValue(), size);
    return CoreColorRamp.createCoreColorRampFromHandle(nativeHandle);
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColorRamp.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only one of several concurrent or repeated callers reach nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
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
}
