/*
 * Groups twelve string values, one per survey attribute, from site and level IDs to bluetooth and
 * wifi.
 */
package app.ips

data class FieldNames(
    val siteId: String,
    val facilityId: String,
    val levelId: String,
    val device: String,
    val comment: String,
    val appVersion: String,
    val recordingType: String,
    val surveyor: String,
    val planningDate: String,
    val surveyDate: String,
    val bluetooth: String,
    val wifi: String,
)
