package com.sytenix.mapping.labeling

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreLabelAngle
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/** The angle of a label.
 *
 * The angle value comes from an Arcade expression, which returns the angle of the rotation of the label.
 */
public class LabelAngle internal constructor(
    internal val coreLabelAngle: CoreLabelAngle
) : JsonSerializable by JsonSerializableImpl(coreLabelAngle) {

    /** Constructs a default instance with the specified [arcadeExpression] and [rotationType].
     *
     * @param arcadeExpression an arcade expression that specifies the label angle
     * @param rotationType specifies how the arcade expression should be interpreted. Default is automatic.
     */
    public constructor(arcadeExpression: ArcadeExpression, rotationType: LabelAngleRotationType = LabelAngleRotationType.Automatic) : this(
        CoreLabelAngle(arcadeExpression.coreArcadeExpression, rotationType.coreLabelAngleRotationType)
    )

    /** Creates a copy of this label angle.
     *
     * @return a copy of a label angle
     */
    public fun clone(): LabelAngle =
        Factory.convertToPublic(coreLabelAngle.clone())!!

    /**
     * Filled either on the first read of angleExpression or by its setter, so it stays
     * uninitialized until one of them runs.
     */
    private lateinit var _angleExpression: ArcadeExpression

    /**
     * Built on the first read of unknownJson, so an instance that never reads it does no wrapping.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>

    internal val unknownJson: Map<String, Any?>
        get() {
            // The wrapper is built once, and later reads return the same map instance.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = MutableDictionaryImpl(coreLabelAngle.unknownJSON)
            }
            return _unknownJson
        }

    internal val unsupportedJson: Map<String, Any?>
        get() {
            // Same lazy pattern as unknownJson: the wrapper is built on first access and then
            // reused.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = MutableDictionaryImpl(coreLabelAngle.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /** The arcade expression that specifies the label angle.
     */
    public var angleExpression: ArcadeExpression
        get() = if (::_angleExpression.isInitialized) {
            // Once cached, the getter returns this wrapper without reading coreLabelAngle again.
            _angleExpression
        } else {
            // cache the wrapper so repeated reads return the same instance
            ArcadeExpression.Factory.convertToPublic(coreLabelAngle.angleExpression)!!.also { _angleExpression = it }
        }
        set(value) {
            // The cache is updated together with the core value. Without this, a getter that has
            // already cached a wrapper would keep returning the old expression.
            _angleExpression = value
            coreLabelAngle.angleExpression = value.coreArcadeExpression
        }

    /** The type of label angle rotation applied for placing point labels.
     */
    public var rotationType: LabelAngleRotationType
        get() = LabelAngleRotationType.Factory.convertToPublic(coreLabelAngle.rotationType)
        set(value) { coreLabelAngle.rotationType = value.coreLabelAngleRotationType }

    /** An object that contains static members used by the program. */
    public companion object {

        /** Creates a new instance from serialized JSON (create new instance with [toJson]).
         *
         * @return a label angle from JSON, or null on error.
         */
        public fun fromJsonOrNull(json: String): LabelAngle? =
            runCatching { Factory.convertToPublic(CoreLabelAngle.fromJSON(json)) }.getOrNull()
    }

    /** An object that wraps internal label angles into public ones. */
    public object Factory : WrappingFactory<CoreLabelAngle, LabelAngle>(::LabelAngle)
}
