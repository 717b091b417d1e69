package com.sytenix.mapping.kml

/**
 * Represents a network link message received event.
 *
 * @property networkLink                the network link node
 * @property message                    the message returned from the KML network link, as a string
 */
public data class KmlDatasetKmlNetworkLinkMessageReceived(
    public val networkLink: KmlNetworkLink,
    public val message: String
)
