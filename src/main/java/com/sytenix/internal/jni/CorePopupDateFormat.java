/*
 * Enumerates popup date formats with native codes 0 through 28 in declaration order; getValue
 * supplies the code for native calls and fromValue converts a returned code back.
 */
package com.sytenix.internal.jni;

public enum CorePopupDateFormat {
    DAYSHORTMONTHYEAR(0),
    DAYSHORTMONTHYEARLONGTIME(1),
    DAYSHORTMONTHYEARLONGTIME24(2),
    DAYSHORTMONTHYEARSHORTTIME(3),
    DAYSHORTMONTHYEARSHORTTIME24(4),
    LONGDATE(5),
    LONGDATELONGTIME(6),
    LONGDATELONGTIME24(7),
    LONGDATESHORTTIME(8),
    LONGDATESHORTTIME24(9),
    LONGMONTHDAYYEAR(10),
    LONGMONTHDAYYEARLONGTIME(11),
    LONGMONTHDAYYEARLONGTIME24(12),
    LONGMONTHDAYYEARSHORTTIME(13),
    LONGMONTHDAYYEARSHORTTIME24(14),
    LONGMONTHYEAR(15),
    SHORTDATE(16),
    SHORTDATELE(17),
    SHORTDATELELONGTIME(18),
    SHORTDATELELONGTIME24(19),
    SHORTDATELESHORTTIME(20),
    SHORTDATELESHORTTIME24(21),
    SHORTDATELONGTIME(22),
    SHORTDATELONGTIME24(23),
    SHORTDATESHORTTIME(24),
    SHORTDATESHORTTIME24(25),
    SHORTMONTHYEAR(26),
    UNKNOWN(27),
    YEAR(28);

    private final int mValue;

    CorePopupDateFormat(int value) {
        mValue = value;
    }

    /**
     * Linear search over all 29 constants, so fromValue(27) returns UNKNOWN as an ordinary match,
     * while a code outside 0 to 28, such as 29, throws UnsupportedOperationException rather than
     * falling back to UNKNOWN.
     */
    public static CorePopupDateFormat fromValue(int value) {
        for (CorePopupDateFormat e : CorePopupDateFormat.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePopupDateFormat.values()");
    }

    public int getValue() {
        return mValue;
    }
}
