package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysis
import com.sytenix.internal.jni.CoreAnalysisType
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLineOfSight
import com.sytenix.internal.jni.CoreLocationDistanceMeasurement
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The base class of the analyses that an AnalysisOverlay shows.
 */
public sealed class Analysis(internal val coreAnalysis: CoreAnalysis) {

    /**
     * Converts a core analysis to the public class of its type; a type without one gives null.
     */
    public object Factory : ArcGISFactory<CoreAnalysis, Analysis>() {
        override fun convertToPublic(coreObject: CoreAnalysis?): Analysis? =
            when (coreObject?.objectType) {
                CoreAnalysisType.GEOELEMENTLINEOFSIGHT, CoreAnalysisType.LOCATIONLINEOFSIGHT ->
                    LineOfSight.Factory.convertToPublic(coreObject as CoreLineOfSight)
                CoreAnalysisType.LOCATIONDISTANCEMEASUREMENT ->
                    LocationDistanceMeasurement.Factory.convertToPublic(coreObject as CoreLocationDistanceMeasurement)
                else -> null
            }
    }
}

internal val Analysis.coreElementForAnalysis: CoreElement
    get() = CoreElement.fromAnalysis(coreAnalysis)
