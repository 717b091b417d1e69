/*
 * Owns a native colormap handle, either created from a vector of colors through createWithColors
 * or adopted through createCoreColormapFromHandle. Both paths return null when native code yields
 * handle 0. The handle is destroyed once, by whichever of dispose, close or the finalizer runs
 * first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColormap implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  public static CoreColormap createCoreColormapFromHandle(long handle) {
    CoreColormap javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreColormap();
      if (javaInstance.mHandle != 0) {
        nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeCreateWithColors(long colors);

  public static CoreColormap createWithColors(CoreVector colors) {
    // A null colors vector is sent as handle 0; if native code then returns 0, this method returns
    // null.
    long nativeHandle = nativeCreateWithColors((colors != null) ? (colors.getHandle()) : 0);
    return CoreColormap.createCoreColormapFromHandle(nativeHandle);
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColormap.\n" + e.getMessage());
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
