package com.sytenix.raster

import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.internal.jni.CoreRenderingRule
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A rendering rule for displaying a raster, defined by a [RenderingRuleInfo] or by JSON.
 */
public class RenderingRule internal constructor(internal val coreRenderingRule: CoreRenderingRule) {

    /**
     * Holds the info passed to the constructor, or the wrapper built on first read; null means
     * nothing is cached yet.
     */
    private var _renderingRuleInfo: RenderingRuleInfo? = null

    /**
     * Creates a RenderingRule from a [RenderingRuleInfo].
     */
    public constructor(info: RenderingRuleInfo) : this(CoreRenderingRule(info.coreRenderingRuleInfo)) {
        // Caching the caller's object means renderingRuleInfo returns this same instance instead
        // of building a new wrapper from the core rule.
        _renderingRuleInfo = info
    }

    /**
     * Creates a RenderingRule from a JSON string.
     */
    public constructor(json: String) : this(CoreRenderingRule(json)) {}

    /**
     * RenderingRuleInfo for rendering a raster with this rendering rule.
     * Fetched from the core object once and then cached.
     */
    @Suppress("USELESS_CAST")
    public val renderingRuleInfo: RenderingRuleInfo
        get() {
            // Only a read that finds the cache empty calls into core; later reads return the
            // cached object.
            return (_renderingRuleInfo
                ?: RenderingRuleInfo.Factory.convertToPublic(
                    coreRenderingRule.getRenderingRuleInfo()
                ).also {
                    _renderingRuleInfo = it
                }) as RenderingRuleInfo
        }

    /**
     * JSON string for [RenderingRuleInfo].
     */
    public val renderingRuleJson: String
      get() = coreRenderingRule.getRenderingRuleJSON()

    internal object Factory : WrappingFactory<CoreRenderingRule, RenderingRule>(::RenderingRule)
}
