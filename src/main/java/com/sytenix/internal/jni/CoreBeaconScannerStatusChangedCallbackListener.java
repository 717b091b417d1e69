/*
 * Receives scanner status changes after they have been converted from native codes to enum
 * constants.
 */
package com.sytenix.internal.jni;

public interface CoreBeaconScannerStatusChangedCallbackListener {
    void statusChanged(CoreBeaconScannerStatus type);
}
