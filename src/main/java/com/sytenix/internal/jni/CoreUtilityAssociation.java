/*
 * Wraps a native utility network association that links a from element to a to element, either by
 * adopting an existing handle through the static factory or by creating a new native object
 * through one of three constructors. The constructors differ only in the extra value passed to
 * native creation: none, a containment visibility flag, or a fraction along an edge. Getters read
 * the type, elements, geometry, global ID, fraction and visibility from the handle, passing object
 * results through the matching wrapper factories on every call. Release happens once, through
 * close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssociation implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }
  /**
   * Ensures the native association is destroyed at most once, whichever of close, dispose or
   * finalize comes first.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  /**
   * Adopts a nonzero handle for later release through the no-argument constructor; a zero handle
   * gives null.
   */
  public static CoreUtilityAssociation createCoreUtilityAssociationFromHandle(long handle) {
    CoreUtilityAssociation instance = null;
    if(handle != 0) {
      instance = new CoreUtilityAssociation();
      if(instance.mHandle != 0){
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  protected long mWeakGlobalReferenceHelper;

  /**
   * Leaves the handle at zero; the factory then installs the adopted handle.
   */
  public CoreUtilityAssociation() {
  }

  /**
   * associationType must be non-null, because its getValue is called; a null element is sent to
   * native creation as handle 0.
   */
  public CoreUtilityAssociation(CoreUtilityAssociationType associationType, CoreUtilityElement fromElement, CoreUtilityElement toElement) {
    final long fromElementHandle = fromElement != null ? fromElement.getHandle() : 0;
    final long toElementHandle = toElement != null ? toElement.getHandle() : 0;
    // Whatever native creation returns becomes this wrapper's handle and is released later by
    // disposeInner.
    mHandle = nativeCreateWithAssociationTypeAndElements(associationType.getValue(), fromElementHandle, toElementHandle);
  }

  /**
   * Same as the three-argument form, plus a visibility flag passed straight through to native
   * creation.
   */
  public CoreUtilityAssociation(CoreUtilityAssociationType associationType, CoreUtilityElement fromElement, CoreUtilityElement toElement, boolean isContainmentVisible) {
    final long fromElementHandle = fromElement != null ? fromElement.getHandle() : 0;
    final long toElementHandle = toElement != null ? toElement.getHandle() : 0;
    mHandle = nativeCreateWithContainmentVisibility(associationType.getValue(), fromElementHandle, toElementHandle, isContainmentVisible);
  }

  /**
   * Adds the edge fraction, passed on without a Java-side check, so 0.5 reaches native creation as
   * 0.5.
   */
  public CoreUtilityAssociation(CoreUtilityAssociationType associationType, CoreUtilityElement fromElement, CoreUtilityElement toElement, double fractionAlongEdge) {
    final long fromElementHandle = fromElement != null ? fromElement.getHandle() : 0;
    final long toElementHandle = toElement != null ? toElement.getHandle() : 0;
    mHandle = nativeCreateWithFractionAlongEdge(associationType.getValue(), fromElementHandle, toElementHandle, fractionAlongEdge);
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after release, so later getters pass 0 to the native calls.
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithAssociationTypeAndElements(int associationType, long fromElement, long toElement);

  private static native long nativeCreateWithContainmentVisibility(int associationType, long fromElement, long toElement, boolean isContainmentVisible);

  private static native long nativeCreateWithFractionAlongEdge(int associationType, long fromElement, long toElement, double fractionAlongEdge);

  public static native void nativeDestroy(long handle);

  private static native int nativeGetAssociationType(long handle);

  private static native double nativeGetFractionAlongEdge(long handle);

  private static native long nativeGetFromElement(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetGlobalId(long handle);

  private static native boolean nativeGetIsContainmentVisible(long handle);

  private static native long nativeGetToElement(long handle);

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
      // Logs any Exception to standard error instead of letting it escape, then always calls
      // super.finalize.
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The type of association.
   */
  public CoreUtilityAssociationType getAssociationType() {
    // The native code goes through fromValue, which throws on an unmapped value.
    return CoreUtilityAssociationType.fromValue(nativeGetAssociationType(getHandle()));
  }

  /**
   * The fraction along the edge of the association.
   */
  public double getFractionAlongEdge() {
    return nativeGetFractionAlongEdge(getHandle());
  }

  /**
   * The {@link CoreUtilityElement} the association starts from.
   */
  public CoreUtilityElement getFromElement() {
    // Each call re-reads the from element natively and wraps the returned handle through the
    // element factory.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetFromElement(getHandle()));
  }

  /**
   * The geometry of the association.
   */
  public CoreGeometry getGeometry() {
    // Wrapped through CoreGeometry.createFromHandle each time this is called, with no caching
    // here.
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * The associations global identifier.
   */
  public CoreGUID getGlobalId() {
    // The native GUID handle is wrapped on every call; nothing is cached here.
    return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Whether the containment is visible.
   */
  public boolean getIsContainmentVisible() {
    return nativeGetIsContainmentVisible(getHandle());
  }

  /**
   * The {@link CoreUtilityElement} the association goes to.
   */
  public CoreUtilityElement getToElement() {
    // Like getFromElement, this re-reads and re-wraps the to element on every call.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetToElement(getHandle()));
  }

}
