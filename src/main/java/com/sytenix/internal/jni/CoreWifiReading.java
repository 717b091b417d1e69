/*
 * Holds a native Wi-Fi reading made of a BSSID passed as a long and an RSSI int. The two-argument
 * constructor creates it, and the getters read both values back from the native object. close,
 * dispose and the finalizer share disposeInner, which frees the handle once and zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

public class CoreWifiReading implements java.io.Closeable {

  static
  {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  public static CoreWifiReading createCoreWifiReadingFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWifiReading wrapper = new CoreWifiReading();
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  public CoreWifiReading()
  {
    mHandle = 0;
  }

  /**
   * Java does no range checks here; both values go straight to the native constructor.
   */
  public CoreWifiReading(long BSSID, int RSSI)
  {
    mHandle = nativeCreateWithParameters(BSSID, RSSI);
  }
  private static native long nativeCreateWithParameters(long BSSID, int RSSI);

  private void disposeInner()
  {
    // compareAndSet lets only the first caller reach nativeDestroy, so a finalizer run after
    // dispose does nothing.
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
      System.err.println("Error - exception thrown in finalizer of CoreWifiReading.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getBSSID()
  {
    return nativeGetBSSID(getHandle());
  }
  private static native long nativeGetBSSID(long handle);

  public long getHandle()
  {
    return mHandle;
  }

  public int getRSSI()
  {
    return nativeGetRSSI(getHandle());
  }
  private static native int nativeGetRSSI(long handle);
}
