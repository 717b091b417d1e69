/*
 * Maps the core's data source status enum onto five public singletons. Each object carries its
 * core value, so the core form is a field read, and Factory.convertToPublic picks the object with
 * a when over the core values. Any other core value throws IllegalArgumentException, so a new core
 * status needs a new object and a new branch.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDataSourceStatus

/**
 * The status of a location data source.
 */
public sealed class LocationDataSourceStatus private constructor(internal val coreLocationDataSourceStatus: CoreLocationDataSourceStatus) {

    public object Starting : LocationDataSourceStatus(CoreLocationDataSourceStatus.STARTING)

    public object Started : LocationDataSourceStatus(CoreLocationDataSourceStatus.STARTED)

    public object FailedToStart : LocationDataSourceStatus(CoreLocationDataSourceStatus.FAILEDTOSTART)

    public object Stopping : LocationDataSourceStatus(CoreLocationDataSourceStatus.STOPPING)

    public object Stopped : LocationDataSourceStatus(CoreLocationDataSourceStatus.STOPPED)

    internal object Factory {
        fun convertToPublic(coreLocationDataSourceStatus: CoreLocationDataSourceStatus): LocationDataSourceStatus =
            when (coreLocationDataSourceStatus) {
                CoreLocationDataSourceStatus.STARTING -> Starting
                CoreLocationDataSourceStatus.STARTED -> Started
                CoreLocationDataSourceStatus.FAILEDTOSTART -> FailedToStart
                CoreLocationDataSourceStatus.STOPPING -> Stopping
                CoreLocationDataSourceStatus.STOPPED -> Stopped
                else -> throw IllegalArgumentException("Could not convert internal CoreLocationDataSourceStatus enum value to public type.")
            }
    }
}
