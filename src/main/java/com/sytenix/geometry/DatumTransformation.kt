package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreDatumTransformation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A transformation between the datums of two spatial references, for [GeometryEngine.projectOrNull].
 */
public class DatumTransformation internal constructor(internal val coreDatumTransformation: CoreDatumTransformation) {

    /**
     * The name of the transformation.
     */
    public val name: String
        get() = coreDatumTransformation.name

    /**
     * `true` if projection engine files that the transformation needs are missing.
     */
    public val isMissingProjectionEngineFiles: Boolean
        get() = coreDatumTransformation.isMissingProjectionEngineFiles

    public object Factory : WrappingFactory<CoreDatumTransformation, DatumTransformation>(::DatumTransformation)
}

/**
 * The internal [CoreElement] for this [DatumTransformation].
 */
internal val DatumTransformation.coreElementForDatumTransformation: CoreElement
    get() = CoreElement.fromDatumTransformation(coreDatumTransformation)
