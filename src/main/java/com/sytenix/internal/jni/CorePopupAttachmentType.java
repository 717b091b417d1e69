/*
 * Maps the native integer codes 0 to 3 onto attachment kinds; fromValue scans values() linearly,
 * so fromValue(1) returns IMAGE and an unlisted code such as 4 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CorePopupAttachmentType {
    DOCUMENT(0),
    IMAGE(1),
    OTHER(2),
    VIDEO(3);

    private final int mValue;

    CorePopupAttachmentType(int value) {
        mValue = value;
    }

    public static CorePopupAttachmentType fromValue(int value) {
        for (CorePopupAttachmentType e : CorePopupAttachmentType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePopupAttachmentType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
