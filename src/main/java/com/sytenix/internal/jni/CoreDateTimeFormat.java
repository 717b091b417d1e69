/*
 * Maps each date and time format to the int code that crosses the native boundary. getValue gives
 * the code and fromValue turns a code back into its constant; the codes run from 0 to 29 in
 * declaration order.
 */
package com.sytenix.internal.jni;

/**
 * The formats in which the client writes a date and time for the core.
 */
public enum CoreDateTimeFormat
{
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
	LONGTIME(16),
	SHORTDATE(17),
	SHORTDATELE(18),
	SHORTDATELELONGTIME(19),
	SHORTDATELELONGTIME24(20),
	SHORTDATELESHORTTIME(21),
	SHORTDATELESHORTTIME24(22),
	SHORTDATELONGTIME(23),
	SHORTDATELONGTIME24(24),
	SHORTDATESHORTTIME(25),
	SHORTDATESHORTTIME24(26),
	SHORTMONTHYEAR(27),
	SHORTTIME(28),
	YEAR(29),
	/**
	 * The lone semicolon closes the constant list so that fields and methods can follow.
	 */
	;

	/**
	 * Scans values() for a matching code rather than indexing by ordinal. For example, 29 gives
	 * YEAR, while 30 or -1 leaves found null and throws UnsupportedOperationException.
	 */
	public static CoreDateTimeFormat fromValue(int value)
	{
		CoreDateTimeFormat found = null;
		for (CoreDateTimeFormat e : CoreDateTimeFormat.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDateTimeFormat.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreDateTimeFormat(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
