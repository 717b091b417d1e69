/*
 * Wraps a core rendering rule info. The only way to use it is the extension property, which hands
 * the core object to CoreElement.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRenderingRuleInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a rendering rule of an image service.
 */
public class RenderingRuleInfo internal constructor(internal val coreRenderingRuleInfo: CoreRenderingRuleInfo) {

    internal object Factory : WrappingFactory<CoreRenderingRuleInfo, RenderingRuleInfo>(::RenderingRuleInfo)
}

/**
 * Calls CoreElement.fromRenderingRuleInfo on each read, so nothing is stored.
 */
internal val RenderingRuleInfo.coreElementForRenderingRuleInfo: CoreElement
    get() = CoreElement.fromRenderingRuleInfo(coreRenderingRuleInfo)
