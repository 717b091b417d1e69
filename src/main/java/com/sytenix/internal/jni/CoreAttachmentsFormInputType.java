/*
 * Holds the single attachments form input type, with code 0, as read from native code. fromValue
 * returns DEFAULTATTACHMENTSFORMINPUT for 0 and throws UnsupportedOperationException for every
 * other code, which also makes CoreAttachmentsFormInput.createFromHandle throw for such a handle.
 */
package com.sytenix.internal.jni;

public enum CoreAttachmentsFormInputType {
    DEFAULTATTACHMENTSFORMINPUT(0);

    private final int mValue;

    CoreAttachmentsFormInputType(int value) {
        mValue = value;
    }

    public static CoreAttachmentsFormInputType fromValue(int value) {
        for (CoreAttachmentsFormInputType e : CoreAttachmentsFormInputType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAttachmentsFormInputType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
