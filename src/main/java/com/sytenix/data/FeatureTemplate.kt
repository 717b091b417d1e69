/*
 * Wraps a core feature template and exposes its values as read-only properties. Description, name
 * and drawing tool are read from the core object on every access. The prototype attributes are
 * converted once and then reused.
 */
package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeatureTemplate
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a template with predefined attributes and a drawing tool for feature creation.
 *
 * @see com.sytenix.data.FeatureType
 */
public class FeatureTemplate internal constructor(internal val coreFeatureTemplate: CoreFeatureTemplate) {

    /**
     * Gets the description of the feature template.
     */
    public val description: String get() = coreFeatureTemplate.description

    /**
     * Gets the drawing tool for this feature template.
     */
    public val drawingTool: DrawingTool
        get() = DrawingTool.Factory.convertToPublic(coreFeatureTemplate.drawingTool)

    /**
     * Gets the name of the feature template.
     */
    public val name: String get() = coreFeatureTemplate.name

    // Converted once on first access and cached.
    private lateinit var _prototypeAttributes: MutableDictionaryImpl<String, Any?>

    /**
     * Gets the prototype attributes for the feature template.
     */
    public val prototypeAttributes: Map<String, Any?>
        get() {
            // The first read converts the core attribute collection and stores it; later reads
            // return that same instance without converting again.
            if (!::_prototypeAttributes.isInitialized) {
                _prototypeAttributes = MutableDictionaryImpl(coreFeatureTemplate.prototypeAttributes)
            }
            return _prototypeAttributes
        }

    /**
     * Builds wrappers from core templates through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreFeatureTemplate, FeatureTemplate>(::FeatureTemplate)
}
