/*
 * Annotation set whose entries are computed through a LazyValue on the given storage and first
 * read by iteration or by isEmpty.
 */
package app.api

import app.annotations.AnnotationEntry
import app.annotations.AnnotationSet
import app.lazy.getValue
import app.storage.LazyValue
import app.storage.LockedStorage
import app.storage.StorageProvider

open class LazyAnnotations(storageManager: StorageProvider, computation: (() -> List<AnnotationEntry>)?): AnnotationSet {
    /**
     * Throws ClassCastException unless storageManager is a LockedStorage.
     */
    final val lazyValue = LazyValue(storageManager as LockedStorage, computation)
    private final val annotations: List<AnnotationEntry>  by lazyValue

    override val isEmpty: Boolean
        get()  {
            return this.annotations.isEmpty()
        }

    override final operator fun iterator(): Iterator<AnnotationEntry> {
        return this.annotations.iterator()
    }
}
