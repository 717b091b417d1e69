package com.sytenix.mapping.kml

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreKMLMultiTrack
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A collection of one or more tracks stored in a [KmlMultiTrack] geometry object.
 */
public class KmlMultiTrack internal constructor(
    internal val coreKmlMultiTrack: CoreKMLMultiTrack
) : KmlGeometry(coreKmlMultiTrack) {

    /**
     * Constructor for [KmlMultiTrack]
     *
     * @param tracks collection of KML tracks representing the Multi-Track
     * @param isInterpolated indicates whether the tracks are interpolated
     */
    public constructor(
        tracks: Iterable<KmlTrack>,
        isInterpolated: Boolean = false
    ) : this(
        CoreKMLMultiTrack(tracks.createCoreArray(CoreElementType.KMLTRACK), isInterpolated)
    )

    /**
     * Represents collection of KML tracks.
     */
    public val tracks: List<KmlTrack>
        get() {
            // Not cached. Each read converts the core collection again, unlike kmlGeometries in
            // KmlMultiGeometry, which keeps its first conversion.
            return coreKmlMultiTrack.tracks.convertToPublic()
        }

    /**
     * Whether the tracks are interpolated.
     */
    public val isInterpolated: Boolean
        get() {
            // Read from the core object on each access. It can only be set through the
            // constructor, where it defaults to false.
            return coreKmlMultiTrack.isInterpolated
        }

    /**
     * Wraps core objects as [KmlMultiTrack].
     */
    internal object Factory : WrappingFactory<CoreKMLMultiTrack, KmlMultiTrack>(::KmlMultiTrack)
}
