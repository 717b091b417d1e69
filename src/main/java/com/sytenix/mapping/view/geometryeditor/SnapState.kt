/*
 * Pairs each core snap state with one singleton case that keeps it, and Factory maps a core value
 * back to its case.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreSnapState

/**
 * The snap state of the geometry editor, as reported in [SnapChangedInfo].
 */
public sealed class SnapState(
    internal val coreSnapState: CoreSnapState
) {

    public object Unsnapped : SnapState(CoreSnapState.UNSNAPPED)

    public object SnappedToFeature : SnapState(CoreSnapState.SNAPPEDTOFEATURE)

    public object SnappedToGeometryGuide : SnapState(CoreSnapState.SNAPPEDTOGEOMETRYGUIDE)

    internal object Factory {

        /**
         * With no else branch, this compiles only while every CoreSnapState value has a branch.
         */
        fun convertToPublic(coreSnapState: CoreSnapState): SnapState =
            when (coreSnapState) {
                CoreSnapState.UNSNAPPED -> Unsnapped
                CoreSnapState.SNAPPEDTOFEATURE -> SnappedToFeature
                CoreSnapState.SNAPPEDTOGEOMETRYGUIDE -> SnappedToGeometryGuide
            }
    }
}
