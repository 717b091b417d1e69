/*
 * Maps native integer codes to KML node kinds for createFromHandle's dispatch. fromValue searches
 * all constants and throws UnsupportedOperationException on an unmapped code, so 7 yields KMLTOUR
 * while 8 throws rather than falling back to UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreKMLNodeType {
    UNKNOWN(-1),
    KMLDOCUMENT(0),
    KMLFOLDER(1),
    KMLGROUNDOVERLAY(2),
    KMLNETWORKLINK(3),
    KMLPHOTOOVERLAY(4),
    KMLPLACEMARK(5),
    KMLSCREENOVERLAY(6),
    KMLTOUR(7);

    private final int mValue;

    CoreKMLNodeType(int value) {
        mValue = value;
    }

    public static CoreKMLNodeType fromValue(int value) {
        for (CoreKMLNodeType e : CoreKMLNodeType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLNodeType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
