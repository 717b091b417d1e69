/*
 * Maps the direction maneuver kinds to native codes 0 to 31 in declaration order.
 */
package com.sytenix.internal.jni;

public enum CoreDirectionManeuverType {
    BEARLEFT(0),
    BEARRIGHT(1),
    DEPART(2),
    DOORPASSAGE(3),
    ELEVATOR(4),
    ENDOFFERRY(5),
    ESCALATOR(6),
    FERRY(7),
    FORKCENTER(8),
    FORKLEFT(9),
    FORKRIGHT(10),
    HIGHWAYCHANGE(11),
    HIGHWAYEXIT(12),
    HIGHWAYMERGE(13),
    PEDESTRIANRAMP(14),
    RAMPLEFT(15),
    RAMPRIGHT(16),
    ROUNDABOUT(17),
    SHARPLEFT(18),
    SHARPRIGHT(19),
    STAIRS(20),
    STOP(21),
    STRAIGHT(22),
    TRIPITEM(23),
    TURNLEFT(24),
    TURNLEFTLEFT(25),
    TURNLEFTRIGHT(26),
    TURNRIGHT(27),
    TURNRIGHTLEFT(28),
    TURNRIGHTRIGHT(29),
    /**
     * UNKNOWN is an ordinary constant reached only by code 30. fromValue does not fall back to it.
     */
    UNKNOWN(30),
    UTURN(31);

    private final int mValue;

    CoreDirectionManeuverType(int value) {
        mValue = value;
    }

    /**
     * For example, 31 gives UTURN, while 32 throws UnsupportedOperationException instead of
     * returning UNKNOWN.
     */
    public static CoreDirectionManeuverType fromValue(int value) {
        for (CoreDirectionManeuverType e : CoreDirectionManeuverType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionManeuverType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
