/*
 * Owns a native contingency handle, adopted through createCoreContingencyFromHandle, and destroys
 * it once through dispose, close or finalization. The getters pass the stored handle to native
 * code on each call. The id and the retired flag come back as primitives, while the subtype and
 * the values come back as handles wrapped by the CoreFeatureSubtype and CoreDictionary factories.
 * Calling a getter after disposal passes handle 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingency implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  /**
   * Handle 0 returns null; otherwise the default constructor's zero handle is replaced by the
   * given one.
   */
  public static CoreContingency createCoreContingencyFromHandle(long handle) {
    CoreContingency javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingency();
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
      // Exceptions from disposal are printed rather than rethrown, and super.finalize runs in
      // every case.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreContingency.\n" + e.getMessage());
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

  private static native int nativeGetContingencyId(long handle);

  public int getContingencyId() {
    return nativeGetContingencyId(getHandle());
  }

  private static native boolean nativeGetIsRetired(long handle);

  public boolean getIsRetired() {
    return nativeGetIsRetired(getHandle());
  }

  private static native long nativeGetSubtype(long handle);

  public CoreFeatureSubtype getSubtype() {
    long nativeHandle = nativeGetSubtype(getHandle());
    return CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeHandle);
  }

  private static native long nativeGetValues(long handle);

  public CoreDictionary getValues() {
    long nativeHandle = nativeGetValues(getHandle());
    return CoreDictionary.createCoreDictionaryFromHandle(nativeHandle);
  }
}
