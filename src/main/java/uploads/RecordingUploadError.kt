/*
 * String resource for an upload failure, plus an optional value such as a username.
 */
package uploads

data class RecordingUploadError(val errorStringResourceId: Int, val variable: String?)
