/*
 * Holds eight attribute-name strings as one immutable value with data-class equality and copy.
 */
package app.ips

data class IpsFieldNames(
    val siteId: String,
    val facilityId: String,
    val levelId: String,
    val device: String,
    val comment: String,
    val appVersion: String,
    val recordingType: String,
    val dateCreated: String,
)
