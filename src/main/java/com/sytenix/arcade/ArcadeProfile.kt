package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeProfile

/**
 * The context an Arcade expression is evaluated in, which decides the profile variables it can use.
 */
public sealed class ArcadeProfile(internal val coreArcadeProfile: CoreArcadeProfile) {

    /** Expressions whose result is the message of a geotrigger notification. */
    public object GeotriggerNotification : ArcadeProfile(CoreArcadeProfile.GEOTRIGGERNOTIFICATION)

    /** Expressions whose result is the text or angle of a label. */
    public object Labeling : ArcadeProfile(CoreArcadeProfile.LABELING)

    internal object Factory {
        fun convertToPublic(coreArcadeProfile: CoreArcadeProfile): ArcadeProfile =
            when (coreArcadeProfile) {
                CoreArcadeProfile.GEOTRIGGERNOTIFICATION -> GeotriggerNotification
                CoreArcadeProfile.LABELING -> Labeling
            }
    }
}
