package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSymbol
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException

/**
 * [Symbol] provides common base fields/properties, functionality for all symbols which are
 * used to render geographic data on a 2D map or 3D scene.
 */
public sealed class Symbol(internal val coreSymbol: CoreSymbol) :
    JsonSerializable by JsonSerializableImpl(coreSymbol) {

    /**
     * Creates a copy of this object.
     */
    public abstract fun clone(): Symbol

    /**
     * Lazily created wrapper around the core unknown-JSON dictionary; null until the first read of
     * unknownJson.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * The unknown json properties of the symbol.
     */
    internal val unknownJson: Map<String, Any>
        get() {
            _unknownJson?.let {
                return it
            }
            // The first read wraps the core dictionary and stores it, so every later read returns
            // the same map instance.
            return MutableDictionaryImpl<String, Any>(coreSymbol.unknownJSON).also { _unknownJson = it }
        }

    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * Unsupported json properties of the symbol.
     */
    internal val unsupportedJson: Map<String, Any>
        get() {
            _unsupportedJson?.let {
                return it
            }
            // The first read wraps the core dictionary and stores it, so every later read returns
            // the same map instance.
            return MutableDictionaryImpl<String, Any>(coreSymbol.unsupportedJSON).also { _unsupportedJson = it }
        }

    /**
     * Creates a [BitmapDrawable] that represents the symbol.
     * An image size is used only when both [width] and [height] are given.
     *
     * @param screenScale the screen scale to use for digitizing the symbol
     * @param width the desired image width
     * @param height the desired image height
     * @param backgroundColor the desired [Color] of the swatch, transparent by default
     * @return a [Result] holding the [BitmapDrawable] or the failure; cancellation is rethrown
     */
    public suspend fun createSwatch(
        screenScale: Float,
        width: Float? = null,
        height: Float? = null,
        backgroundColor: Color = Color.transparent
    ): Result<BitmapDrawable> {
        val result = runCatching {
            // A custom image size needs both dimensions; if only one is given, both are ignored
            // and the default-size swatch is created.
            val taskWrapper = if (width != null && height != null) {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreSymbol.createSwatchWithImageSizeAsync(
                        width,
                        height,
                        screenScale,
                        backgroundColor.coreColor
                    )
                )!!
            } else {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreSymbol.createSwatchAsync(
                        backgroundColor.coreColor,
                        screenScale
                    )
                )!!
            }
            // The awaited value is cast to BitmapDrawable; a mismatch throws ClassCastException,
            // which runCatching turns into a failed Result.
            taskWrapper.await { coreElement: CoreElement ->
                coreElement.valueAsImage.getBitmapDrawable()
            } as BitmapDrawable
        }
        // runCatching also catches CancellationException, so it is rethrown here to let coroutine
        // cancellation propagate instead of returning as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Creates a [BitmapDrawable] that represents the symbol and a representative [Geometry].
     *
     * @param screenScale the screen scale to use for digitizing the symbol
     * @param width the desired image width
     * @param height the desired image height
     * @param geometry representative geometry
     * @param backgroundColor the desired [Color] of the swatch, transparent by default
     * @return a [Result] holding the [BitmapDrawable] or the failure; cancellation is rethrown
     */
    public suspend fun createSwatch(
        screenScale: Float,
        width: Float,
        height: Float,
        geometry: Geometry,
        backgroundColor: Color = Color.transparent
    ): Result<BitmapDrawable> {
        val result = runCatching {
            val taskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreSymbol.createSwatchWithGeometryAsync(
                    width,
                    height,
                    screenScale,
                    backgroundColor.coreColor,
                    geometry.coreGeometry
                )
            )!!
            taskWrapper.await { coreElement: CoreElement ->
                coreElement.valueAsImage.getBitmapDrawable()
            } as BitmapDrawable
        }
        // Rethrow cancellation so it is not reported as an ordinary failed Result.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends only on the wrapped core symbol, so two wrappers around the same core
        // symbol are equal.
        return other is Symbol && coreSymbol == other.coreSymbol
    }

    override fun hashCode(): Int {
        // Derived from the core hash so it stays consistent with equals, which compares core
        // symbols.
        return coreSymbol.hash.toInt()
    }

    /**
     * The object type of the [Symbol].
     */
    internal val objectType: SymbolType
        get() = SymbolType.Factory.convertToPublic(coreSymbol.objectType)

    public companion object {

        public fun fromJsonOrNull(json: String): Symbol? {
            return try {
                // Any Throwable from parsing or from converting to a public subtype gives null, so
                // callers cannot tell invalid JSON from an unsupported symbol type.
                Factory.convertToPublic(CoreSymbol.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }

    internal object Factory : SymbolFactory()
}

/**
 * The internal [CoreElement] for this [Symbol].
 */
internal val Symbol.coreElementForSymbol: CoreElement
    get() = CoreElement.fromSymbol(coreSymbol)
