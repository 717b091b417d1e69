/*
 * Pairs two download options with the native integer codes 0 and 1. fromValue decodes a code
 * coming back from native calls, and getValue encodes an option for them.
 */
package com.sytenix.internal.jni;

public enum CoreEsriVectorTilesDownloadOption {
    USEORIGINALSERVICE(0),
    USEREDUCEDFONTSSERVICE(1);

    private final int mValue;

    CoreEsriVectorTilesDownloadOption(int value) {
        mValue = value;
    }

    public static CoreEsriVectorTilesDownloadOption fromValue(int value) {
        for (CoreEsriVectorTilesDownloadOption e : CoreEsriVectorTilesDownloadOption.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Any other code, such as 2, ends the scan with UnsupportedOperationException instead of
        // returning null.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreEsriVectorTilesDownloadOption.values()");
    }

    public int getValue() {
        return mValue;
    }
}
