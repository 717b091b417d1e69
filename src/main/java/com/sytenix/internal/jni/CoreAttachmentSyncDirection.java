/*
 * Maps the attachment sync directions to native codes 0 to 2, with NONE at 1 rather than 0.
 * fromValue searches all values and throws UnsupportedOperationException when no constant has the
 * code, for example -1.
 */
package com.sytenix.internal.jni;

public enum CoreAttachmentSyncDirection {
    BIDIRECTIONAL(0),
    NONE(1),
    UPLOAD(2);

    private final int mValue;

    CoreAttachmentSyncDirection(int value) {
        mValue = value;
    }

    public static CoreAttachmentSyncDirection fromValue(int value) {
        for (CoreAttachmentSyncDirection e : CoreAttachmentSyncDirection.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAttachmentSyncDirection.values()");
    }

    public int getValue() {
        return mValue;
    }
}
