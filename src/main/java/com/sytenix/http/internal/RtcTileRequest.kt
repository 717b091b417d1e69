package com.sytenix.http.internal

import com.sytenix.httpcore.Response
import com.sytenix.internal.jni.CoreTileRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * RtcTileRequest is an RtcRequest used to fetch tiles.
 *
 * It keeps track of NoData tiles and if a NoData tile is returned, its Etag is saved.
 * If another tile is returned with the same ETag, it is marked NoData tile as well.
 *
 */
public class RtcTileRequest(
    private val coreTileRequest: CoreTileRequest
) : RtcRequest(coreTileRequest) {

    /**
     * Stores the ETag of the NoData tile per host.
     *
     */
    override suspend fun handleResponse(result: Result<Response>) {
        // Failures are passed straight to the base handler.
        val response = result.getOrNull()
            ?: return super.handleResponse(result)
        // An empty ETag is never recorded or matched.
        val eTag = response.eTag.orEmpty()
        if (eTag.isNotEmpty()) {
            // Only the latest NoData ETag per host is kept; a new one overwrites it.
            if (coreTileRequest.isNoDataTile) {
                // NoData tile returned. Save its ETag.
                noDataETags[response.host] = eTag
            } else {
                // Check if this tile has the same ETag as a previously returned NoData tile.
                val lastNoDataETag = noDataETags[response.host]
                if (lastNoDataETag != null && lastNoDataETag == eTag) {
                    // A match is reported as NoData, and the base handler is skipped.
                    coreTileRequest.handleResponseNoDataTile()
                    return
                }
            }
        }
        super.handleResponse(result)
    }

    /**
     * Shared by every tile request. The concurrent map lets responses finishing at the same time
     * read and write it.
     */
    public companion object {
        // Map of NoData tiles ETag by host name.
        internal val noDataETags: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()
    }
}
