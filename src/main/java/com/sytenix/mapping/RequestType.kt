/*
 * Mirrors the core request type enum as a sealed class whose singleton objects each carry their
 * matching core value. Code passes a request type to the core by reading coreRequestType. Core
 * values coming back are turned into the public singleton by Factory.convertToPublic. Since every
 * case is an object, callers can match results with when and is checks or compare them by
 * identity.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRequestType

/**
 * The request type.
 * Describes the underlying request type.
 */
public sealed class RequestType(internal val coreRequestType: CoreRequestType) {
    
    /** The expected request is a load request. */
    public object LoadRequest: RequestType(CoreRequestType.LOADREQUEST)
    
    /** The expected request is a tiled data request. */
    public object TileRequest: RequestType(CoreRequestType.TILEREQUEST)
    
    /** The expected request is an image request. */
    public object ImageRequest: RequestType(CoreRequestType.IMAGEREQUEST)
    
    /** The expected request is a job. */
    public object JobRequest: RequestType(CoreRequestType.JOBREQUEST)
    
    /** The expected request is a file request. */
    public object FileRequest: RequestType(CoreRequestType.FILEREQUEST)
    
    /** The expected request is a scene data request. */
    public object SceneRequest: RequestType(CoreRequestType.SCENEREQUEST)
    
    /** The expected request is a service request. */
    public object ServiceRequest: RequestType(CoreRequestType.SERVICEREQUEST)
    
    /** The expected request is a raster request. */
    public object RasterRequest: RequestType(CoreRequestType.RASTERREQUEST)
    
    /** The expected request is a JSON request. */
    public object JsonRequest: RequestType(CoreRequestType.JSONREQUEST)
    
    /** The expected request is a generic type. */
    public object Request: RequestType(CoreRequestType.REQUEST)
    
    /** The expected request is an unknown type. */
    public object Unknown: RequestType(CoreRequestType.UNKNOWN)

    /**
     * Holds the core-to-public direction only. The public-to-core direction is the coreRequestType
     * field on each object.
     */
    internal object Factory {
        /**
         * Returns the same instance on every call for a given value. For example,
         * CoreRequestType.TILEREQUEST always yields TileRequest.
         */
        fun convertToPublic(coreRequestType: CoreRequestType): RequestType {
            return when (coreRequestType) {
                CoreRequestType.LOADREQUEST -> LoadRequest
                CoreRequestType.TILEREQUEST -> TileRequest
                CoreRequestType.IMAGEREQUEST -> ImageRequest
                CoreRequestType.JOBREQUEST -> JobRequest
                CoreRequestType.FILEREQUEST -> FileRequest
                CoreRequestType.SCENEREQUEST -> SceneRequest
                CoreRequestType.SERVICEREQUEST -> ServiceRequest
                CoreRequestType.RASTERREQUEST -> RasterRequest
                CoreRequestType.JSONREQUEST -> JsonRequest
                CoreRequestType.REQUEST -> Request
                // Core UNKNOWN maps to the Unknown object and does not throw. The exception below
                // is reserved for core values that have no branch at all.
                CoreRequestType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreRequestType enum value to public type.")
            }
        }
    }
}
