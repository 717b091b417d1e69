/*
 * Wraps a native utility asset group handle and reads its code, name and asset types through
 * static native calls on that handle. Asset types come back either as one CoreUtilityAssetType
 * looked up by a code string or as a CoreArray holding all of them. The handle is released once,
 * by close, dispose or finalization, and the instance ID is fetched on first request and then
 * cached.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetGroup implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }
  /**
   * Lets nativeDestroy run at most once across close, dispose and finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  /**
   * Takes over release of the handle; a zero handle gives null.
   */
  public static CoreUtilityAssetGroup createCoreUtilityAssetGroupFromHandle(long handle) {
    CoreUtilityAssetGroup instance = null;
    if(handle != 0) {
      instance = new CoreUtilityAssetGroup();
      if(instance.mHandle != 0){
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Cached instance ID; volatile so a value written by one thread is seen by others, though two
   * racing first calls may each query the native side.
   */
  private volatile Long mInstanceId;
  protected long mWeakGlobalReferenceHelper;

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so getters called after release pass 0 rather than the released handle.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetAssetType(long handle, String code);

  private static native long nativeGetAssetTypes(long handle);

  private static native int nativeGetCode(long handle);

  private static native long nativeGetInstanceId(long instance);

  private static native byte[] nativeGetName(long handle);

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
      // Exceptions are logged rather than rethrown, and super.finalize still runs.
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetGroup.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns a asset type for the given code.
   * @param code the identifier for the desired asset type
   */
  public CoreUtilityAssetType getAssetType(String code) {
    // The code string goes to the native lookup unchanged; a zero handle from that lookup becomes
    // null through the asset type factory.
    return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle(), code));
  }

  /**
   * A collection of asset types that belong to the group.
   */
  public CoreArray getAssetTypes() {
    return CoreArray.createFromHandle(nativeGetAssetTypes(getHandle()));
  }

  /**
   * The group code.
   */
  public int getCode() {
    return nativeGetCode(getHandle());
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Set on first call only, so the same ID is returned even after dispose zeroes the handle.
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  /**
   * The group name.
   */
  public String getName() {
    String retVal = null;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      // Decodes UTF-8; null bytes give null, and an empty array gives an empty string.
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

}
