/*
 * Easing curves identified by the integers 0 to 21 that native code exchanges. LINEAR alone uses
 * 0, and after it each curve family takes three codes in in, out, in-out order, so 9 is
 * EASEINOUTQUART. fromValue scans all 22 constants and throws UnsupportedOperationException for
 * any other number, such as 22 or -1.
 */
package com.sytenix.internal.jni;

public enum CoreAnimationCurve {
    LINEAR(0),
    EASEINQUAD(1),
    EASEOUTQUAD(2),
    EASEINOUTQUAD(3),
    EASEINCUBIC(4),
    EASEOUTCUBIC(5),
    EASEINOUTCUBIC(6),
    EASEINQUART(7),
    EASEOUTQUART(8),
    EASEINOUTQUART(9),
    EASEINQUINT(10),
    EASEOUTQUINT(11),
    EASEINOUTQUINT(12),
    EASEINSINE(13),
    EASEOUTSINE(14),
    EASEINOUTSINE(15),
    EASEINEXPO(16),
    EASEOUTEXPO(17),
    EASEINOUTEXPO(18),
    EASEINCIRC(19),
    EASEOUTCIRC(20),
    EASEINOUTCIRC(21);

    private final int mValue;

    CoreAnimationCurve(int value) {
        mValue = value;
    }

    public static CoreAnimationCurve fromValue(int value) {
        for (CoreAnimationCurve e : CoreAnimationCurve.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAnimationCurve.values()");
    }

    public int getValue() {
        return mValue;
    }
}
