/*
 * Public wrapper over a core bookmark. The name is read and written straight through to the core
 * object. The viewpoint is also cached on the public side, so the same Viewpoint instance comes
 * back.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBookmark
import com.sytenix.internal.wrapping.WrappingFactory

/** A type of viewpoint that a map user can create to persist a particular area of interest.
 */
public class Bookmark internal constructor(
    internal val coreBookmark: CoreBookmark
) {
    /** Creates a [Bookmark] object. */
    public constructor(name: String = "", viewpoint: Viewpoint? = null): this(
        if (viewpoint == null) CoreBookmark().apply { this.name = name }
        else CoreBookmark(name, viewpoint.coreViewpoint)
    ) {
        // Caches the caller's viewpoint, so the getter returns that object without converting from
        // the core.
        this._viewpoint = viewpoint
    }

    /**
     * Copies the core bookmark and wraps the copy. The !! throws if the factory returns null.
     */
    public fun clone() : Bookmark = Factory.convertToPublic(coreBookmark.clone())!!

    /** The bookmark display name. This provides some text information about the bookmark.
     */
    public var name: String
        get() = coreBookmark.name
        set(value) {
            coreBookmark.name = value
        }

    private var _viewpoint: Viewpoint? = null

    /** The viewpoint that is stored in a bookmark. When the bookmark is selected, this is the area
     * of the map/scene that will be shown.
     */
    public var viewpoint: Viewpoint?
        get() {
            // The first non-null conversion is cached. A null is not stored and is re-read from
            // the core.
            return _viewpoint ?: Viewpoint.Factory.convertToPublic(coreBookmark.viewpoint).also {
                _viewpoint = it
            }
        }
        set(value) {
            _viewpoint = value
            // Setting null also clears the core viewpoint.
            coreBookmark.viewpoint = value?.coreViewpoint
        }

    internal object Factory : WrappingFactory<CoreBookmark, Bookmark>(::Bookmark)
}
