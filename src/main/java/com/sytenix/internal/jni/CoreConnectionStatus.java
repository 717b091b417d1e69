/*
 * Connection states carried as the integers 0 to 3 used by native code; status-changed callbacks
 * receive one of these values.
 */
package com.sytenix.internal.jni;

public enum CoreConnectionStatus{
  DISCONNECTED(0),
  CONNECTING(1),
  CONNECTED(2),
  FAILED(3);

  private final int mValue;

  CoreConnectionStatus(int value) {
    mValue = value;
  }

  /**
   * For example, 3 returns FAILED, while 4 or a negative value throws
   * UnsupportedOperationException.
   */
  public static CoreConnectionStatus fromValue(int value) {
    CoreConnectionStatus coreConnectionStatus = null;
    for (CoreConnectionStatus enumInst : values()) {
      if (value == enumInst.mValue) {
        coreConnectionStatus = enumInst;
        break;
      }
    }
    if (coreConnectionStatus == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreConnectionStatus.values()");
    }
    return coreConnectionStatus;
  }

  public int getValue() {
    return mValue;
  }
}
