package com.sytenix.navigation

import com.sytenix.internal.jni.CoreVoiceGuidance
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A voice guidance message of a route tracker.
 */
public class VoiceGuidance internal constructor(internal val coreVoiceGuidance: CoreVoiceGuidance) {

    internal object Factory : WrappingFactory<CoreVoiceGuidance, VoiceGuidance>(::VoiceGuidance)
}
