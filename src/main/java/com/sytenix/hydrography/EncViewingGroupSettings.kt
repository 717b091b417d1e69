package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCViewingGroupSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Class used for grouping visibility settings for ENC features by viewing group.
 *
 * @property coreEncViewingGroupSettings the core ENC viewing group visibility settings as a CoreENCViewingGroupSettings.
 */
public class EncViewingGroupSettings internal constructor(
    internal val coreEncViewingGroupSettings: CoreENCViewingGroupSettings
) {
    /**
     * Whether archipelagic sea lanes are visible.
     */
    public var includeArchipelagicSeaLanes: Boolean
        get() = coreEncViewingGroupSettings.archipelagicSeaLanes
        set(value) {
            // The wrapper keeps no copy of any flag. Each setter writes directly into the core
            // viewing group settings and each getter reads it back, so there is no cached state to
            // keep in step.
            coreEncViewingGroupSettings.archipelagicSeaLanes = value
        }

    /**
     * Whether ships routing systems and ferry routes are visible.
     */
    public var includeShipsRoutingSystemsAndFerryRoutes: Boolean
        get() = coreEncViewingGroupSettings.shipsRoutingSystemsAndFerryRoutes
        set(value) {
            // Every property pairs one getter and one setter on the same core field. If they named
            // different fields, a value that was set would not read back unchanged.
            coreEncViewingGroupSettings.shipsRoutingSystemsAndFerryRoutes = value
        }

    /**
     * Whether standard miscellaneous features are visible.
     */
    public var includeStandardMiscellaneous: Boolean
        get() = coreEncViewingGroupSettings.standardMiscellaneous
        set(value) {
            // Flags are plain Booleans with no null or unset value. Turning a group off means
            // setting false, and the starting values can only be restored through resetToDefaults.
            coreEncViewingGroupSettings.standardMiscellaneous = value
        }

    /**
     * Whether other miscellaneous features are visible.
     */
    public var includeOtherMiscellaneous: Boolean
        get() = coreEncViewingGroupSettings.otherMiscellaneous
        set(value) {
            coreEncViewingGroupSettings.otherMiscellaneous = value
        }

    /**
     * Whether the drying line is visible.
     */
    public var includeDryingLine: Boolean
        get() = coreEncViewingGroupSettings.dryingLine
        set(value) {
            coreEncViewingGroupSettings.dryingLine = value
        }

    /**
     * Whether submarine cables and pipelines are visible.
     */
    public var includeSubmarineCablesAndPipelines: Boolean
        get() = coreEncViewingGroupSettings.submarineCablesAndPipelines
        set(value) {
            coreEncViewingGroupSettings.submarineCablesAndPipelines = value
        }

    /**
     * Whether boundaries and limits are visible.
     */
    public var includeBoundariesAndLimits: Boolean
        get() = coreEncViewingGroupSettings.boundariesAndLimits
        set(value) {
            coreEncViewingGroupSettings.boundariesAndLimits = value
        }

    /**
     * Whether the chart scale boundaries are visible.
     */
    public var includeChartScaleBoundaries: Boolean
        get() = coreEncViewingGroupSettings.chartScaleBoundaries
        set(value) {
            coreEncViewingGroupSettings.chartScaleBoundaries = value
        }

    /**
     * Whether magnetic variation is visible.
     */
    public var includeMagneticVariation: Boolean
        get() = coreEncViewingGroupSettings.magneticVariation
        set(value) {
            coreEncViewingGroupSettings.magneticVariation = value
        }

    /**
     * Whether spot soundings are visible.
     */
    public var includeSpotSoundings: Boolean
        get() = coreEncViewingGroupSettings.spotSoundings
        set(value) {
            coreEncViewingGroupSettings.spotSoundings = value
        }

    /**
     * Whether the seabed is visible.
     */
    public var includeSeabed: Boolean
        get() = coreEncViewingGroupSettings.seabed
        set(value) {
            coreEncViewingGroupSettings.seabed = value
        }

    /**
     * Whether depth contours are visible.
     */
    public var includeDepthContours: Boolean
        get() = coreEncViewingGroupSettings.depthContours
        set(value) {
            coreEncViewingGroupSettings.depthContours = value
        }

    /**
     * Whether all isolated dangers are visible.
     */
    public var includeAllIsolatedDangers: Boolean
        get() = coreEncViewingGroupSettings.allIsolatedDangers
        set(value) {
            // Each setter here writes only its own named core field and touches no other group.
            coreEncViewingGroupSettings.allIsolatedDangers = value
        }

    /**
     * Whether buoys and beacons aids to navigation are visible.
     */
    public var includeBuoysBeaconsAidsToNavigation: Boolean
        get() = coreEncViewingGroupSettings.buoysBeaconsAidsToNavigation
        set(value) {
            coreEncViewingGroupSettings.buoysBeaconsAidsToNavigation = value
        }

    /**
     * Whether buoys and beacons structures are visible.
     */
    public var includeBuoysBeaconsStructures: Boolean
        get() = coreEncViewingGroupSettings.buoysBeaconsStructures
        set(value) {
            coreEncViewingGroupSettings.buoysBeaconsStructures = value
        }

    /**
     * Whether tidal features are visible.
     */
    public var includeTidal: Boolean
        get() = coreEncViewingGroupSettings.tidal
        set(value) {
            coreEncViewingGroupSettings.tidal = value
        }

    /**
     * Whether the lights are visible.
     */
    public var includeLights: Boolean
        get() = coreEncViewingGroupSettings.lights
        set(value) {
            coreEncViewingGroupSettings.lights = value
        }

    /**
     * Whether prohibited and restricted areas are visible.
     */
    public var includeProhibitedAndRestrictedAreas: Boolean
        get() = coreEncViewingGroupSettings.prohibitedAndRestrictedAreas
        set(value) {
            coreEncViewingGroupSettings.prohibitedAndRestrictedAreas = value
        }

    /**
     * Resets the viewing groups to their default visibilities.
     */
    public fun resetToDefaults() {
        // Defaults are decided by the core object, not listed here. Because the getters read
        // through, every include property reflects the reset values immediately after this call.
        coreEncViewingGroupSettings.resetToDefaults()
    }

    /**
     * Instantiates an ENC viewing group settings object based on a core ENC viewing group setting object.
     */
    internal object Factory : WrappingFactory<CoreENCViewingGroupSettings, EncViewingGroupSettings>(
        ::EncViewingGroupSettings
    )
}
