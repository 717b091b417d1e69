/*
 * Wraps a native utility asset type handle and exposes its code, name, categories, container view
 * scale, association settings, connectivity and split policies, and terminal configuration.
 * Enum-valued properties come back as native integer codes and pass through each enum's fromValue,
 * which throws on a code it does not know. Object-valued properties come back as handles that are
 * handed to the matching wrapper factory. The handle is released once through close, dispose or
 * finalize, and the instance ID is cached on first request.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetType implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }
  /**
   * The compare-and-set lets only the first release path call nativeDestroy.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  /**
   * Adopts the handle for later release; a zero handle yields null, which getAssetType in the
   * asset group relies on for a failed lookup.
   */
  public static CoreUtilityAssetType createCoreUtilityAssetTypeFromHandle(long handle) {
    CoreUtilityAssetType instance = null;
    if(handle != 0) {
      instance = new CoreUtilityAssetType();
      if(instance.mHandle != 0){
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Cached instance ID; volatile for cross-thread visibility, although concurrent first calls may
   * each reach the native side.
   */
  private volatile Long mInstanceId;
  protected long mWeakGlobalReferenceHelper;

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so getters called after release pass 0 instead of the released handle.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native int nativeGetAssociationDeletionSemantics(long handle);

  private static native int nativeGetAssociationRole(long handle);

  private static native long nativeGetCategories(long handle);

  private static native int nativeGetCode(long handle);

  private static native int nativeGetContainerSplitPolicy(long handle);

  private static native double nativeGetContainerViewScale(long handle);

  private static native long nativeGetInstanceId(long instance);

  private static native int nativeGetLinearConnectivityPolicy(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetTerminalConfiguration(long handle);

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
      // Logs any Exception to standard error instead of propagating it, and super.finalize runs in
      // every case.
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetType.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Specifies deletion behavior. See {@link CoreUtilityAssociationDeletionSemantics}.
   */
  public CoreUtilityAssociationDeletionSemantics getAssociationDeletionSemantics() {
    // The native code is mapped through fromValue, e.g. 1 gives CASCADE; a code outside 0 to 2
    // throws UnsupportedOperationException.
    return CoreUtilityAssociationDeletionSemantics.fromValue(nativeGetAssociationDeletionSemantics(getHandle()));
  }

  /**
   * The asset types role in an association.
   */
  public CoreUtilityAssociationRole getAssociationRole() {
    return CoreUtilityAssociationRole.fromValue(nativeGetAssociationRole(getHandle()));
  }

  /**
   * A collection of the categories that belong to the asset type.
   */
  public CoreArray getCategories() {
    return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
  }

  /**
   * The asset type code.
   */
  public int getCode() {
    return nativeGetCode(getHandle());
  }

  /**
   * Any container split policy set on the asset type.
   */
  public CoreUtilityContainerSplitPolicy getContainerSplitPolicy() {
    // The native integer is converted by the enum's fromValue, so an unmapped code throws here
    // rather than returning null.
    return CoreUtilityContainerSplitPolicy.fromValue(nativeGetContainerSplitPolicy(getHandle()));
  }

  /**
   * The asset types container view scale.
   */
  public double getContainerViewScale() {
    // Returned as the native side gives it, with no Java-side range check.
    return nativeGetContainerViewScale(getHandle());
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Fetched once and reused, so the ID survives dispose.
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  /**
   * The asset types linear connectivity behavior.
   */
  public CoreUtilityConnectivityPolicy getLinearConnectivityPolicy() {
    return CoreUtilityConnectivityPolicy.fromValue(nativeGetLinearConnectivityPolicy(getHandle()));
  }

  /**
   * The name of the asset type.
   */
  public String getName() {
    String retVal = null;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      // Decodes UTF-8; null stays null.
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

  /**
   * Any common termination points supported by the asset type.
   */
  public CoreUtilityTerminalConfiguration getTerminalConfiguration() {
    // The returned handle is handed to the terminal configuration factory on every call; nothing
    // is cached here.
    return CoreUtilityTerminalConfiguration.createCoreUtilityTerminalConfigurationFromHandle(nativeGetTerminalConfiguration(getHandle()));
  }

}
