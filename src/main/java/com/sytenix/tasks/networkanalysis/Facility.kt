/*
 * Wraps a core facility and exposes it as a CoreElement for internal calls.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFacility
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A facility of a closest facility solve.
 */
public class Facility internal constructor(internal val coreFacility: CoreFacility) {

    internal object Factory : WrappingFactory<CoreFacility, Facility>(::Facility)
}

/**
 * Each read builds a CoreElement from the held core facility.
 */
internal val Facility.coreElementForFacility: CoreElement
    get() = CoreElement.fromFacility(coreFacility)
