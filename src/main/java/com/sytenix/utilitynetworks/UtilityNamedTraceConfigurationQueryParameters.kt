/*
 * Wraps a core query-parameters object so callers can fill lists of creators, global IDs, names
 * and tags. Each list property converts the matching core list on its first read and stores the
 * result in a private backing field, so later reads return that same list instance. The public
 * constructor starts from a new core object, while Factory wraps an existing one.
 */
package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNamedTraceConfigurationQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Used to query a utility network for named trace configurations.
 *
 * @property creators a list of creators.
 * @property globalIds a list of GlobalIDs.
 * @property names a list of configuration names.
 * @property tags a list of tags.
 */
public class UtilityNamedTraceConfigurationQueryParameters internal constructor(
    internal val coreUtilityNamedTraceConfigurationQueryParameters: CoreUtilityNamedTraceConfigurationQueryParameters
) {

    /**
     * Builds a new core parameters object and passes it to the primary constructor.
     */
    public constructor() : this(CoreUtilityNamedTraceConfigurationQueryParameters())

    /**
     * Stays null until creators is first read, then holds the cached list; the other three backing
     * fields work the same way.
     */
    private var _creators: MutableListImpl<String>? = null
    private var _globalIds: MutableListImpl<Guid>? = null
    private var _names: MutableListImpl<String>? = null
    private var _tags: MutableListImpl<String>? = null

    public val creators: MutableList<String>
        get() = _creators ?: coreUtilityNamedTraceConfigurationQueryParameters.creators.convertToPublic<String>().also {
            // Caching here means a second read skips conversion and returns the list already
            // handed out.
            _creators = it
        }

    public val globalIds: MutableList<Guid>
        get() = _globalIds ?: coreUtilityNamedTraceConfigurationQueryParameters.globalIds.convertToPublic<Guid>().also {
            _globalIds = it
        }

    public val names: MutableList<String>
        get() = _names ?: coreUtilityNamedTraceConfigurationQueryParameters.names.convertToPublic<String>().also {
            _names = it
        }

    public val tags: MutableList<String>
        get() = _tags ?: coreUtilityNamedTraceConfigurationQueryParameters.tags.convertToPublic<String>().also {
            _tags = it
        }

    /**
     * Lets internal code wrap an existing core object through the primary constructor reference.
     */
    internal object Factory : WrappingFactory<CoreUtilityNamedTraceConfigurationQueryParameters, UtilityNamedTraceConfigurationQueryParameters>(::UtilityNamedTraceConfigurationQueryParameters)
}
