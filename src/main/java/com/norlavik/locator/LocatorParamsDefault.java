/*
 * Exposes the locator's default parameter values as static getters, each of which calls into
 * indoorslocatorJNI on every invocation and returns the result unchanged, so nothing is cached on
 * the Java side. An instance only wraps a native handle. The two fields record that handle and
 * whether this wrapper must free it. delete() releases the object at most once, and finalize()
 * sends garbage collection through the same path. No getter reads the instance, so the defaults
 * can be queried without constructing one.
 */
package com.norlavik.locator;

public class LocatorParamsDefault {
  /**
   * Native handle where 0 means no object; that is the state after delete() and also what getCPtr
   * reports for a null wrapper.
   */
  public transient long swigCPtr;

  /**
   * True when this wrapper owns the native object and must free it; transient, like the handle, so
   * Java serialization skips both.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing handle; pass true only if nothing else frees the object, otherwise it may be
   * freed twice or never.
   */
  public LocatorParamsDefault(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  /**
   * Null-tolerant accessor for passing a wrapper to native calls: a null wrapper becomes handle 0.
   */
  public static long getCPtr(LocatorParamsDefault obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs on garbage collection; after an explicit delete() it finds the handle already 0 and does
   * nothing.
   */
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call frees an owned object and zeroes the handle, and
   * later calls see 0 and return; a non-owning wrapper just forgets its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native release so the object cannot be freed a second
        // time through this wrapper.
        swigCMemOwn = false;
        indoorslocatorJNI.delete_LocatorParamsDefault(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a fresh native object and owns it, so delete() or collection will free it.
   */
  public LocatorParamsDefault() {
    this(indoorslocatorJNI.new_LocatorParamsDefault(), true);
  }

  /**
   * The kGkf* getters read defaults for one group of settings: timeouts, scales and distances as
   * doubles, switches as booleans, stage counts as longs.
   */
  public static double getKGkfPropagateTimeout() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfPropagateTimeout_get();
  }

  public static double getKGkfEstimateTimeout() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfEstimateTimeout_get();
  }

  public static double getKGkfCovScale() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfCovScale_get();
  }

  public static double getKGkfMinInterval() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfMinInterval_get();
  }

  public static double getKGkfMaxUpdateDistance() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfMaxUpdateDistance_get();
  }

  public static double getKGkfMaxUpdateHeadingOffset() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfMaxUpdateHeadingOffset_get();
  }

  public static double getKGkfMaxUpdateLengthAlpha() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfMaxUpdateLengthAlpha_get();
  }

  public static double getKGkfLatencyAddon() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfLatencyAddon_get();
  }

  public static boolean getKGkfPathSnap() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfPathSnap_get();
  }

  public static boolean getKGkfStepPropagation() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfStepPropagation_get();
  }

  public static long getKGkfBackwardStages() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfBackwardStages_get();
  }

  public static long getKGkfForwardStages() {
    return indoorslocatorJNI.LocatorParamsDefault_kGkfForwardStages_get();
  }

  /**
   * The kFlip* getters follow, with Wifi and Ble subgroups that each hold their own scale,
   * latency, point-count and duration defaults.
   */
  public static double getKFlipTimeout() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipTimeout_get();
  }

  public static double getKFlipUpdateThreshold() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipUpdateThreshold_get();
  }

  public static double getKFlipSwitchoverThreshold() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipSwitchoverThreshold_get();
  }

  public static boolean getKClampAccuracyEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kClampAccuracyEnabled_get();
  }

  public static double getKFlipWifiCovScale() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiCovScale_get();
  }

  public static long getKFlipWifiRelevantPoints() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiRelevantPoints_get();
  }

  public static long getKFlipWifiPreselectedPoints() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiPreselectedPoints_get();
  }

  public static double getKFlipWifiMinScanDuration() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiMinScanDuration_get();
  }

  public static double getKFlipWifiMaxScanDuration() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiMaxScanDuration_get();
  }

  public static double getKFlipWifiScanThreshold() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiScanThreshold_get();
  }

  public static double getKFlipWifiLatencyAddon() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipWifiLatencyAddon_get();
  }

  public static double getKFlipBleCovScale() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipBleCovScale_get();
  }

  public static double getKFlipBleLatencyAddon() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipBleLatencyAddon_get();
  }

  public static long getKFlipBleRelevantPoints() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipBleRelevantPoints_get();
  }

  public static long getKFlipBlePreselectedPoints() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipBlePreselectedPoints_get();
  }

  public static double getKFlipBleTapDuration() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipBleTapDuration_get();
  }

  public static long getKFlipMinNetworks() {
    return indoorslocatorJNI.LocatorParamsDefault_kFlipMinNetworks_get();
  }

  /**
   * The remaining getters cover feature switches and thresholds; each one maps directly onto a
   * native accessor with the same suffix.
   */
  public static boolean getKAccuracyCalculationEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kAccuracyCalculationEnabled_get();
  }

  public static double getKAccuracyConfidence() {
    return indoorslocatorJNI.LocatorParamsDefault_kAccuracyConfidence_get();
  }

  public static boolean getKVerboseLoggingEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kVerboseLoggingEnabled_get();
  }

  public static boolean getKStabilizationFilterEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kStabilizationFilterEnabled_get();
  }

  public static double getKFloorChangeFilterPortalDistance() {
    return indoorslocatorJNI.LocatorParamsDefault_kFloorChangeFilterPortalDistance_get();
  }

  public static boolean getKDeadZoneFilterEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kDeadZoneFilterEnabled_get();
  }

  public static boolean getKBackJumpFilterEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kBackJumpFilterEnabled_get();
  }

  public static double getKPdrMinAmplitude() {
    return indoorslocatorJNI.LocatorParamsDefault_kPdrMinAmplitude_get();
  }

  public static boolean getKGpsFallbackFilterEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kGpsFallbackFilterEnabled_get();
  }

  public static long getKGPSFallbackThreshold() {
    return indoorslocatorJNI.LocatorParamsDefault_kGPSFallbackThreshold_get();
  }

  public static double getKGPSAccuracyThreshold() {
    return indoorslocatorJNI.LocatorParamsDefault_kGPSAccuracyThreshold_get();
  }

  /**
   * These three return plain ints rather than enum constants, so the caller decides how to
   * interpret them.
   */
  public static int getKRadioLocator() {
    return indoorslocatorJNI.LocatorParamsDefault_kRadioLocator_get();
  }

  public static int getKLocationSelector() {
    return indoorslocatorJNI.LocatorParamsDefault_kLocationSelector_get();
  }

  public static int getKKalmanFilter() {
    return indoorslocatorJNI.LocatorParamsDefault_kKalmanFilter_get();
  }

  public static long getKContextDetectionFilterMovementSearchRange() {
    return indoorslocatorJNI.LocatorParamsDefault_kContextDetectionFilterMovementSearchRange_get();
  }

  public static double getKDefaultRadioPositionVar() {
    return indoorslocatorJNI.LocatorParamsDefault_kDefaultRadioPositionVar_get();
  }

  public static boolean getKBatteryReportsEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kBatteryReportsEnabled_get();
  }

  public static boolean getKPressureCheckEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kPressureCheckEnabled_get();
  }

  public static boolean getKPortalCheckEnabled() {
    return indoorslocatorJNI.LocatorParamsDefault_kPortalCheckEnabled_get();
  }

  public static double getKTXStatisticsGeneratorWeighterOffset() {
    return indoorslocatorJNI.LocatorParamsDefault_kTXStatisticsGeneratorWeighterOffset_get();
  }

  public static double getKTXStatisticsGeneratorWeighterSteepness() {
    return indoorslocatorJNI.LocatorParamsDefault_kTXStatisticsGeneratorWeighterSteepness_get();
  }

  /**
   * Equality is by handle: two wrappers around the same native object are equal even if only one
   * of them owns it.
   */
  public boolean equals(Object obj) {
    return obj instanceof LocatorParamsDefault && ((LocatorParamsDefault) obj).swigCPtr == this.swigCPtr;
  }

  /**
   * Keeps only the low 32 bits of the handle; equal handles still give equal hashes, which keeps
   * it consistent with equals.
   */
  public int hashCode() {
    return (int) swigCPtr;
  }

}
