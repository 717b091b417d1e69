package app.positioning

// V1

data class BasicFieldNames(
    val siteId: String,
    val dateCreated: String,
    val comment: String
) {
    // Printed under the shared "FieldNames" label
    override fun toString(): String =
        "FieldNames(siteId=$siteId, dateCreated=$dateCreated, comment=$comment)"
}
