package com.sytenix.data

import com.sytenix.internal.jni.CoreRangeDomainDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The description of a range domain to create in a geodatabase.
 */
public class RangeDomainDescription internal constructor(internal val coreRangeDomainDescription: CoreRangeDomainDescription) : DomainDescription(coreRangeDomainDescription) {

    internal object Factory : WrappingFactory<CoreRangeDomainDescription, RangeDomainDescription>(::RangeDomainDescription)
}
