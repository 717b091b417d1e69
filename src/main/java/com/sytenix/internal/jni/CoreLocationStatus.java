/*
 * Maps integer status codes to Java constants, and back again through getValue. The codes run from
 * 0 to 3 in declaration order.
 */
package com.sytenix.internal.jni;

public enum CoreLocationStatus
{
    /**
     * fromValue returns the first constant whose number matches, so these numbers must stay unique
     * for the mapping to round-trip.
     */
    NOTLOCATED(0), 
    ONCLOSEST(1), 
    ONCLOSESTNOTRESTRICTED(2), 
    NOTREACHED(3)
    ;

    // Maintain a reference to the id when necessary
    private final int mValue;

    // Hidden constructor
    private CoreLocationStatus(int id)
    {
        mValue = id;
    }

    /**
     * Returns the com.sytenix.internal.jni.CoreLocationStatus value
     * matching the given int, otherwise throws an
     * UnsupportedOperationException.
     * 
     * @param value
     *            int to be converted
     * 
     * @return com.sytenix.internal.jni.CoreLocationStatus value
     * 
     * @throws UnsupportedOperationException
     *             if no match found
     */
    public static CoreLocationStatus fromValue(int value)
    {
        // A linear scan over values(). For example, fromValue(2) stops at ONCLOSESTNOTRESTRICTED,
        // while fromValue(4) or fromValue(-1) leaves label null and reaches the throw.
        CoreLocationStatus label = null;
        for (CoreLocationStatus l : CoreLocationStatus.values())
        {
            if (value == l.getValue())
            {
                label = l;
                break;
            }
        }

        if (label == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationStatus.values()");
        return label;
    }

    /** Getter for enum value. */
    public int getValue()
    {
        return mValue;
    }

}
