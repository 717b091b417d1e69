package com.sytenix.internal.location.indoors

import com.sytenix.location.SystemLocationDataSource

internal class LocationProvider() {
    
    /**
     * Using the [SystemLocationDataSource] to provide location updates.
     * It is created on first use.
     */
    private val systemLocationDataSource by lazy { SystemLocationDataSource() }

    /**
     * The location changed flow of the [SystemLocationDataSource].
     */
    val locationChanged by lazy { systemLocationDataSource.locationChanged }

    /**
     * Start and stop return the data source's Result unchanged. The first call creates the shared
     * SystemLocationDataSource.
     */
    suspend fun start(): Result<Unit> {
       return systemLocationDataSource.start()
    }

    suspend fun stop(): Result<Unit> {
        return systemLocationDataSource.stop()
    }
}
