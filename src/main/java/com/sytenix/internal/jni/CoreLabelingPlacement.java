/*
 * Maps the 27 native label placement codes, 0 to 26, to constants and back. Line placements are
 * grouped as above, below and center, each with after, along, before, end and start, followed by
 * the point placements and then the polygon case. UNKNOWN is a real code, 26, so fromValue returns
 * it for 26 but throws UnsupportedOperationException for 27 or -1.
 */
package com.sytenix.internal.jni;

public enum CoreLabelingPlacement {
    AUTOMATIC(0),
    LINEABOVEAFTER(1),
    LINEABOVEALONG(2),
    LINEABOVEBEFORE(3),
    LINEABOVEEND(4),
    LINEABOVESTART(5),
    LINEBELOWAFTER(6),
    LINEBELOWALONG(7),
    LINEBELOWBEFORE(8),
    LINEBELOWEND(9),
    LINEBELOWSTART(10),
    LINECENTERAFTER(11),
    LINECENTERALONG(12),
    LINECENTERBEFORE(13),
    LINECENTEREND(14),
    LINECENTERSTART(15),
    POINTABOVECENTER(16),
    POINTABOVELEFT(17),
    POINTABOVERIGHT(18),
    POINTBELOWCENTER(19),
    POINTBELOWLEFT(20),
    POINTBELOWRIGHT(21),
    POINTCENTERCENTER(22),
    POINTCENTERLEFT(23),
    POINTCENTERRIGHT(24),
    POLYGONALWAYSHORIZONTAL(25),
    UNKNOWN(26);

    private final int mValue;

    CoreLabelingPlacement(int value) {
        mValue = value;
    }

    public static CoreLabelingPlacement fromValue(int value) {
        for (CoreLabelingPlacement e : CoreLabelingPlacement.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelingPlacement.values()");
    }

    public int getValue() {
        return mValue;
    }
}
