/*
 * Checks fixed byte positions in a beacon advertisement and copies out either a short name or the
 * iBeacon fields, returning null as soon as a length or prefix check fails.
 */
package app.wifi.source;

import java.util.Arrays;
import java.util.UUID;

import app.beacon.BeaconName;
import app.util.LongDecoder;
import app.util.ShortDecoder;

/**
 * Decodes beacon advertisement bytes.
 * The methods return null if the bytes do not have the expected format.
 */
public abstract class BeaconParser
{
	public static final byte[] iBeaconPrefix = new byte[] { 0x4c, 0x00, 0x02, 0x15 };

	public static final byte[] flagsPrefix = new byte[] { 0x02, 0x01, 0x06 };
	public static final byte[] idPrefix = new byte[] { 0x16, 0x6a, (byte) 0xfe, 0x02 };

	public static BeaconName parseDeviceName(final byte[] packetBytes)
	{
		// Type byte 0x0d needs 17 bytes and 0x0f needs 19, because the name runs from index 13 to
		// 16 or to 18; the type byte itself is validated later.
		if(packetBytes.length < 17 || (packetBytes[3] == 0x0f && packetBytes.length < 19))
			return null;

		if(!(Arrays.equals(Arrays.copyOfRange(packetBytes, 0, 3), flagsPrefix))) // check prefix
			return null;

		if(packetBytes[3] != 0x0d && packetBytes[3] != 0x0f) // check name-type
			return null;

		if(!(Arrays.equals(Arrays.copyOfRange(packetBytes, 4, 8), idPrefix))) // check id
			return null;

		final byte[] nameBytes;
		if(packetBytes[3] == 0x0d) // make name
			nameBytes = Arrays.copyOfRange(packetBytes, 13, 17);
		else
			nameBytes = Arrays.copyOfRange(packetBytes, 13, 19);
		// Decoded with the platform default charset.
		String name = new String(nameBytes);

		BeaconName beaconName = new BeaconName(5);
		beaconName.name = name;

		return beaconName;

	}

	public static BeaconData parseBeacon(final byte[] packetBytes)
	{
		// The last field read is the tx power at index 29, hence the 30-byte minimum.
		if (packetBytes.length < 30) return null;
		final byte[] iBeaconPrefixFromBeacon = Arrays.copyOfRange(packetBytes, 5, 9);

		if (!Arrays.equals(iBeaconPrefixFromBeacon, iBeaconPrefix)) return null;

		final BeaconData beaconData = new BeaconData();

		// Bytes 9 to 24 give the UUID as two 8-byte halves, most significant half first.
		final long uuidMSB = LongDecoder.decode(Arrays.copyOfRange(packetBytes, 9, 17));
		final long uuidLSB = LongDecoder.decode(Arrays.copyOfRange(packetBytes, 17, 25));
		beaconData.uuid = new UUID(uuidMSB, uuidLSB).toString();

		// the decoded shorts are signed; map them to 0..65535
		int major = ShortDecoder.decode(Arrays.copyOfRange(packetBytes, 25, 27));
		// For example, a decoded -2 becomes 65534.
		if (major < 0)
			major += 65536;
		beaconData.major = major;
		int minor = ShortDecoder.decode(Arrays.copyOfRange(packetBytes, 27, 29));
		if (minor < 0) minor += 0x10000;
		beaconData.minor = minor;

		// Kept as a signed byte, so raw values from 0x80 up read as negative.
		beaconData.txPower = packetBytes[29];

		return beaconData;
	}
}
