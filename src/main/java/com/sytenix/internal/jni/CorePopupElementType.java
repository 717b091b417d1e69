/*
 * Lists the popup element kinds, with native codes 0 to 4, that CorePopupElement.createFromHandle
 * switches on; fromValue returns the constant whose code matches, for example 3 gives
 * MEDIAPOPUPELEMENT, and throws UnsupportedOperationException otherwise.
 */
package com.sytenix.internal.jni;

public enum CorePopupElementType {
    ATTACHMENTSPOPUPELEMENT(0),
    EXPRESSIONPOPUPELEMENT(1),
    FIELDSPOPUPELEMENT(2),
    MEDIAPOPUPELEMENT(3),
    UNSUPPORTEDPOPUPELEMENT(4);

    private final int mValue;

    CorePopupElementType(int value) {
        mValue = value;
    }

    public static CorePopupElementType fromValue(int value) {
        for (CorePopupElementType e : CorePopupElementType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePopupElementType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
