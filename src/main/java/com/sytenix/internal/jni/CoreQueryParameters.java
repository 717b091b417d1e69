/*
 * Holds the settings of a query in a native parameters object: a filter geometry with its spatial
 * relationship, object IDs, a where clause, output and ordering fields, a time extent, result
 * offset, maximum features and output geometry options. Every getter and setter forwards the
 * handle to a native call and wraps returned handles in Core objects, while setters pass a handle
 * of 0 when given null. A new instance creates its native object during field initialisation. The
 * handle is released only once, through disposeInner, whichever of close, dispose or the finalizer
 * runs first.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryParameters implements java.io.Closeable {
  static
  {
    com.sytenix.ArcGISEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mWeakGlobalReferenceHelper;

  /**
   * This runs before any constructor body, so every instance starts with a freshly created native
   * object, including instances built by the factory.
   */
  protected long mHandle = nativeCreate();

  /**
   * The constructor has already created a native object, so the factory destroys it before
   * adopting the given handle; otherwise that object would leak. A zero handle yields null and
   * creates nothing.
   */
  public static CoreQueryParameters createCoreQueryParametersFromHandle(long handle) {
    if(handle != 0) {
      final CoreQueryParameters result = new CoreQueryParameters();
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
    // Exceptions from disposal are only printed, not rethrown, so the superclass finalizer still
    // runs in the finally block.
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    // compareAndSet makes disposal idempotent: a second call, or the finalizer after close, finds
    // the flag already set and does nothing, so nativeDestroy runs at most once per handle.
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

  /**
   * Returns 0 after disposal, and every later native call then receives that 0.
   */
  public long getHandle() { return mHandle; }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  public void setGeometry(CoreGeometry geometry) {
    // A null geometry sends handle 0 to native code instead of throwing; the other object-valued
    // setters follow the same pattern.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  public CoreVector getObjectIds() {
    return CoreVector.createCoreVectorFromHandle(nativeGetObjectIds(getHandle()));
  }

  public void setObjectIds(CoreVector objectIds) {
    nativeSetObjectIds(getHandle(), objectIds != null ? objectIds.getHandle() : 0);
  }

  public CoreVector getOutFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetOutFields(getHandle()));
  }

  public void setOutFields(CoreVector outFields) {
    nativeSetOutFields(getHandle(), outFields != null ? outFields.getHandle() : 0);
  }

  public CoreVector getOrderByFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetOrderByFields(getHandle()));
  }

  public void setOrderByFields(CoreVector orderByFields) {
    nativeSetOrderByFields(getHandle(), orderByFields != null ? orderByFields.getHandle() : 0);
  }

  public CoreTimeExtent getTimeExtent() {
    return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
  }

  public void setTimeExtent(CoreTimeExtent timeExtent) {
    nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0);
  }

  public CoreDictionary getURLParameters() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetURLParameters(getHandle()));
  }

  public double getMaxAllowableOffset() {
    return nativeGetMaxAllowableOffset(getHandle());
  }

  public void setMaxAllowableOffset(double offset) {
    nativeSetMaxAllowableOffset(getHandle(), offset);
  }

  public int getMaxFeatures() {
    return nativeGetMaxFeatures(getHandle());
  }

  public void setMaxFeatures(int maxFeatures) {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }

  public CoreSpatialReference getOutSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutSpatialReference(getHandle()));
  }

  public void setOutSpatialReference(CoreSpatialReference spatialReference) {
    nativeSetOutSpatialReference(getHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public boolean getReturnGeometry() {
    return nativeGetReturnGeometry(getHandle());
  }

  public void setReturnGeometry(boolean returnGeometry) {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }

  public CoreSpatialRelationship getSpatialRelationship() {
    return CoreSpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
  }

  /**
   * Unlike the object setters, a null relationship throws NullPointerException on getValue before
   * any native call, because the enum is sent as its int value.
   */
  public void setSpatialRelationship(CoreSpatialRelationship spatialRel) {
    nativeSetSpatialRelationship(getHandle(), spatialRel.getValue());
  }

  public String getWhereClause() {
    // The native side returns the clause as UTF-8 bytes; a null array is passed through as a null
    // String rather than an empty one.
    final byte[] byteArray = nativeGetWhereClause(getHandle());
    return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
  }

  public void setWhereClause(String where) {
    nativeSetWhereClause(getHandle(), where);
  }

  public int getResultOffset() {
    return nativeGetResultOffset(getHandle());
  }

  public void setResultOffset(int offset) {
    nativeSetResultOffset(getHandle(), offset);
  }

  private static native long nativeCreate();
  private static native long nativeGetGeometry(long handle);
  private static native void nativeSetGeometry(long handle, long geometry);
  private static native long nativeGetObjectIds(long handle);
  private static native void nativeSetObjectIds(long handle, long objectIds);
  private static native long nativeGetOutFields(long handle);
  private static native void nativeSetOutFields(long handle, long outFields);
  private static native long nativeGetOrderByFields(long handle);
  private static native void nativeSetOrderByFields(long handle, long orderByFields);
  private static native long nativeGetTimeExtent(long handle);
  private static native void nativeSetTimeExtent(long handle, long timeExtent);
  private static native long nativeGetURLParameters(long handle);
  private static native double nativeGetMaxAllowableOffset(long handle);
  private static native void nativeSetMaxAllowableOffset(long handle, double maxAllowableOffset);
  private static native int nativeGetMaxFeatures(long handle);
  private static native void nativeSetMaxFeatures(long handle, int maxFeatures);
  private static native long nativeGetOutSpatialReference(long handle);
  private static native void nativeSetOutSpatialReference(long handle, long outSpatialReference);
  private static native boolean nativeGetReturnGeometry(long handle);
  private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);
  private static native int nativeGetSpatialRelationship(long handle);
  private static native void nativeSetSpatialRelationship(long handle, int spatialRelationship);
  private static native byte[] nativeGetWhereClause(long handle);
  private static native void nativeSetWhereClause(long handle, String where);
  private static native int nativeGetResultOffset(long handle);
  private static native void nativeSetResultOffset(long handle, int resultOffset);

  public static native void nativeDestroy(long handle);
}
