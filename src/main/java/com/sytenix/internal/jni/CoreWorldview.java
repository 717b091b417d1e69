/*
 * Wraps a native worldview identified by a code string, created either from any code or from one
 * of the static factories that each fetch a predefined worldview from native code. Every factory
 * goes through createCoreWorldviewFromHandle, so a zero handle from native code gives null rather
 * than an empty wrapper. The code and display name are read back as UTF-8 strings. Disposal frees
 * the native object once, whichever of close, dispose or the finalizer runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

public class CoreWorldview implements java.io.Closeable {

  static
  {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  public static CoreWorldview createCoreWorldviewFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWorldview wrapper = new CoreWorldview();
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  public CoreWorldview()
  {
    mHandle = 0;
  }

  /**
   * Java does no validation of the code before passing it on.
   */
  public CoreWorldview(String code)
  {
    mHandle = nativeCreateWithCode(code);
  }
  private static native long nativeCreateWithCode(String code);

  /**
   * Each call builds a new wrapper around the handle returned by nativeChina, and that wrapper
   * destroys the handle when disposed; the other static factories below work the same way.
   */
  public static CoreWorldview china()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeChina());
  }
  private static native long nativeChina();

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static CoreWorldview india()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeIndia());
  }
  private static native long nativeIndia();

  public static CoreWorldview israel()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeIsrael());
  }
  private static native long nativeIsrael();

  public static CoreWorldview japan()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeJapan());
  }
  private static native long nativeJapan();

  public static CoreWorldview morocco()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeMorocco());
  }
  private static native long nativeMorocco();

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The finalizer only logs exceptions from disposeInner and always calls super.finalize, so
   * cleanup failures never escape from garbage collection.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWorldview.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getCode()
  {
    byte[] rv = nativeGetCode(getHandle());
    // A null byte array from native code maps to null, not to an empty string.
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetCode(long handle);

  public String getDisplayName()
  {
    byte[] rv = nativeGetDisplayName(getHandle());
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetDisplayName(long handle);

  public long getHandle()
  {
    return mHandle;
  }

  public static CoreWorldview pakistan()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativePakistan());
  }
  private static native long nativePakistan();

  public static CoreWorldview southKorea()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeSouthKorea());
  }
  private static native long nativeSouthKorea();

  public static CoreWorldview unitedArabEmirates()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeUnitedArabEmirates());
  }
  private static native long nativeUnitedArabEmirates();

  public static CoreWorldview vietnam()
  {
    return CoreWorldview.createCoreWorldviewFromHandle(nativeVietnam());
  }
  private static native long nativeVietnam();
}
