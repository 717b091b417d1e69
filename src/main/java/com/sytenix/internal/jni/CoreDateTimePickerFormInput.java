/*
 * Wraps a native form input handle as a CoreFormInput; the private constructor forces creation
 * through the factory, which returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/*A form input for a date and time.*/
public class CoreDateTimePickerFormInput extends CoreFormInput {

  private CoreDateTimePickerFormInput() {
  }

  public static CoreDateTimePickerFormInput createCoreDateTimePickerFormInputFromHandle(long handle) {
    CoreDateTimePickerFormInput instance = null;
    if(handle != 0) {
      instance = new CoreDateTimePickerFormInput();
      if(instance.mHandle != 0){
        CoreFormInput.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
