package com.sytenix.mapping.kml

/**
 * The refresh status of a refreshable component has been updated.
 *
 * @property kmlNode The KmlNode that emitted the event.
 * @property refreshStatus The new value of the KmlNode's refresh status.
 */
public data class KmlDatasetKmlNodeRefreshStatusChanged(
    val kmlNode: KmlNode,
    val refreshStatus: KmlRefreshStatus
)
