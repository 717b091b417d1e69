/*
 * Wraps a core geotriggers info object, delegates loading to it, and exposes its geotriggers as a
 * public list that is built on first access.
 */
package com.sytenix.geotriggers

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeotriggersInfo
import com.sytenix.internal.wrapping.WrappingFactory

public class GeotriggersInfo internal constructor(internal val coreGeotriggersInfo: CoreGeotriggersInfo) :
    Loadable by LoadableImplWithCore(coreGeotriggersInfo) {

    /** The array of geotriggers. */
    public val geotriggers: List<Geotrigger>
        get() {
            // The core list is converted only on the first read, and every later read returns that
            // same cached wrapper.
            if (!::_geotriggers.isInitialized) {
                _geotriggers = convertToPublic(coreGeotriggersInfo.geotriggers)
            }
            return _geotriggers
        }

    private lateinit var _geotriggers: MutableListImpl<Geotrigger>

    internal object Factory : WrappingFactory<CoreGeotriggersInfo, GeotriggersInfo>(::GeotriggersInfo)
}
