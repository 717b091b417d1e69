package com.sytenix.location

import com.sytenix.Guid
import com.sytenix.data.FeatureTable
import com.sytenix.internal.jni.CoreIndoorPositioningTableInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class is used to hold information about the location of the IPS feature table.
 *
 * @property globalId The global ID.
 * @property table The feature table.
 */
public class IndoorPositioningTableInfo(
    internal val coreIndoorPositioningTableInfo: CoreIndoorPositioningTableInfo
) {

    public val globalId: Guid
        get() = coreIndoorPositioningTableInfo.globalId.let {
            // This is converted on every read and not cached. The !! throws if the conversion
            // yields null.
            Guid.Factory.convertToPublic(it)!!
        }

    /**
     * Holds the table wrapper after first access so repeated reads return the same FeatureTable.
     */
    private var _table: FeatureTable? = null
    public val table: FeatureTable
        get() = _table ?: coreIndoorPositioningTableInfo.table.let {
            // The !! throws NullPointerException if the core table cannot be converted.
            FeatureTable.Factory.convertToPublic(it)!!.also { table ->
                _table = table
            }
        }

    internal object Factory : WrappingFactory<CoreIndoorPositioningTableInfo, IndoorPositioningTableInfo>(::IndoorPositioningTableInfo)
}
