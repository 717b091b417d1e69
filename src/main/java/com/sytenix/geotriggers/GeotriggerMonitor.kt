package com.sytenix.geotriggers

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreGeotriggerMonitor

import java.util.concurrent.CancellationException

/**
 * Processes a [Geotrigger] against the positions of its [feed][Geotrigger.feed].
 *
 * @param geotrigger the geotrigger to monitor
 */
public class GeotriggerMonitor(geotrigger: Geotrigger) {

    internal val coreGeotriggerMonitor: CoreGeotriggerMonitor = CoreGeotriggerMonitor(geotrigger.coreGeotrigger)

    /**
     * Starts monitoring the geotrigger.
     *
     * @return a [Result] that fails if the monitor could not start (e.g. its feed gives no positions)
     */
    public suspend fun start(): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreGeotriggerMonitor.startAsync())!!.await()
    }.onFailure { if (it is CancellationException) throw it }
}
