/*
 * Pairs a map's rotation value with its viewpoint as one value.
 */
package ips.model

import com.sytenix.mapping.Viewpoint

data class MapOrientation(
    val rotation:Double,
    val viewpoint:Viewpoint
)
