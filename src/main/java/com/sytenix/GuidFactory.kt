package com.sytenix

import com.sytenix.internal.jni.CoreGUID
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * @suppress
 */
public open class GuidFactory : ArcGISFactory<CoreGUID, Guid?>() {

    /**
     * Converts an internal backing value of [CoreGUID] to the corresponding public type.
     *
     * @param [coreObject] the internal backing value to be converted
     *
     * @return [Guid]
     */
    override fun convertToPublic(coreObject: CoreGUID?): Guid? =
        coreObject?.toString()?.let { Guid(it) }
}
