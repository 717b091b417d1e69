package com.sytenix.mapping

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMobileMapPackage
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geocode.LocatorTask
import java.util.concurrent.CancellationException

/**
 * A mobile map package.
 *
 * Load a mobile map package using [load], and then get the
 * mobile map package's locator with [locatorTask], its maps with [maps], and its expiration
 * settings with [expiration]. Use [version] to get the mobile map package's version.
 *
 * Use [unpack] to unpack a mobile map package file.
 */
public class MobileMapPackage internal constructor(
    internal val coreMobileMapPackage: CoreMobileMapPackage
) : Loadable by LoadableImplWithCore(coreMobileMapPackage) {

    /**
     * Only builds the core object from path. Contents are read later, through load.
     */
    public constructor(path: String) : this(CoreMobileMapPackage(path))

    /**
     * These cache the converted wrappers after the first non-null read. A null from the core is
     * not stored, so the core is asked again on every access until it returns a value.
     */
    private var _expiration: Expiration? = null
    private var _item: Item? = null
    private var _locatorTask: LocatorTask? = null

    /**
     * Closes the mobile map package.
     */
    public fun close() {
        // Cached expiration, item and locator task are not cleared here, so the getters keep
        // returning what they already hold.
        coreMobileMapPackage.close()
    }

    /**
     * The mobile map package's expiration information.
     */
    public val expiration: Expiration?
        get() = _expiration ?: Expiration.Factory.convertToPublic(coreMobileMapPackage.getExpiration())
            .also { _expiration = it }

    /**
     * The Item containing metadata of the package.
     */
    public val item: Item?
        get() = _item ?: Item.Factory.convertToPublic(coreMobileMapPackage.getItem())
            .also { _item = it }

    /**
     * The mobile map package's locator task, if it contains one.
     */
    public val locatorTask: LocatorTask?
        get() = _locatorTask
            ?: LocatorTask.Factory.convertToPublic(coreMobileMapPackage.getLocatorTask()).also { _locatorTask = it }

    /**
     * The map(s) found in the mobile map package.
     */
    public val maps: List<ArcGISMap>
        get() = coreMobileMapPackage.getMaps().convertToPublic()

    /**
     * The path of the mobile map package.
     */
    public val path: String
        get() = coreMobileMapPackage.getPath()

    /**
     * The version of the mobile map package.
     */
    public val version: String
        get() = coreMobileMapPackage.getVersion()

    /**
     * Unpack works on a file path and needs no MobileMapPackage instance.
     */
    public companion object {
        /**
         * Unpacks the mobile map package at [mobileMapPackageFilePath] into [outputDirectory].
         */
        public suspend fun unpack(
            mobileMapPackageFilePath: String,
            outputDirectory: String
        ): Result<Unit> = runCatching {
            // Suspends until unpacking finishes. Errors become a failed Result, except
            // cancellation, which is rethrown below.
            CoreTaskWrapper.Factory.convertToPublic(
                CoreMobileMapPackage.unpackAsync(mobileMapPackageFilePath, outputDirectory)
            )!!.await()
            Unit
        }.also { result ->
            // cancellation is rethrown instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) {
                throw exception
            }
        }
    }

    /**
     * Unlike LocalItem.Factory, this is a WrappingFactory rather than a WrapperCachingFactory.
     */
    internal object Factory : WrappingFactory<CoreMobileMapPackage, MobileMapPackage>(::MobileMapPackage)
}
