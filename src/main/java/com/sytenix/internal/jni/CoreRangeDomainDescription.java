/*
 * Describes a range domain through a native object that holds a name, a field type and minimum and
 * maximum elements. Unlike CoreRangeDomain, its bounds can be changed after construction.
 */
package com.sytenix.internal.jni;

public class CoreRangeDomainDescription extends CoreDomainDescription {
  private CoreRangeDomainDescription() {
    super();
  }

  public static CoreRangeDomainDescription createCoreRangeDomainDescriptionFromHandle(long handle) {
    if(handle != 0) {
      final CoreRangeDomainDescription result = new CoreRangeDomainDescription();
      if(result.mHandle != 0) {
        CoreDomainDescription.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  public CoreElement getMaxValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMaxValue(getHandle()));
  }

  /**
   * A null value sends handle 0, and setMinValue does the same; nothing here compares the two
   * bounds.
   */
  public void setMaxValue(CoreElement maxValue) {
    nativeSetMaxValue(getHandle(), maxValue != null ? maxValue.getHandle() : 0);
  }

  public CoreElement getMinValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMinValue(getHandle()));
  }

  public void setMinValue(CoreElement minValue) {
    nativeSetMinValue(getHandle(), minValue != null ? minValue.getHandle() : 0);
  }

  public CoreRangeDomainDescription(String name, CoreFieldType fieldType, CoreElement minValue, CoreElement maxValue) {
    super();
    // fieldType is sent as its int value and must be non-null, while a null minValue or maxValue
    // passes as handle 0. The handle from nativeCreateWithNameTypeAndRange replaces whatever
    // super() set.
    mHandle = nativeCreateWithNameTypeAndRange(name, fieldType.getValue(), minValue != null ? minValue.getHandle() : 0, maxValue != null ? maxValue.getHandle() : 0);
  }

  private static native long nativeCreateWithNameTypeAndRange(String name, int fieldType, long minValue, long maxValue);
  private static native long nativeGetMaxValue(long handle);
  private static native void nativeSetMaxValue(long handle, long maxValue);
  private static native long nativeGetMinValue(long handle);
  private static native void nativeSetMinValue(long handle, long minValue);
}
