/*
 * Java wrapper for a native coded-value domain description. It is built either from Java with a
 * name, a field type and an array of values, or by adopting a handle that native code returns. The
 * values can later be replaced with setValues or read back with getValues, each a call through the
 * stored handle. Null wrappers are sent to native code as handle 0.
 */
package com.sytenix.internal.jni;

public class CoreCodedValueDomainDescription extends CoreDomainDescription {
  private CoreCodedValueDomainDescription() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  /**
   * fieldType must be non-null, since its getValue is read without a check; values may be null and
   * then goes across as 0.
   */
  public CoreCodedValueDomainDescription(String name, CoreFieldType fieldType, CoreArray values) {
    String nativeHandle_name = name;
    int nativeHandle_fieldType = fieldType.getValue();
    long nativeHandle_values = (values != null) ? (values.getHandle()) : 0;
    mHandle = nativeCreateWithNameTypeAndValues(nativeHandle_name, nativeHandle_fieldType, nativeHandle_values);
  }

  public static CoreCodedValueDomainDescription createCoreCodedValueDomainDescriptionFromHandle(long handle) {
    CoreCodedValueDomainDescription javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreCodedValueDomainDescription();
      if (javaInstance.mHandle != 0) {
        CoreDomainDescription.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeCreateWithNameTypeAndValues(String name, int fieldType, long values);

  private static native void nativeSetValues(long handle, long values);

  public void setValues(CoreVector values) {
    nativeSetValues(getHandle(), (values != null) ? (values.getHandle()) : 0);
  }

  private static native long nativeGetValues(long handle);

  public CoreVector getValues() {
    long nativeHandle = nativeGetValues(getHandle());
    return CoreVector.createCoreVectorFromHandle(nativeHandle);
  }
}
