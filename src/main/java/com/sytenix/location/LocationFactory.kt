package com.sytenix.location

import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Converts a core location to a public [Location].
 */
public open class LocationFactory : ArcGISFactory<CoreLocation, Location>() {
    override fun convertToPublic(coreObject: CoreLocation?): Location? = coreObject?.let { LocationImpl(it) }
}
