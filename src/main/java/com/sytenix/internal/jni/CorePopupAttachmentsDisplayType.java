/*
 * Translates between native integer codes and attachment display modes in both directions:
 * getValue gives the code sent to native calls, and fromValue walks the constants, so fromValue(2)
 * yields PREVIEW while -1 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CorePopupAttachmentsDisplayType {
    AUTO(0),
    LIST(1),
    PREVIEW(2);

    private final int mValue;

    CorePopupAttachmentsDisplayType(int value) {
        mValue = value;
    }

    public static CorePopupAttachmentsDisplayType fromValue(int value) {
        for (CorePopupAttachmentsDisplayType e : CorePopupAttachmentsDisplayType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePopupAttachmentsDisplayType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
