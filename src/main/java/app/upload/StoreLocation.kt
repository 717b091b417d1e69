/*
 * Gives each item its own RecordingUploadStore in a subdirectory named by the item id.
 */
package app.upload

class StoreLocation(
    val directoryPath: String,
    private val portalUri: String
) {

    fun forItem(itemId: String): RecordingUploadStore =
        RecordingUploadStore(
            directoryPath = "$directoryPath/$itemId",
            portalUri = portalUri,
            itemId = itemId
        )
}
