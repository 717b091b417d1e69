/*
 * Check state carrying only a feature list, with no update error.
 */
package app.ips

data class UpdatedResult(
    val ipsFeatures: List<*>
) : IpsCheckState() {
    override fun toString(): String = "Updated(ipsFeatures=$ipsFeatures)"
}
