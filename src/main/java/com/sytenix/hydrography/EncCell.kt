/*
 * Wraps a core ENC cell made from a dataset, a path or an existing core object. Loading is
 * delegated to a LoadableImplWithCore built on that same core object, so load, retryLoad,
 * cancelLoad and loadStatus all act on one shared core cell.
 */
package com.sytenix.hydrography

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreENCCell
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an Electronic Navigational Chart (ENC) Cell. ENC Cell has a [dataset].
 */
public class EncCell internal constructor(
    internal val coreEncCell: CoreENCCell
) : Loadable {

    /**
     * Creates an ENC Cell instance with the specified [encDataSet].
     */
    public constructor(encDataSet: EncDataset) : this(
        coreEncCell = CoreENCCell(encDataSet.coreEncDataset)
    )

    /**
     * Creates an ENC Cell instance with the specified path.
     */
    public constructor(path: String) : this(coreEncCell = CoreENCCell(path))

    /**
     * The [EncCell] loadable implementation.
     */
    private val loadableImpl = LoadableImplWithCore(coreEncCell)

    override fun cancelLoad() {
        loadableImpl.cancelLoad()
    }

    /**
     * Null until dataset is first read. After that the same wrapper is returned, and
     * coreEncCell.dataset is not consulted again.
     */
    private var _dataset: EncDataset? = null

    /**
     * The EncDataset belonging to this cell.
     */
    public val dataset: EncDataset
        get() = _dataset ?: EncDataset.Factory.convertToPublic(coreEncCell.dataset)!!.apply {
            _dataset = this
        }

    override val loadStatus
        get() = loadableImpl.loadStatus

    /**
     * The URI path that points to the ENC cell resource.
     */
    public val path: String
        get() = coreEncCell.path

    /**
     * Both load and retryLoad report success or failure through the Result from the shared
     * loadable implementation rather than by throwing.
     */
    override suspend fun load(): Result<Unit> = loadableImpl.load()

    override suspend fun retryLoad(): Result<Unit> = loadableImpl.retryLoad()

    /**
     * Wraps existing core cells through the internal constructor, which gives them their own
     * loadable implementation.
     */
    public object Factory : WrappingFactory<CoreENCCell, EncCell>(::EncCell)

}
