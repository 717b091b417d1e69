/*
 * Upload status holding an UploadError; only NO_INTERNET errors count as retryable.
 */
package app.upload

class ErrorUploadStatus(val error: UploadError) : UploadStatus()
