/*
 * Maps the two file-path serialization directions, from JSON and to JSON, to the ints 0 and 1
 * passed to native code. fromValue reverses this and throws UnsupportedOperationException for any
 * other int, such as 2.
 */
package com.sytenix.internal.jni;

public enum CoreFilePathSerializationParameterDirection {
    FROMJSON(0),
    TOJSON(1);

    private final int mValue;

    CoreFilePathSerializationParameterDirection(int value) {
        mValue = value;
    }

    public static CoreFilePathSerializationParameterDirection fromValue(int value) {
        for (CoreFilePathSerializationParameterDirection e : CoreFilePathSerializationParameterDirection.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFilePathSerializationParameterDirection.values()");
    }

    public int getValue() {
        return mValue;
    }
}
