package com.sytenix.location

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreNMEASatelliteInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What an NMEA receiver reports about one satellite in view.
 */
public class NmeaSatelliteInfo internal constructor(internal val coreNmeaSatelliteInfo: CoreNMEASatelliteInfo) {

    internal object Factory : WrappingFactory<CoreNMEASatelliteInfo, NmeaSatelliteInfo>(::NmeaSatelliteInfo)
}

/**
 * The [CoreElement] holding this satellite info.
 */
internal val NmeaSatelliteInfo.coreElementForNmeaSatelliteInfo: CoreElement
    get() = CoreElement.fromNMEASatelliteInfo(coreNmeaSatelliteInfo)
