/*
 * Maps native job-kind integers 0 through 8 to constants, and back through getValue.
 */
package com.sytenix.internal.jni;

/**
 * The kinds of native job.
 */
public enum CoreJobType
{
	DOWNLOADPREPLANNEDOFFLINEMAPJOB(0),
	ESTIMATETILECACHESIZEJOB(1),
	EXPORTTILECACHEJOB(2),
	EXPORTVECTORTILESJOB(3),
	GENERATEGEODATABASEJOB(4),
	GENERATEOFFLINEMAPJOB(5),
	GEOPROCESSINGJOB(6),
	OFFLINEMAPSYNCJOB(7),
	SYNCGEODATABASEJOB(8),
	;

	/**
	 * Scans values() for the matching integer. fromValue(5) returns GENERATEOFFLINEMAPJOB, and any
	 * value outside 0 to 8 throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreJobType fromValue(int value)
	{
		CoreJobType found = null;
		for (CoreJobType e : CoreJobType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreJobType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreJobType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
