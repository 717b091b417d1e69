/*
 * Status for a feature whose portal has no matching login, keeping its username.
 */
package app.upload

class LoginRequiredStatus(val username: String) : UploadStatus()
