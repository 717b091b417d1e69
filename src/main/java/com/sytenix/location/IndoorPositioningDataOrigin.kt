package com.sytenix.location

import com.sytenix.internal.jni.CoreIndoorPositioningDataOrigin
import com.sytenix.internal.jni.CoreIndoorPositioningDefinition

/**
 * The indoors positioning data origin, or in other words, where the data positioning using Indoors Positioning Solution
 * (IPS) is coming from.
 */
public sealed class IndoorPositioningDataOrigin(
    internal val coreIndoorPositioningDataOrigin: CoreIndoorPositioningDataOrigin
) {

    /**
     * The indoors positioning data origin is a geodatabase.
     */
    public object Geodatabase : IndoorPositioningDataOrigin(CoreIndoorPositioningDataOrigin.GEODATABASE)

    /**
     * The indoors positioning data origin is a positioning table.
     *
     * @property tableInfo The indoor positioning table info.
     */
    public data class PositioningTable(
        public val tableInfo: IndoorPositioningTableInfo?
    ) : IndoorPositioningDataOrigin(CoreIndoorPositioningDataOrigin.POSITIONINGTABLE)

    /**
     * The indoors positioning data origin is a feature service accessible from a remote service.
     *
     * @property url The URL of the service geodatabase.
     */
    public data class ServiceGeodatabase(
        public val url: String
    ) : IndoorPositioningDataOrigin(CoreIndoorPositioningDataOrigin.SERVICEGEODATABASE)

    /**
     * Maps the core enum to the public subtype. The definition is passed in because the table and
     * service variants carry data read from it.
     */
    internal object Factory {

        /**
         * Factory for converting the internal [CoreIndoorPositioningDataOrigin] object to the public API
         * [IndoorPositioningDataOrigin].
         */
        fun convertToPublic(
            coreIndoorPositioningDataOrigin: CoreIndoorPositioningDataOrigin,
            coreIndoorPositioningDefinition: CoreIndoorPositioningDefinition
        ): IndoorPositioningDataOrigin {
            // This is a `when` expression with no else branch, so every core origin value needs
            // its own branch here.
            return when (coreIndoorPositioningDataOrigin) {
                CoreIndoorPositioningDataOrigin.GEODATABASE -> {
                    // This is a singleton, so every geodatabase origin is the same instance.
                    Geodatabase
                }
                CoreIndoorPositioningDataOrigin.POSITIONINGTABLE -> {
                    // The table info is read from the definition only in this branch. Each
                    // conversion builds a fresh PositioningTable.
                    val tableInfo = IndoorPositioningTableInfo.Factory.convertToPublic(coreIndoorPositioningDefinition.positioningTableInfo)
                    PositioningTable(tableInfo)
                }
                CoreIndoorPositioningDataOrigin.SERVICEGEODATABASE -> {
                    // The URL is captured at conversion time. Because this is a data class, two
                    // origins with the same URL compare equal.
                    ServiceGeodatabase(coreIndoorPositioningDefinition.serviceGeodatabaseURL)
                }
            }
        }
    }

}
