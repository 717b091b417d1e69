@file:JvmName("DirectionManeuverKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/** The Internal CoreElement for a [DirectionManeuver]. */
internal val DirectionManeuver.coreElementForDirectionManeuver
    get() = CoreElement.fromDirectionManeuver(coreDirectionManeuver)
