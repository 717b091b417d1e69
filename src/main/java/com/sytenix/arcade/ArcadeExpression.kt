/*
 * Wraps a core arcade expression object and exposes its text, name, title and return type as
 * read-through properties. It can be built from a string or from JSON, and serialized back to JSON
 * through a delegate. The unknown and unsupported JSON maps are wrapped once on first read and
 * then cached.
 */
package com.sytenix.arcade

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreArcadeExpression
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * An ArcadeExpression represents an arcade expression that can be serialized to JSON.
 */
public class ArcadeExpression(internal val coreArcadeExpression: CoreArcadeExpression) : JsonSerializable
{
    /**
     * The expression used to construct this ArcadeExpression.
     */
    public val expression: String
        get() = coreArcadeExpression.expression

    /**
     * A name associated with this expression.
     */
    public val name: String
        get() = coreArcadeExpression.name

    /**
     * The expression return type.
     */
    public val returnType: ArcadeExpressionReturnType
        get() = ArcadeExpressionReturnType.Factory.convertToPublic(coreArcadeExpression.returnType)

    /**
     * A title associated with this expression.
     */
    public val title: String
        get() = coreArcadeExpression.title

    // Builds the core expression from the given text, with an empty title and name and the
    // Automatic return type as defaults, and hands it to the primary constructor.
    public constructor(
        expression: String,
        title: String = "",
        name: String = "",
        returnType: ArcadeExpressionReturnType = ArcadeExpressionReturnType.Automatic
    ) : this(
        CoreArcadeExpression(
          expression,
          title,
          name,
          returnType.coreArcadeExpressionReturnType
        )
    )

    // Stays null until unknownJson is first read.
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * A map to store unknown JSON.
     */
    internal val unknownJson: Map<String, Any>
        get() =
            _unknownJson ?: MutableDictionaryImpl<String, Any>(coreArcadeExpression.getUnknownJSON()).also {
                // Stores the wrapper, so later reads return this same instance instead of asking
                // the core object again.
                _unknownJson = it
            }

    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * A map to store unsupported JSON.
     */
    internal val unsupportedJson: Map<String, Any>
        get() =
            _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreArcadeExpression.getUnsupportedJSON()).also {
                // Cached the same way as unknownJson, so the core object is queried only once.
                _unsupportedJson = it
            }

    override fun toJson(): String = jsonSerializableImpl.toJson()

    public companion object {
        // Returns null rather than throwing when parsing or wrapping fails, because runCatching
        // discards any exception.
        public fun fromJsonOrNull(json: String): ArcadeExpression? = runCatching { Factory.convertToPublic(CoreArcadeExpression.fromJSON(json)) }.getOrNull()
    }

    private val jsonSerializableImpl = JsonSerializableImpl(coreArcadeExpression)

    // Wraps core objects by calling the primary constructor, as fromJsonOrNull does.
    internal object Factory:
        WrappingFactory<CoreArcadeExpression, ArcadeExpression>(::ArcadeExpression)

}
