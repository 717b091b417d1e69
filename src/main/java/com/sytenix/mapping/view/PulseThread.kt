package com.sytenix.mapping.view

import com.sytenix.internal.jni.CorePulseThread

/**
 * Public counterpart of [CorePulseThread].
 */
public sealed class PulseThread(internal val corePulseThread: CorePulseThread) {

    /**
     * Pulse thread option backed by [CorePulseThread.USEGEOVIEW].
     */
    public object UseGeoView : PulseThread(CorePulseThread.USEGEOVIEW)

    /**
     * Pulse thread option backed by [CorePulseThread.USERDEFINED].
     */
    public object UserDefined : PulseThread(CorePulseThread.USERDEFINED)

    /**
     * Maps a [CorePulseThread] to its public counterpart.
     */
    internal object Factory{
        /**
         * Never returns null despite the nullable type. Any CorePulseThread value other than the
         * two mapped below throws IllegalArgumentException.
         */
        fun convertToPublic(corePulseThread: CorePulseThread): PulseThread? = when(corePulseThread) {
            CorePulseThread.USEGEOVIEW -> UseGeoView
            CorePulseThread.USERDEFINED -> UserDefined
            else -> throw IllegalArgumentException("Could not convert internal CorePulseThread enum value to public type.")
        }
    }
}
