/*
 * Exposes a native radio-buttons form input as read-only data: its coded values as an array, plus
 * the label and option used for the no-value choice. A factory adopts a native handle after
 * releasing any handle set by the base constructor.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreRadioButtonsFormInput extends CoreFormInput {
  private CoreRadioButtonsFormInput() {
    super();
  }

  public static CoreRadioButtonsFormInput createCoreRadioButtonsFormInputFromHandle(long handle) {
    if(handle != 0) {
      final CoreRadioButtonsFormInput result = new CoreRadioButtonsFormInput();
      if(result.mHandle != 0) {
        CoreFormInput.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  public CoreArray getCodedValues() {
    return CoreArray.createFromHandle(nativeGetCodedValues(getHandle()));
  }

  public String getNoValueLabel() {
    // The label arrives as UTF-8 bytes, and a null array stays null.
    final byte[] byteArray = nativeGetNoValueLabel(getHandle());
    return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
  }

  public CoreFormInputNoValueOption getNoValueOption() {
    return CoreFormInputNoValueOption.fromValue(nativeGetNoValueOption(getHandle()));
  }

  private static native long nativeGetCodedValues(long handle);
  private static native byte[] nativeGetNoValueLabel(long handle);
  private static native int nativeGetNoValueOption(long handle);
}
