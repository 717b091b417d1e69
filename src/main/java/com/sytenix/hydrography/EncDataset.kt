/*
 * Wraps a core ENC dataset. Every property reads through to the core on each access except extent,
 * which is converted to a public Envelope once and then cached.
 */
package com.sytenix.hydrography

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreENCDataset
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A Dataset represents the top level S57/S63 metadata. This is a wrapper class of CoreENCDataset.
 */
public class EncDataset internal constructor(
    internal val coreEncDataset: CoreENCDataset
) {

    /**
     * Creates an empty ENC dataset.
     */
    public constructor() : this(
        coreEncDataset = CoreENCDataset()
    )

    /**
     * Null until extent is first read. Later reads return that same Envelope and never query
     * coreEncDataset.extent again.
     */
    private var _extent: Envelope? = null

    /**
     * Indicates if the dataset is authorized.
     */
    public val authorized: Boolean
        get() = coreEncDataset.authorized

    /**
     * The description of the dataset.
     */
    public val description: String
        get() = coreEncDataset.description

    /**
     * The extent of the dataset.
     */
    public val extent: Envelope
        get() = _extent ?: Envelope.Factory.convertToPublic(coreEncDataset.extent)!!.apply {
            _extent = this
        }

    /**
     * The dataset name.
     */
    public val name: String
        get() = coreEncDataset.name

    /**
     * The volume name for the dataset.
     */
    public val volumeName: String
        get() = coreEncDataset.volumeName

    /**
     * Wraps existing core datasets through the internal constructor, unlike the public no-argument
     * constructor, which always creates a new empty core dataset.
     */
    public object Factory : WrappingFactory<CoreENCDataset, EncDataset>(::EncDataset)

}
