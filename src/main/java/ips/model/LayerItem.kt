/*
 * Describes one layer entry whose checked flag can change in place.
 */
package ips.model

data class LayerItem(val id: String, val name: String, var isChecked: Boolean)
