/*
 * Single-method callback that is handed a CoreError through warningChanged.
 */
package com.sytenix.internal.jni;

public interface CoreWarningChangedCallbackListener {
  public void warningChanged(CoreError error);
}
