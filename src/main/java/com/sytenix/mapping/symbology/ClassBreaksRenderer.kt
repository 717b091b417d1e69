package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreClassBreaksRenderer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * ClassBreaksRenderer renders all features with symbols from ClassBreak classes.
 * The data is classified into specified ranges based on the ClassBreak information
 * specified in this renderer. When the features are normalized, the values set on
 * the ClassBreak objects are fractions of the normalizationField, or percentages
 * if normalizationTotal has been set.
 */
public class ClassBreaksRenderer(
    internal val coreClassBreaksRenderer: CoreClassBreaksRenderer,
    addToCache: Boolean,
) : Renderer(coreClassBreaksRenderer) {

    /**
     * Only wrappers built with addToCache register themselves. The public constructor always
     * passes true, so Factory lookups for this core renderer return this same instance.
     */
    init {
        if (addToCache) {
            Factory.cache(coreClassBreaksRenderer, this)
        }
    }

    /**
     * Creates a class breaks renderer styled using the provided [fieldName] and [classBreaks].
     * ClassBreaks correspond to items in the legend.
     */
    public constructor(
        fieldName: String = "",
        classBreaks: Iterable<ClassBreak> = listOf(),
    ) : this(
        coreClassBreaksRenderer = CoreClassBreaksRenderer(fieldName, classBreaks.createCoreVector(CoreElementType.CLASSBREAK)),
        addToCache = true,
    )

    /**
     * Clones the ClassBreaksRenderer.
     */
    override fun clone(): ClassBreaksRenderer {
        // The clone is wrapped through Factory, so it gets its own wrapper rather than this one.
        // The !! relies on conversion of a non-null core object never yielding null.
        return Factory.convertToPublic(coreClassBreaksRenderer.clone() as CoreClassBreaksRenderer)!!
    }

    /**
     * Holds the public wrapper for the core background symbol so repeated reads return the same
     * Symbol instance.
     */
    private var _backgroundFillSymbol: Symbol? = null

    /**
     * The symbol used to fill the background; the public wrapper is cached after the first read.
     */
    public var backgroundFillSymbol: Symbol?
        get() {
            // A null result is not remembered, so while the core has no background symbol every
            // read asks the core again.
            return _backgroundFillSymbol
                ?: Symbol.Factory.convertToPublic(coreClassBreaksRenderer.backgroundFillSymbol).also { _backgroundFillSymbol = it }
        }
        set(value) {
            // The cache is set first, so the next read returns exactly the object assigned here.
            // Assigning null clears both the cache and the core value.
            _backgroundFillSymbol = value
            coreClassBreaksRenderer.backgroundFillSymbol = value?.coreSymbol
        }

    /**
     * This is wrapped lazily on the first read of classBreaks and then reused. Later reads do not
     * re-query the core vector.
     */
    private lateinit var _classBreaks: MutableListImpl<ClassBreak>

    /**
     * The ClassBreak objects to match the field values with symbols.
     */
    public val classBreaks: List<ClassBreak>
        get() {
            // The list is converted only once. Every read afterwards returns the same instance,
            // typed as a read-only List.
            if (!::_classBreaks.isInitialized) {
                _classBreaks = coreClassBreaksRenderer.classBreaks.convertToPublic()
            }
            return _classBreaks
        }

    /**
     * The classification method: EqualInterval, Manual, NaturalBreaks, Quantile,
     * or StandardDeviation. Note that it is not possible to infer the classification
     * method if the breaks in the visualization have been edited directly - for
     * example, if the breaks are EqualInterval and the data is edited, this does
     * not change this classification method automatically.
     */
    public val classificationMethod: RendererClassificationMethod
        get() = RendererClassificationMethod.Factory.convertToPublic(coreClassBreaksRenderer.classificationMethod)

    /**
     * The label to apply to the default symbol used when a feature does not match
     * any of the ClassBreaks. The default value for this property is an empty string.
     */
    public var defaultLabel: String
        get() = coreClassBreaksRenderer.defaultLabel
        set(value) {
            coreClassBreaksRenderer.defaultLabel = value
        }

    private var _defaultSymbol: Symbol? = null

    /**
     * The symbol used when a feature does not match any of the ClassBreaks; the public
     * wrapper is cached after the first read.
     */
    public var defaultSymbol: Symbol?
        get() {
            // As with the background symbol, a null core default symbol is re-queried on every
            // read instead of being cached.
            return _defaultSymbol
                ?: Symbol.Factory.convertToPublic(coreClassBreaksRenderer.defaultSymbol).also { _defaultSymbol = it }
        }
        set(value) {
            // The cached wrapper and the core value are kept in step. Assigning null removes the
            // default symbol from both.
            _defaultSymbol = value
            coreClassBreaksRenderer.defaultSymbol = value?.coreSymbol
        }

    /**
     * The name of the field used to lookup values.
     */
    public var fieldName: String
        get() = coreClassBreaksRenderer.fieldName
        set(value) {
            coreClassBreaksRenderer.fieldName = value
        }

    /**
     * The minimum value expected for the field values.
     */
    public var minValue: Double by coreClassBreaksRenderer::minValue

    /**
     * The normalizationField indicates the field in the attributes data that
     * contains a total value for normalizing the values used in fieldName. For
     * example normalizationField could specify the "population" field in the data
     * file to normalize a value in the fieldName, like per capita income.
     */
    public var normalizationField: String
        get() = coreClassBreaksRenderer.normalizationField
        set(value) {
            coreClassBreaksRenderer.normalizationField = value
        }

    /**
     * If specified, this indicates the normalization field contains percentages,
     * with a total of this value. For example, normalizationTotal could be 100 if
     * the normalizationField contains percentages ranging from 1 to 100. If
     * normalizationTotal has been set, the value of a break is a percentage, and
     * not the absolute value.  This property is 0.0 by default; i.e., it has not
     * been set. Any value greater than 0.0 will be used.
     */
    public var normalizationTotal: Double by coreClassBreaksRenderer::normalizationTotal

    /**
     * The type of normalization applied to the field values.
     */
    public var normalizationType: RendererNormalizationType
        get() = RendererNormalizationType.Factory.convertToPublic(coreClassBreaksRenderer.normalizationType)
        set(value) { coreClassBreaksRenderer.normalizationType = value.coreRendererNormalizationType }

    /**
     * Caches wrappers keyed by core object. Its creator is the primary constructor, so the caller
     * decides whether a new wrapper registers itself.
     */
    internal object Factory : WrapperCachingFactory<CoreClassBreaksRenderer, ClassBreaksRenderer>(
        creator = ::ClassBreaksRenderer
    )
}
