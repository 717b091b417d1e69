/*
 * Wraps a CoreLocalItem and exposes its fields as properties that read and write straight through
 * to the core object, keeping no copy of their own. The type property converts between core enum
 * values and LocalItemType objects in both directions. Construction can register the wrapper with
 * Factory's cache, and updateItemProperties awaits the core's async update and reports failure as
 * a Result.
 */
package com.sytenix.mapping

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreLocalItem
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException

/**
 * An item stored locally, backed by a [CoreLocalItem].
 */
public class LocalItem internal constructor(
    internal val coreLocalItem: CoreLocalItem,
    addToCache: Boolean
) : Item(coreLocalItem) {
    public var originalPortalItemId: String
        get() = coreLocalItem.originalPortalItemId
        set(value){
            coreLocalItem.originalPortalItemId = value
        }

    public var path: String?
        get() = coreLocalItem.path
        set(value) {
            coreLocalItem.path = value
        }

    public val portalUrl: String?
        get() = coreLocalItem.portalURL

    public var type: LocalItemType
        get() = LocalItemType.Factory.convertToPublic(coreLocalItem.type)
        set(value) {
            // Stores the core value carried by the chosen object, so setting MobileMap writes
            // CoreLocalItemType.MOBILEMAP.
            coreLocalItem.type = value.coreLocalItemType
        }

    init {
        if (addToCache) {
            Factory.cache(coreLocalItem, this)
        }
    }

    /**
     * Updates the item's properties.
     */
    public override suspend fun updateItemProperties(): Result<Unit> =
        runCatching {
            // A null task from the conversion makes !! throw, which runCatching turns into a
            // failed Result.
            CoreTaskWrapper.Factory.convertToPublic(coreLocalItem.updateItemPropertiesAsync())!!.await()
            Unit
        }.also { result ->
            // cancellation is rethrown instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) {
                throw exception
            }
        }

    internal object Factory : WrapperCachingFactory<CoreLocalItem, LocalItem>(::LocalItem)
}
