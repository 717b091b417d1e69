/*
 * Wraps a core asset type and exposes its code, name, categories, and its association, container
 * and connectivity policies. Most getters read the core object on every access, converting values
 * through each target type's Factory and converting lists through the collection converter. Only
 * the terminal configuration is kept in the wrapper, after a conversion returns a value. The
 * coreElementForUtilityAssetType extension builds a CoreElement from the wrapped core asset type.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityAssetType
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Asset types are a further categorization of a [UtilityAssetGroup], which are in turn a categorization of a
 * [utility element][UtilityElement]. This is done so that symbols and [utility
 * categories][UtilityCategory] can be specified for specific types of [UtilityElement]s.
 */
public class UtilityAssetType internal constructor(
    internal val coreUtilityAssetType: CoreUtilityAssetType,
    addToCache: Boolean
) {
    init {
        if (addToCache) {
            // Registration is skipped when addToCache is false.
            Factory.cache(coreUtilityAssetType, this)
        }
    }

    /**
     * The cascading behavior of associations referencing the media.
     */
    public val associationDeletionSemantics: UtilityAssociationDeletionSemantics
        get() = UtilityAssociationDeletionSemantics.Factory.convertToPublic(
            coreUtilityAssetType.associationDeletionSemantics
        )

    /**
     * The role of the media.
     */
    public val associationRole: UtilityAssociationRole
        get() = UtilityAssociationRole.Factory.convertToPublic(coreUtilityAssetType.associationRole)

    /**
     * All [UtilityCategory]s assigned to this [UtilityAssetType].
     */
    public val categories: List<UtilityCategory>
        get() = coreUtilityAssetType.categories.convertToPublic()

    /**
     * The code of this [UtilityAssetType].
     */
    public val code: Int
        get() = coreUtilityAssetType.code

    /**
     * Indicates whether asset can be split into multiple assets on one side of the container.
     */
    public val containerSplitPolicy: UtilityContainerSplitPolicy
        get() = UtilityContainerSplitPolicy.Factory.convertToPublic(coreUtilityAssetType.containerSplitPolicy)

    /**
     * The view scale at which an asset of this type must be displayed for a container to be
     * shown full or clipped.
     */
    public val containerViewScale: Double
        get() = coreUtilityAssetType.containerViewScale

    /**
     * Indicates the conditions in which a [UtilityAssetType] can be connected in the same direction or opposite
     * direction as the underlying line geometry.
     */
    public val linearConnectivityPolicy: UtilityConnectivityPolicy
        get() = UtilityConnectivityPolicy.Factory.convertToPublic(coreUtilityAssetType.linearConnectivityPolicy)

    /**
     * The name of this [UtilityAssetType]
     */
    public val name: String
        get() = coreUtilityAssetType.name

    /**
     * Holds the converted terminal configuration, and stays null until a conversion returns a
     * non-null value.
     */
    private var _terminalConfiguration: UtilityTerminalConfiguration? = null

    /**
     * The terminal configuration assigned to this [UtilityAssetType], if any.
     */
    public val terminalConfiguration: UtilityTerminalConfiguration?
        get() {
            // The first access converts the core configuration and stores it, and later accesses
            // return the stored wrapper. If the conversion returns null, null is stored, so the
            // next access converts again. For example, an asset type without a configuration calls
            // the converter on every read.
            return _terminalConfiguration
                ?: UtilityTerminalConfiguration.Factory.convertToPublic(coreUtilityAssetType.terminalConfiguration)
                    .also {
                        _terminalConfiguration = it
                    }
        }

    internal object Factory : WrapperCachingFactory<CoreUtilityAssetType, UtilityAssetType>(
        ::UtilityAssetType
    )
}

/**
 * A convenience property to convert a [UtilityAssetType] to a [CoreElement].
 */
public val UtilityAssetType.coreElementForUtilityAssetType: CoreElement
    get() {
        // Calls CoreElement.fromUtilityAssetType on every access, so each read gets the result of
        // a new call rather than a stored element.
        return CoreElement.fromUtilityAssetType(coreUtilityAssetType)
    }
