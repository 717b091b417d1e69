package com.sytenix.location

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWifiReading
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One Wi-Fi access point seen in a scan: its BSSID as a number and its signal strength.
 */
public class WifiReading internal constructor(internal val coreWifiReading: CoreWifiReading) {

    public constructor(bssid: Long, rssi: Int) : this(CoreWifiReading(bssid, rssi))

    /** The BSSID (MAC address) of the access point as a number. */
    public val bssid: Long
        get() = coreWifiReading.bssid

    /** The received signal strength, in dBm. */
    public val rssi: Int
        get() = coreWifiReading.rssi

    internal object Factory : WrappingFactory<CoreWifiReading, WifiReading>(::WifiReading)
}

/**
 * The [CoreElement] holding this reading.
 */
internal val WifiReading.coreElementForWifiReading: CoreElement
    get() = CoreElement.fromWifiReading(coreWifiReading)
