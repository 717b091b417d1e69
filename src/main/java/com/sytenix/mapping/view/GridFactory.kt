/*
 * Builds the public Grid subclass for a core grid by switching on its reported object type and
 * handing the cast core object to that subclass's own factory; Grid.Factory inherits this
 * behaviour.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGrid
import com.sytenix.internal.jni.CoreGridType
import com.sytenix.internal.jni.CoreLatitudeLongitudeGrid
import com.sytenix.internal.jni.CoreMGRSGrid
import com.sytenix.internal.jni.CoreUSNGGrid
import com.sytenix.internal.jni.CoreUTMGrid
import com.sytenix.internal.wrapping.ArcGISFactory

public open class GridFactory : ArcGISFactory<CoreGrid, Grid>() {
    /**
     * Null input gives null, and an unlisted type also gives null; a listed type whose subclass
     * factory returns null throws on the !! assertion.
     */
    override fun convertToPublic(coreObject: CoreGrid?): Grid? =
        if (coreObject == null) null
        else when (coreObject.objectType) {
            // Each cast assumes objectType agrees with the runtime class; a mismatch throws
            // ClassCastException.
            CoreGridType.LATITUDELONGITUDEGRID ->
                LatitudeLongitudeGrid.Factory.convertToPublic(coreObject as CoreLatitudeLongitudeGrid)!!
            CoreGridType.MGRSGRID ->
                MgrsGrid.Factory.convertToPublic(coreObject as CoreMGRSGrid)!!
            CoreGridType.USNGGRID ->
                UsngGrid.Factory.convertToPublic(coreObject as CoreUSNGGrid)!!
            CoreGridType.UTMGRID ->
                UtmGrid.Factory.convertToPublic(coreObject as CoreUTMGrid)!!
            else -> null
        }
}
