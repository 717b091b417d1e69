package com.sytenix.data

import com.sytenix.internal.jni.CoreRangeDomain
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A domain that gives the lowest and highest valid values of a field.
 */
public class RangeDomain internal constructor(internal val coreRangeDomain: CoreRangeDomain) : Domain(coreRangeDomain) {

    internal object Factory : WrappingFactory<CoreRangeDomain, RangeDomain>(::RangeDomain)
}
