/*
 * Check state pairing a feature list with an accompanying update error.
 */
package app.ips

data class CachedResult(
    val ipsFeatures: List<*>,
    val updateError: UpdateError
) : IpsCheckState() {
    override fun toString(): String = "Cached(ipsFeatures=$ipsFeatures, updateError=$updateError)"
}
