/*
 * Lazily computed annotation set that always reports non-empty, so isEmpty never triggers the
 * computation.
 */
package app.api

import app.annotations.AnnotationEntry
import app.storage.StorageProvider

class DeferredAnnotations(storageManager: StorageProvider, computation: (() -> List<AnnotationEntry>)?): LazyAnnotations(storageManager, computation) {

    override final val isEmpty: Boolean
        get() {
            return false
        }
}
