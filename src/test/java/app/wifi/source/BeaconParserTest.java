/*
 * Checks BeaconParser on fixed advertisement byte arrays: a full record decodes to the expected
 * uuid, major, minor and tx power; a packet of another kind gives null from parseBeacon but a name
 * from parseDeviceName; a shortened record gives null.
 */
package app.wifi.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The BLE sources keep an advertisement only when BeaconParser decodes it. */
public class BeaconParserTest {

  /**
   * Narrows each int to a byte, keeping its low eight bits, so tests can write unsigned hex
   * literals: 0x80 becomes -128.
   */
  static byte[] bytes(int... values) {
    byte[] b = new byte[values.length];
    for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
    return b;
  }

  @Test
  public void decodesUuidMajorMinorAndTxPowerOfAnIBeacon() {
    byte[] advert = bytes(0x02, 0x01, 0x06, 0x1a, 0xff, 0x4c, 0x00, 0x02, 0x15,
        0xf7, 0x82, 0x6d, 0xa6, 0x4f, 0xa2, 0x4e, 0x98, 0x80, 0x24, 0xbc, 0x5b, 0x71, 0xe0, 0x89, 0x3e,
        0xff, 0xfe, 0x00, 0x07, 0xc5);

    BeaconData beacon = BeaconParser.parseBeacon(advert);

    assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e", beacon.uuid);
    assertEquals(65534, beacon.major);
    assertEquals(7, beacon.minor);
    assertEquals(-59, beacon.txPower);
  }

  @Test
  public void aPacketThatIsNoBeaconIsNotDecoded() {
    byte[] named = bytes(0x02, 0x01, 0x06, 0x0d, 0x16, 0x6a, 0xfe, 0x02, 0, 0, 0, 0, 0, 'A', 'B', 'C', 'D',
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    // The same bytes serve both parsers: parseBeacon rejects them while parseDeviceName still
    // reads the name.
    assertNull(BeaconParser.parseBeacon(named));
    assertEquals("ABCD", BeaconParser.parseDeviceName(named).name);
  }

  @Test
  public void aCutShortIBeaconRecordIsNotDecoded() {
    byte[] cut = bytes(0x02, 0x01, 0x06, 0x1a, 0xff, 0x4c, 0x00, 0x02, 0x15,
        0xf7, 0x82, 0x6d, 0xa6, 0x4f, 0xa2, 0x4e, 0x98, 0x80, 0x24, 0xbc);

    // The cut record keeps the first bytes of the full one, so the parser has to check the length
    // instead of reading past the end.
    assertNull(BeaconParser.parseBeacon(cut));
  }
}
