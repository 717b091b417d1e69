/*
 * Maps codes 0 to 3 to attachment return options and back through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreReturnLayerAttachmentOption {
    ALLLAYERS(0),
    EDITABLELAYERS(1),
    NONE(2),
    READONLYLAYERS(3);

    private final int mValue;

    CoreReturnLayerAttachmentOption(int value) {
        mValue = value;
    }

    /**
     * Returns the first constant whose code matches; any other code, such as 4, throws
     * UnsupportedOperationException.
     */
    public static CoreReturnLayerAttachmentOption fromValue(int value) {
        for (CoreReturnLayerAttachmentOption e : CoreReturnLayerAttachmentOption.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreReturnLayerAttachmentOption.values()");
    }

    public int getValue() {
        return mValue;
    }
}
