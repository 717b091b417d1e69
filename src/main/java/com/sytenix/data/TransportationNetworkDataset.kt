package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTransportationNetworkDataset
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A network dataset that routes and service areas are computed on.
 */
public class TransportationNetworkDataset internal constructor(internal val coreTransportationNetworkDataset: CoreTransportationNetworkDataset) {

    public val name: String
        get() = coreTransportationNetworkDataset.name

    public object Factory : WrappingFactory<CoreTransportationNetworkDataset, TransportationNetworkDataset>(::TransportationNetworkDataset)
}

/**
 * The internal [CoreElement] for this [TransportationNetworkDataset].
 */
internal val TransportationNetworkDataset.coreElementForTransportationNetworkDataset: CoreElement
    get() = CoreElement.fromTransportationNetworkDataset(coreTransportationNetworkDataset)
