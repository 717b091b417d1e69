package com.sytenix.mapping

import com.sytenix.internal.jni.CoreHTTPOperation

/**
 * The type of HTTP operation.
 *
 * @property coreHttpOperation the internal CoreHTTPOperation name matching with HttpOperation
 */
public sealed class HttpOperation(internal val coreHttpOperation: CoreHTTPOperation) {

    /**
     * An HTTP GET.
     */
    public object Get : HttpOperation(coreHttpOperation = CoreHTTPOperation.GET)

    /**
     * An HTTP POST.
     */
    public object Post : HttpOperation(coreHttpOperation = CoreHTTPOperation.POST)

    /**
     * An HTTP Multipart POST.
     */
    public object MultipartPost :
        HttpOperation(coreHttpOperation = CoreHTTPOperation.MULTIPARTPOST)

    /**
     * An HTTP RAW POST.
     */
    public object RawPost : HttpOperation(coreHttpOperation = CoreHTTPOperation.RAWPOST)

    /**
     * The type of operation is unknown.
     */
    public object Unknown : HttpOperation(coreHttpOperation = CoreHTTPOperation.UNKNOWN)

    /**
     * Inverse of coreHttpOperation. Converting an object's core value returns that same object.
     */
    public object Factory {
        public fun convertToPublic(coreHttpOperation: CoreHTTPOperation): HttpOperation {
            // Each core operation maps to a single shared object, so results can be compared with
            // == or matched in a when.
            return when (coreHttpOperation) {
                CoreHTTPOperation.GET -> Get
                CoreHTTPOperation.POST -> Post
                CoreHTTPOperation.MULTIPARTPOST -> MultipartPost
                CoreHTTPOperation.RAWPOST -> RawPost
                CoreHTTPOperation.UNKNOWN -> Unknown
                else -> {
                    // Reached for any core value without a branch above. Callers get an exception,
                    // not Unknown.
                    throw IllegalArgumentException("Could not convert internal CoreHTTPOperation enum value to public type.")
                }
            }
        }
    }
}
