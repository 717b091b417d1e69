package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCTextGroupVisibilitySettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Class used for grouping text visibility settings for ENCs.
 *
 * @property coreEncTextGroupVisibilitySettings the core ENC text visibility settings as a CoreENCTextGroupVisibilitySettings.
 */
public class EncTextGroupVisibilitySettings internal constructor(
    internal val coreEncTextGroupVisibilitySettings: CoreENCTextGroupVisibilitySettings
) {
    /**
     * Whether important text is visible.
     */
    public var includeImportantText: Boolean
        get() = coreEncTextGroupVisibilitySettings.importantText
        set(value) {
            // Nothing is stored in this wrapper. Every setter writes straight to the core settings
            // object and every getter reads from it, so a value set here is what the next get
            // returns.
            coreEncTextGroupVisibilitySettings.importantText = value
        }

    /**
     * Whether light descriptions are visible.
     */
    public var includeLightDescription: Boolean
        get() = coreEncTextGroupVisibilitySettings.lightDescription
        set(value) {
            // Each property is a plain Boolean bound to one core field, so there is no null or
            // unset state. The only way back to the starting values is resetToDefaults.
            coreEncTextGroupVisibilitySettings.lightDescription = value
        }

    /**
     * Whether names for position reporting are visible.
     */
    public var includeNamesForPositionReporting: Boolean
        get() = coreEncTextGroupVisibilitySettings.namesForPositionReporting
        set(value) {
            // The getter and setter must name the same core field, or a value that was set would
            // not read back.
            coreEncTextGroupVisibilitySettings.namesForPositionReporting = value
        }

    /**
     * Whether geographic names are visible.
     */
    public var includeGeographicNames: Boolean
        get() = coreEncTextGroupVisibilitySettings.geographicNames
        set(value) {
            coreEncTextGroupVisibilitySettings.geographicNames = value
        }

    /**
     * Whether the height of islets or land features is visible.
     */
    public var includeHeightOfIsletOrLandFeature: Boolean
        get() = coreEncTextGroupVisibilitySettings.heightOfIsletOrLandFeature
        set(value) {
            coreEncTextGroupVisibilitySettings.heightOfIsletOrLandFeature = value
        }

    /**
     * Whether current velocities are visible.
     */
    public var includeCurrentVelocity: Boolean
        get() = coreEncTextGroupVisibilitySettings.currentVelocity
        set(value) {
            coreEncTextGroupVisibilitySettings.currentVelocity = value
        }

    /**
     * Whether magnetic variation and swept depth are visible.
     */
    public var includeMagneticVariationAndSweptDepth: Boolean
        get() = coreEncTextGroupVisibilitySettings.magneticVariationAndSweptDepth
        set(value) {
            coreEncTextGroupVisibilitySettings.magneticVariationAndSweptDepth = value
        }

    /**
     * Whether berth numbers are visible.
     */
    public var includeBerthNumber: Boolean
        get() = coreEncTextGroupVisibilitySettings.berthNumber
        set(value) {
            coreEncTextGroupVisibilitySettings.berthNumber = value
        }

    /**
     * Whether the nature of seabed is visible.
     */
    public var includeNatureOfSeabed: Boolean
        get() = coreEncTextGroupVisibilitySettings.natureOfSeabed
        set(value) {
            coreEncTextGroupVisibilitySettings.natureOfSeabed = value
        }

    /**
     * Whether notes on chart data are visible.
     */
    public var includeNoteOnChartData: Boolean
        get() = coreEncTextGroupVisibilitySettings.noteOnChartData
        set(value) {
            coreEncTextGroupVisibilitySettings.noteOnChartData = value
        }

    /**
     * Resets the text groups to their default visibility.
     */
    public fun resetToDefaults() {
        // The default values come from the core object. Since the getters read through, they
        // report the reset state at once with nothing to refresh here.
        coreEncTextGroupVisibilitySettings.resetToDefaults()
    }

    /**
     * Instantiates an ENC text group visibility settings object based on a core ENC text visibility setting object.
     */
    internal object Factory : WrappingFactory<CoreENCTextGroupVisibilitySettings, EncTextGroupVisibilitySettings>(
        ::EncTextGroupVisibilitySettings
    )
}
