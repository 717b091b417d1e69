/*
 * Maps the scanner's native integer status codes to enum constants and back. fromValue scans the
 * constants in order and throws for an unmatched code such as -1 or 5.
 */
package com.sytenix.internal.jni;

public enum CoreBeaconScannerStatus {
    STOPPED(0),
    STARTING(1),
    STARTED(2),
    STOPPING(3),
    FAILEDTOSTART(4);

    private final int mValue;

    CoreBeaconScannerStatus(int mValue) {
        this.mValue = mValue;
    }

    public static CoreBeaconScannerStatus fromValue(int value) {
        CoreBeaconScannerStatus matching = null;
        for (CoreBeaconScannerStatus current : CoreBeaconScannerStatus.values()) {
            if (value == current.mValue) {
                matching = current;
                break;
            }
        }
        if (matching == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreBeaconScannerStatus.values()");
        }
        return matching;
    }

    public int getValue() {
        return mValue;
    }
}
