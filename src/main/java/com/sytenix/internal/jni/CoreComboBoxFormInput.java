/*
 * Read-only wrapper over a native combo box form input, created only from a native handle. It
 * exposes the coded values as a CoreArray, the no-value label as a string and the no-value option
 * as an enum. Each value is fetched from native code on every call rather than cached.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreComboBoxFormInput extends CoreFormInput {
  private CoreComboBoxFormInput() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  public static CoreComboBoxFormInput createCoreComboBoxFormInputFromHandle(long handle) {
    CoreComboBoxFormInput javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreComboBoxFormInput();
      if (javaInstance.mHandle != 0) {
        CoreFormInput.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeGetCodedValues(long handle);

  public CoreArray getCodedValues() {
    long nativeHandle = nativeGetCodedValues(getHandle());
    return CoreArray.createFromHandle(nativeHandle);
  }

  private static native byte[] nativeGetNoValueLabel(long handle);

  public String getNoValueLabel() {
    byte[] byteObj = nativeGetNoValueLabel(getHandle());
    // Native code returns the label as UTF-8 bytes; a null array yields a null string rather than
    // an empty one.
    return (byteObj == null) ? null : new String(byteObj, StandardCharsets.UTF_8);
  }

  private static native int nativeGetNoValueOption(long handle);

  public CoreFormInputNoValueOption getNoValueOption() {
    int fromNativeHandle = nativeGetNoValueOption(getHandle());
    return CoreFormInputNoValueOption.fromValue(fromNativeHandle);
  }
}
