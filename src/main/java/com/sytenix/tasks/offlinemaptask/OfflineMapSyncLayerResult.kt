/*
 * Wraps a core per-layer sync result and exposes its edit errors, its overall error and its error
 * flag. editErrors converts the core list anew on every read. Factory builds wrappers without a
 * cache flag.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureEditResult
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOfflineMapSyncLayerResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of synchronizing offline edits with the online feature table.
 */
public class OfflineMapSyncLayerResult internal constructor(
    internal val coreOfflineMapSyncLayerResult: CoreOfflineMapSyncLayerResult
) {
    /**
     * Holds the converted error after the first non-null conversion.
     */
    private var _error: Throwable? = null

    /**
     * The list of feature edit errors if they exist. Otherwise empty.
     */
    public val editErrors: List<FeatureEditResult>
        get() = coreOfflineMapSyncLayerResult.editErrors.convertToPublic()

    /**
     * The error generated for this feature table during the sync process, or null if there were no
     * errors on this feature table.
     */
    public val error: Throwable?
        get() {
            // When the core has no error, _error stays null and the core is queried again on the
            // next read. Once set, the converted error is reused.
            if (_error == null) {
                _error = coreOfflineMapSyncLayerResult.error?.convertToPublic()
            }
            return _error
        }

    /**
     * Indicates whether there are errors.
     */
    public val hasErrors: Boolean
        get() = coreOfflineMapSyncLayerResult.hasErrors

    public object Factory : WrappingFactory<CoreOfflineMapSyncLayerResult, OfflineMapSyncLayerResult>({
        OfflineMapSyncLayerResult(it)
    })
}
