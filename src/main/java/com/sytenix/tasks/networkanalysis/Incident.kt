/*
 * Wraps a core incident and exposes it as a CoreElement for internal calls.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIncident
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An incident of a closest facility solve.
 */
public class Incident internal constructor(internal val coreIncident: CoreIncident) {

    internal object Factory : WrappingFactory<CoreIncident, Incident>(::Incident)
}

/**
 * Each read builds a CoreElement from the held core incident.
 */
internal val Incident.coreElementForIncident: CoreElement
    get() = CoreElement.fromIncident(coreIncident)
