/*
 * Wraps a native beacon identifier; the UUID, major and minor values are read from the wrapped
 * object on every access, so nothing is cached here.
 */
package com.sytenix.location

import com.sytenix.Guid
import com.sytenix.internal.jni.CoreBeaconIdentifier
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The unique values that identify an iBeacon.
 */
public class BeaconIdentifier internal constructor(internal val coreBeaconIdentifier: CoreBeaconIdentifier) {
    /**
     * The unique identifier of the iBeacon.
     */
    public val uuid: Guid
        get() = Guid.Factory.convertToPublic(coreBeaconIdentifier.uuid)!!

    /**
     * The major value of the iBeacon identifier.
     */
    public val major: Int
        get() = coreBeaconIdentifier.major

    /**
     * The minor value of the iBeacon identifier.
     */
    public val minor: Int
        get() = coreBeaconIdentifier.minor

    /**
     * Builds public wrappers through the constructor reference; BeaconInfo calls its
     * convertToPublic and asserts a non-null result.
     */
    public companion object Factory : WrappingFactory<CoreBeaconIdentifier, BeaconIdentifier>(
        creator = ::BeaconIdentifier
    )
}
