package app.positioning

// V2
data class ExtendedFieldNames(
    val siteId: String,
    val dateCreated: String,
    val comment: String,
    val bluetooth: String,
    val wifi: String
) {
    // Printed under the shared "FieldNames" label
    override fun toString(): String =
        "FieldNames(siteId=$siteId, dateCreated=$dateCreated, comment=$comment, bluetooth=$bluetooth, wifi=$wifi)"
}
