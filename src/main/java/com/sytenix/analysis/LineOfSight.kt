package com.sytenix.analysis

import com.sytenix.Color
import com.sytenix.internal.jni.CoreLineOfSight
import com.sytenix.internal.jni.CoreTargetVisibilityChangedCallbackListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Represents the base class for [GeoElementLineOfSight] and [LocationLineOfSight].
 */
public sealed class LineOfSight(
    internal val coreLineOfSight: CoreLineOfSight
) : Analysis(coreLineOfSight) {

    /**
     * Seeded from the core's current value so collectors receive a real state immediately, before
     * any change callback fires.
     */
    private val _targetVisibility =
        MutableStateFlow(LineOfSightTargetVisibility.Factory.convertToPublic(coreLineOfSight.targetVisibility))

    /**
     * The visibility status of the target object.
     */
    public val targetVisibility: StateFlow<LineOfSightTargetVisibility> = _targetVisibility.asStateFlow()

    /**
     * Callback for target visibility change.
     */
    private val targetVisibilityChangedCallbackListener = CoreTargetVisibilityChangedCallbackListener { targetVisibility ->
        val convertedVisibility = LineOfSightTargetVisibility.Factory.convertToPublic(targetVisibility)
        // StateFlow ignores a value equal to the current one, so a repeated visibility from the
        // core does not notify collectors again.
        _targetVisibility.value = convertedVisibility
    }

    init {
        // Property initializers and init blocks run in declaration order, so the listener must
        // stay declared above this block or a null listener would be registered.
        coreLineOfSight.setTargetVisibilityChangedCallback(targetVisibilityChangedCallbackListener)
    }

    /**
     * These settings are static on CoreLineOfSight and apply to every line of sight instance at
     * once, not to a single analysis.
     */
    public companion object {

        /**
         * The width of line of sight.
         */
        public fun getLineWidth(): Float {
            return CoreLineOfSight.getLineWidth()
        }

        /**
         * Sets the width of line of sight. This is a setting for all line of sight objects.
         *
         * @param lineWidth the line width
         */
        public fun setLineWidth(lineWidth: Float) {
            CoreLineOfSight.setLineWidth(lineWidth)
        }

        /**
         * The color of all line of sight objects when they are obstructed.
         */
        public fun getObstructedColor(): Color {
            // The non-null assertion relies on the core always returning a color.
            return Color.Factory.convertToPublic(CoreLineOfSight.getObstructedColor())!!
        }

        /**
         * The color of all line of sight objects when they are obstructed.
         */
        public fun setObstructedColor(obstructedColor: Color) {
            CoreLineOfSight.setObstructedColor(obstructedColor.coreColor)
        }

        /**
         * The color of all line of sight objects when they are not obstructed.
         */
        public fun getVisibleColor(): Color {
            return Color.Factory.convertToPublic(CoreLineOfSight.getVisibleColor())!!
        }

        /**
         * The color of all line of sight objects when they are not obstructed.
         */
        public fun setVisibleColor(visibleColor: Color) {
            CoreLineOfSight.setVisibleColor(visibleColor.coreColor)
        }

    }

    public object Factory : LineOfSightFactory()
}
