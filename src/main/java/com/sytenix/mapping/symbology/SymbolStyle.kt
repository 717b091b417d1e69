/*
 * Wraps a core symbol style object and exposes its properties, loading and asynchronous lookups to
 * Kotlin callers. The portal and portal item getters wrap the core values on first read and keep
 * them in backing fields, which the SymbolStyleImpl constructors fill in up front with the
 * caller's own instances. Each suspend lookup starts a core task, awaits it, converts the core
 * element it returns to a public type and reports failure through Result, while cancellation is
 * rethrown. The companion functions either build a SymbolStyleImpl directly or pass a new core
 * object through Factory, which picks the public class from the core object's type.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.util.concurrent.CancellationException

/**
 * Symbols are available in symbol styles. These are packages that store symbols for
 * display in web and desktop applications.
 *
 * A symbol style can be created from a style file, a web style URL, a portal item,
 * or a style name and portal.
 */
public sealed class SymbolStyle(
    internal val coreSymbolStyle: CoreSymbolStyle
) : Loadable by LoadableImplWithCore(coreSymbolStyle) {

    /**
     * Backing cache for portal; while it holds null the getter asks the core object again, until a
     * non-null wrapper is stored.
     */
    public var _portal: Portal? = null

    /**
     * Backing cache for portalItem with the same rule; it is set directly when the style is built
     * from a portal item.
     */
    internal var _portalItem: PortalItem? = null

    /**
     * The portal where the symbol style is being used.
     */
    public val portal: Portal?
        // Wrapped from the core object on first access and cached.
        get() = _portal ?: Portal.Factory.convertToPublic(coreSymbolStyle.portal).also { _portal = it }

    /**
     * The portal item containing the symbol style.
     */
    public val portalItem: PortalItem?
        // Wrapped from the core object on first access and cached.
        get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreSymbolStyle.portalItem).also { _portalItem = it }

    /**
     * The location of the style file or url that the [SymbolStyle] was created from.
     */
    public val styleLocation: String
        get() = coreSymbolStyle.styleLocation

    /**
     * The [styleName] is the name of the style that the [SymbolStyle] was created from.
     */
    public val styleName: String
        get() = coreSymbolStyle.styleName

    /**
     * The URL of the web style that the symbol style is created from.
     */
    public val url: String?
        get() = coreSymbolStyle.url

    /**
     * Converted from the core type on every read, with no caching.
     */
    internal val objectType: SymbolStyleType
        get() = SymbolStyleType.Factory.convertToPublic(coreSymbolStyle.objectType)

    /**
     * Gets the default search parameters to use symbol style search.
     *
     * Throws [CancellationException] if canceled.
     */
    public suspend fun getDefaultSearchParameters(): Result<SymbolStyleSearchParameters> =
        runCatching {
            // runCatching turns any thrown error, including a null conversion hitting a !! check,
            // into a failed Result; onFailure then rethrows only CancellationException, so
            // coroutine cancellation still reaches the caller.
            CoreTaskWrapper.Factory.convertToPublic(coreSymbolStyle.defaultSearchParametersAsync)!!
                .await { coreElement ->
                    SymbolStyleSearchParameters.Factory.convertToPublic(coreElement.valueAsSymbolStyleSearchParameters)!!
                }
        }.onFailure { if (it is CancellationException) throw it }

    /**
     * Gets a symbol based on a hierarchy of keys.
     *
     * Throws [CancellationException] if canceled.
     */
    public suspend fun getSymbol(keys: Iterable<String>): Result<Symbol> =
        runCatching {
            // The keys are copied in iteration order into a core vector of string elements before
            // the core task starts; failures and cancellation are handled as in
            // getDefaultSearchParameters.
            CoreTaskWrapper.Factory.convertToPublic(
                coreSymbolStyle.getSymbolAsync(keys.createCoreVector(CoreElementType.STRING))
            )!!
                .await { coreElement ->
                    Symbol.Factory.convertToPublic(coreElement.valueAsSymbol)!!
                }
        }.onFailure { if (it is CancellationException) throw it }

    /**
     * Searches symbols in the symbol style from search parameters retrieved from the symbol style.
     *
     * Throws [CancellationException] if canceled.
     */
    public suspend fun searchSymbols(searchParameters: SymbolStyleSearchParameters): Result<List<Symbol>> =
        runCatching {
            // The core search receives the core form of the parameters, and the core element list
            // it returns is converted to public objects and cast to List<Symbol>.
            CoreTaskWrapper.Factory.convertToPublic(
                coreSymbolStyle.searchSymbolsAsync(searchParameters.coreSymbolStyleSearchParameters)
            )!!
                .await { coreElement ->
                    coreElement.toPublicList<Symbol>()
                } as List<Symbol>
        }.onFailure { if (it is CancellationException) throw it }

    public companion object {

        /**
         * Creates a [SymbolStyle] from the portal item.
         */
        public fun createWithPortalItem(portalItem: PortalItem): SymbolStyle {
            // Uses the SymbolStyleImpl constructor that also stores portalItem, so the portalItem
            // getter returns this same instance.
            return SymbolStyleImpl(portalItem)
        }

        /**
         * Creates a [SymbolStyle] from a local style file represented by [styleFile].
         */
        public fun createWithFile(styleFile: String): SymbolStyle {
            // Routed through Factory so the returned class matches the core object's type; a null
            // from Factory makes !! throw NullPointerException.
            return Factory.convertToPublic(CoreSymbolStyle(styleFile))!!
        }

        /**
         * Creates a [SymbolStyle] with the given web style URL, [webStyleUrl].
         */
        public fun createWithUrl(webStyleUrl: String): SymbolStyle {
            // Follows the same Factory route as createWithFile, starting from a core style built
            // from the URL.
            return Factory.convertToPublic(CoreSymbolStyle.createSymbolStyleFromURL(webStyleUrl))!!
        }

        /**
         * Creates a [SymbolStyle] with the given [styleName] and [portal].
         */
        public fun createWithStyleNameAndPortal(styleName: String, portal: Portal? = null): SymbolStyle {
            // A non-null portal is cached, so the portal getter returns that same instance.
            return SymbolStyleImpl(styleName, portal)
        }
    }

    /**
     * Shared wrapper factory used by createWithFile and createWithUrl.
     */
    internal object Factory : SymbolStyleFactory()
}
