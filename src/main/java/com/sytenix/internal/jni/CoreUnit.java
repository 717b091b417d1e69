/*
 * Wraps a native unit handle in a Java object that reads its names, well-known ID and unit type
 * through static native calls on the stored handle. Handles come in through the factories:
 * fromWKID asks the native side for a handle, and createFromHandle picks the linear, angular or
 * area subclass by the type the native side reports. The handle is released once, by close,
 * dispose or finalization, and reads as zero afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUnit implements Closeable {

  static {
    // Runs when the class is first initialized, so the environment is set up before any factory,
    // constructor or native method here can be reached.
    ArcGISEnvironment.initialize();
  }
  /**
   * Guards release: the compare-and-set lets only the first of close, dispose and finalize reach
   * nativeDestroy.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native handle; zero means there is no native object, either because none was set or because it
   * was already released.
   */
  protected long mHandle;
  protected long mWeakGlobalReferenceHelper;

  /**
   * Wraps the handle as a plain CoreUnit without checking its type, and takes over its release; a
   * zero handle yields null rather than a wrapper.
   */
  public static CoreUnit createCoreUnitFromHandle(long handle) {
    CoreUnit instance = null;
    if(handle != 0) {
      instance = new CoreUnit();
      if(instance.mHandle != 0){
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Takes a pointer to a Unit instance in the native, converts it to the correct Java wrapper,
   * and returns it.
   */
  public static CoreUnit createFromHandle(long handle) {
    CoreUnit unit = null;
    if(handle != 0) {
      // The type is read before any wrapper exists; a type code with no CoreUnitType constant,
      // such as 7, already throws inside fromValue.
      final CoreUnitType objectType = CoreUnitType.fromValue(nativeGetObjectType(handle));
      switch(objectType) {
        case LINEARUNIT:
          unit = CoreLinearUnit.createCoreLinearUnitFromHandle(handle);
          break;
        case ANGULARUNIT:
          unit = CoreAngularUnit.createCoreAngularUnitFromHandle(handle);
          break;
        case AREAUNIT:
          unit = CoreAreaUnit.createCoreAreaUnitFromHandle(handle);
          break;
        // UNKNOWN (code -1) has no wrapper class, so it throws instead of falling back to a bare
        // CoreUnit.
        case UNKNOWN:
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    // Null only when the handle was zero.
    return unit;
  }

  private void disposeInner() {
    // The flag flips once; a later call, for example finalize after close, skips the body.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after release, so later getters pass 0 to the native calls.
      mHandle = 0;
    }
  }

  /**
   * Create a unit from its WKID.
   */
  public static CoreUnit fromWKID(int wkid) {
    final long handle = nativeFromWKID(wkid);
    // If nativeFromWKID gives 0, this returns null instead of throwing.
    return createFromHandle(handle);
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeFromWKID(int wkid); //wkid as param

  private static native byte[] nativeGetAbbreviation(long handle);

  private static native byte[] nativeGetDisplayName(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native byte[] nativeGetPluralDisplayName(long handle);

  private static native int nativeGetWKID(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    // Catches Exception only, logs it to standard error, and always chains to super.finalize in
    // the finally block.
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUnit.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Abbreviation of the unit name.
   */
  public String getAbbreviation() {
    String retVal = null;
    // Native strings arrive as UTF-8 bytes; null bytes give a null result, and an empty array
    // gives an empty string.
    byte[] bytes = nativeGetAbbreviation(getHandle());
    if (bytes != null) {
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

  /**
   * Singular display name of the unit.
   */
  public String getDisplayName() {
    String retVal = null;
    byte[] bytes = nativeGetDisplayName(getHandle());
    if (bytes != null) {
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Singular name of the unit.
   */
  public String getName() {
    String retVal = null;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

  /**
   * The type of the unit.
   */
  public CoreUnitType getObjectType() {
    // Uses the same code mapping as createFromHandle, so an unmapped code throws.
    return CoreUnitType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Plural display name of the unit.
   */
  public String getPluralDisplayName() {
    String retVal = null;
    byte[] bytes = nativeGetPluralDisplayName(getHandle());
    if (bytes != null) {
      retVal = new String(bytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }

  /**
   * The well-known ID of the unit.
   */
  public int getWKID() {
    return nativeGetWKID(getHandle());
  }

}
