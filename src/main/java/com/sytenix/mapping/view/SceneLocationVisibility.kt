package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneLocationVisibility

/**
 * An enum to represent the valid visibility conditions for a location.
 */
public sealed class SceneLocationVisibility(
    internal val coreSceneLocationVisibility: CoreSceneLocationVisibility
) {
    /**
     * The location is visible.
     */
    public object Visible : SceneLocationVisibility(CoreSceneLocationVisibility.VISIBLE)

    /**
     * The location is hidden by the base surface.
     */
    public object HiddenByBaseSurface : SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYBASESURFACE)

    /**
     * The location is hidden by the earth.
     */
    public object HiddenByEarth : SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYEARTH)

    /**
     * The location is hidden by the elevation.
     */
    public object HiddenByElevation : SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYELEVATION)

    /**
     * The location is not on screen.
     */
    public object NotOnScreen : SceneLocationVisibility(CoreSceneLocationVisibility.NOTONSCREEN)

    /**
     * Inverse of the core value each public object stores, so converting a public object to core
     * and back yields the same singleton.
     */
    internal object Factory {
        /**
         * Every branch returns a shared object, never a new instance. Any core value without a
         * case here falls to else and throws IllegalArgumentException rather than mapping to a
         * default such as NotOnScreen.
         */
        fun convertToPublic(coreSceneLocationVisibility: CoreSceneLocationVisibility): SceneLocationVisibility = when (coreSceneLocationVisibility) {
            CoreSceneLocationVisibility.VISIBLE -> Visible
            CoreSceneLocationVisibility.HIDDENBYBASESURFACE -> HiddenByBaseSurface
            CoreSceneLocationVisibility.HIDDENBYEARTH -> HiddenByEarth
            CoreSceneLocationVisibility.HIDDENBYELEVATION -> HiddenByElevation
            CoreSceneLocationVisibility.NOTONSCREEN -> NotOnScreen
            else -> throw IllegalArgumentException("Could not convert internal CoreSceneLocationVisibility enum value to public type.")
        }
    }
}
