/*
 * Maps the native integer codes for portal item types, from -1 for UNKNOWN through 29, to enum
 * constants; getValue returns the code sent to native calls.
 */
package com.sytenix.internal.jni;

/**
 * The types of native portal item.
 */
public enum CorePortalItemType
{
	UNKNOWN(-1),
	WEBMAP(0),
	WEBSCENE(1),
	FEATURESERVICE(2),
	MAPSERVICE(3),
	IMAGESERVICE(4),
	VECTORTILESERVICE(5),
	SCENESERVICE(6),
	FEATURECOLLECTION(7),
	MOBILEMAPPACKAGE(8),
	TILEPACKAGE(9),
	VECTORTILEPACKAGE(10),
	SCENEPACKAGE(11),
	GEOPROCESSINGSERVICE(12),
	GEOCODINGSERVICE(13),
	NETWORKANALYSISSERVICE(14),
	WMS(15),
	WMTS(16),
	KML(17),
	SHAPEFILE(18),
	CSV(19),
	CODEATTACHMENT(20),
	WEBMAPPINGAPPLICATION(21),
	MOBILEAPPLICATION(22),
	MAPAREA(23),
	IMAGE(24),
	PDF(25),
	MICROSOFTWORD(26),
	MICROSOFTEXCEL(27),
	FORM(28),
	INDOORSMAPCONFIGURATION(29),
	;

	/**
	 * Scans values() in order, so fromValue(17) returns KML, while 30 or any other unlisted code
	 * throws UnsupportedOperationException rather than falling back to UNKNOWN.
	 */
	public static CorePortalItemType fromValue(int value)
	{
		CorePortalItemType found = null;
		for (CorePortalItemType e : CorePortalItemType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CorePortalItemType.values()");
		}
		return found;
	}

	private final int mValue;

	private CorePortalItemType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
