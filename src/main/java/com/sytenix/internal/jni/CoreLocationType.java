/*
 * Maps the integer codes -1, 0 and 1 to location kinds, and back again through getValue, with -1
 * reserved for UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreLocationType
{

    /**
	 * Unknown.
	 */
    UNKNOWN(-1), 
    /**
	 * Location.
	 */
    LOCATION(0), 
    /**
	 * NMEALocation.
	 */
    NMEALOCATION(1), 
    /**
     * The trailing comma before this semicolon is legal in Java enum syntax.
     */
    ;

    // Maintain a reference to the id when necessary
    private final int mValue;

    // Hidden constructor
    private CoreLocationType(int id)
    {
        mValue = id;
    }

    /**
     * Returns the {@link CoreLocationType} value matching the given int, otherwise throws
     * an UnsupportedOperationException.
     *
     * @param value int to be converted
     * @return {@link CoreLocationType} value
     * @throws UnsupportedOperationException
     */
    public static CoreLocationType fromValue(int value)
    {
        // Scans values() in order. For example, fromValue(-1) returns UNKNOWN, fromValue(1)
        // returns NMEALOCATION, and fromValue(2) throws.
        CoreLocationType label = null;
        for (CoreLocationType l : CoreLocationType.values())
        {
            if (value == l.getValue())
            {
                label = l;
                break;
            }
        }

        if (label == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationType.values()");
        return label;
    }

    /** Getter for enum value. */
    public int getValue()
    {
        return mValue;
    }

}
