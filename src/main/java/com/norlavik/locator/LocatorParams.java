/*
 * Wraps a native LocatorParams object behind a Java handle and exposes the native side's static
 * parameter values through indoorslocatorJNI. Each instance holds the raw native address in
 * nativePtr and a flag saying whether this wrapper owns that memory; delete releases the native
 * object only when it is owned, and finalize sends garbage collection down the same path. The
 * static accessors never use an instance: each call goes straight to a native static getter or
 * setter, so a value set here is seen by every caller in the process, not by one LocatorParams.
 * Most values are read-only strings, and a smaller group of booleans and strings also has setters.
 */
package com.norlavik.locator;

public class LocatorParams {
  /**
   * Adopts an existing native address without allocating anything; cMemoryOwn decides whether
   * delete will later free it, so pass false for an address whose memory is released somewhere
   * else.
   */
  public LocatorParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Gives the raw address for passing to native calls and maps a null wrapper to 0, so callers
   * need no null check of their own; a wrapper that has already been deleted also yields 0 because
   * delete zeroes nativePtr.
   */
  public static long getCPtr(LocatorParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Runs when the collector reclaims the wrapper and frees owned native memory that was never
   * passed to delete; if delete already ran, this call finds nativePtr at 0 and does nothing.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or an explicit call racing finalize, cannot both see a
   * nonzero pointer and free it twice. Calls after the first do nothing because nativePtr ends at
   * 0.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so the wrapper is never left marked as
        // owning memory that has already been released.
        swigCMemOwn = false;
        indoorslocatorJNI.delete_LocatorParams(nativePtr);
      }
      // Zeroed even when the memory is not owned, so a borrowed wrapper also drops its reference
      // and getCPtr returns 0 from then on.
      nativePtr = 0;
    }
  }

  @Override
  public boolean equals(Object o) {
    // Identity is the native address alone. Two wrappers around the same native object are equal
    // whatever their ownership flags, and two deleted wrappers are equal because each holds 0.
    return (o instanceof LocatorParams) && (nativePtr == ((LocatorParams) o).nativePtr);
  }

  @Override
  public int hashCode() {
    // Keeps only the low 32 bits of the address. For example, 0x100000010 hashes to 16, the same
    // as 0x10. Equal pointers still give equal hashes, which keeps this consistent with equals.
    return (int) this.nativePtr;
  }

  /**
   * Allocates a fresh native object and takes ownership of it, so delete or finalize will free it.
   */
  public LocatorParams() {
    this(indoorslocatorJNI.new_LocatorParams(), true);
  }

  /**
   * Reads the native static on every call; nothing is cached on the Java side, so a later change
   * made natively shows up at once.
   */
  public static String getKEnableGPSFallback() {
    return indoorslocatorJNI.LocatorParams_kEnableGPSFallback_get();
  }
  public static String getKGPSAccuracyThreshold() {
    return indoorslocatorJNI.LocatorParams_kGPSAccuracyThreshold_get();
  }
  public static String getKGPSFallbackThreshold() {
    return indoorslocatorJNI.LocatorParams_kGPSFallbackThreshold_get();
  }
  public static String getKGPSFloorLevel() {
    return indoorslocatorJNI.LocatorParams_kGPSFloorLevel_get();
  }
  /**
   * Boolean values like this one come with a setter, and the pair reads and writes a single native
   * static that the whole process shares.
   */
  public static boolean getKFilterGpsBoundary() {
    return indoorslocatorJNI.LocatorParams_kFilterGpsBoundary_get();
  }
  /**
   * Changes the value for every user of the native side at once. No LocatorParams instance is
   * needed or consulted.
   */
  public static void setKFilterGpsBoundary(boolean value) {
    indoorslocatorJNI.LocatorParams_kFilterGpsBoundary_set(value);
  }
  public static String getKForceLoadAllClusters() {
    return indoorslocatorJNI.LocatorParams_kForceLoadAllClusters_get();
  }
  public static String getKSimulationFilePath() {
    return indoorslocatorJNI.LocatorParams_kSimulationFilePath_get();
  }
  public static String getKLocationWriterPath() {
    return indoorslocatorJNI.LocatorParams_kLocationWriterPath_get();
  }
  public static String getKLocatorRecordingPath() {
    return indoorslocatorJNI.LocatorParams_kLocatorRecordingPath_get();
  }
  public static String getKSensorDataAccelerationWriterPath() {
    return indoorslocatorJNI.LocatorParams_kSensorDataAccelerationWriterPath_get();
  }
  public static String getKSensorDataRotationEulerWriterPath() {
    return indoorslocatorJNI.LocatorParams_kSensorDataRotationEulerWriterPath_get();
  }
  public static String getKSensorDataStepDetectorWriterPath() {
    return indoorslocatorJNI.LocatorParams_kSensorDataStepDetectorWriterPath_get();
  }
  public static String getKRadioDataWriterPath() {
    return indoorslocatorJNI.LocatorParams_kRadioDataWriterPath_get();
  }
  /**
   * Same getter and setter pattern as the GPS boundary flag above: a boolean held natively and
   * changed globally.
   */
  public static boolean getKLoadTiles() {
    return indoorslocatorJNI.LocatorParams_kLoadTiles_get();
  }
  public static void setKLoadTiles(boolean value) {
    indoorslocatorJNI.LocatorParams_kLoadTiles_set(value);
  }
  public static boolean getKUploadPositions() {
    return indoorslocatorJNI.LocatorParams_kUploadPositions_get();
  }
  public static void setKUploadPositions(boolean value) {
    indoorslocatorJNI.LocatorParams_kUploadPositions_set(value);
  }
  public static boolean getKUseDebugStream() {
    return indoorslocatorJNI.LocatorParams_kUseDebugStream_get();
  }
  public static void setKUseDebugStream(boolean value) {
    indoorslocatorJNI.LocatorParams_kUseDebugStream_set(value);
  }
  public static String getKSnapToBeaconThreshold() {
    return indoorslocatorJNI.LocatorParams_kSnapToBeaconThreshold_get();
  }
  public static String getKStabilizationSignificantRange() {
    return indoorslocatorJNI.LocatorParams_kStabilizationSignificantRange_get();
  }
  public static String getKStabilizationSignificantRangeNotMoving() {
    return indoorslocatorJNI.LocatorParams_kStabilizationSignificantRangeNotMoving_get();
  }
  public static String getKStrictAvoidDeadzoneFilter() {
    return indoorslocatorJNI.LocatorParams_kStrictAvoidDeadzoneFilter_get();
  }
  public static String getKPdrMinAmplitude() {
    return indoorslocatorJNI.LocatorParams_kPdrMinAmplitude_get();
  }
  public static String getKUseStabilizationFilter() {
    return indoorslocatorJNI.LocatorParams_kUseStabilizationFilter_get();
  }
  /**
   * This mode value and the three that follow, with None, Improvement and Always suffixes, have
   * getters only, so Java code can read them but cannot change them.
   */
  public static String getKForceMapLocationMode() {
    return indoorslocatorJNI.LocatorParams_kForceMapLocationMode_get();
  }
  public static String getKForceMapLocationModeNone() {
    return indoorslocatorJNI.LocatorParams_kForceMapLocationModeNone_get();
  }
  public static String getKForceMapLocationModeImprovement() {
    return indoorslocatorJNI.LocatorParams_kForceMapLocationModeImprovement_get();
  }
  public static String getKForceMapLocationModeAlways() {
    return indoorslocatorJNI.LocatorParams_kForceMapLocationModeAlways_get();
  }
  public static String getKClampAccuracyEnabled() {
    return indoorslocatorJNI.LocatorParams_kClampAccuracyEnabled_get();
  }
  public static String getKAccuracyConfidence() {
    return indoorslocatorJNI.LocatorParams_kAccuracyConfidence_get();
  }
  public static String getKAccuracyFilterIterations() {
    return indoorslocatorJNI.LocatorParams_kAccuracyFilterIterations_get();
  }
  public static String getKAccuracyFilterVariance() {
    return indoorslocatorJNI.LocatorParams_kAccuracyFilterVariance_get();
  }
  /**
   * Replay mode is one of the few values Java can change; the setter below writes the native
   * static directly.
   */
  public static boolean getKReplayMode() {
    return indoorslocatorJNI.LocatorParams_kReplayMode_get();
  }
  public static void setKReplayMode(boolean value) {
    indoorslocatorJNI.LocatorParams_kReplayMode_set(value);
  }
  public static String getKVerboseLoggingEnabled() {
    return indoorslocatorJNI.LocatorParams_kVerboseLoggingEnabled_get();
  }
  public static String getKPressureCheckEnabled() {
    return indoorslocatorJNI.LocatorParams_kPressureCheckEnabled_get();
  }
  public static String getKPressureSensorBufferSize() {
    return indoorslocatorJNI.LocatorParams_kPressureSensorBufferSize_get();
  }
  public static String getKPressureVarianceThreshold() {
    return indoorslocatorJNI.LocatorParams_kPressureVarianceThreshold_get();
  }
  public static String getKKalmanFilter() {
    return indoorslocatorJNI.LocatorParams_kKalmanFilter_get();
  }
  public static String getKRadioLocator() {
    return indoorslocatorJNI.LocatorParams_kRadioLocator_get();
  }
  public static String getKLocationSelector() {
    return indoorslocatorJNI.LocatorParams_kLocationSelector_get();
  }
  public static String getKEnableFOV() {
    return indoorslocatorJNI.LocatorParams_kEnableFOV_get();
  }
  public static String getKFOVSigma() {
    return indoorslocatorJNI.LocatorParams_kFOVSigma_get();
  }
  public static String getKFOVGamma() {
    return indoorslocatorJNI.LocatorParams_kFOVGamma_get();
  }
  public static String getKDefaultRadioPositionVar() {
    return indoorslocatorJNI.LocatorParams_kDefaultRadioPositionVar_get();
  }
  public static String getKBackjumpFilterEnabled() {
    return indoorslocatorJNI.LocatorParams_kBackjumpFilterEnabled_get();
  }
  public static String getKContextDetectionFilterMovementSearchRange() {
    return indoorslocatorJNI.LocatorParams_kContextDetectionFilterMovementSearchRange_get();
  }
  public static String getKFloorChangeFilterPortalDistance() {
    return indoorslocatorJNI.LocatorParams_kFloorChangeFilterPortalDistance_get();
  }
  public static String getKEnableDeadZoneFilter() {
    return indoorslocatorJNI.LocatorParams_kEnableDeadZoneFilter_get();
  }
  public static String getKPortalCheckEnabled() {
    return indoorslocatorJNI.LocatorParams_kPortalCheckEnabled_get();
  }
  /**
   * The server instance is a string with a matching setter, unlike the SLAM server URL that
   * follows, which Java can only read.
   */
  public static String getKServerInstance() {
    return indoorslocatorJNI.LocatorParams_kServerInstance_get();
  }
  /**
   * The string goes to the native setter as given, with no check on the Java side before the call.
   */
  public static void setKServerInstance(String value) {
    indoorslocatorJNI.LocatorParams_kServerInstance_set(value);
  }
  public static String getKSlamServerUrl() {
    return indoorslocatorJNI.LocatorParams_kSlamServerUrl_get();
  }
  public static String getKProximityServerBeaconsUrl() {
    return indoorslocatorJNI.LocatorParams_kProximityServerBeaconsUrl_get();
  }
  /**
   * Of the proximity values, only the beacons URL can be written from Java; the threshold below is
   * read-only.
   */
  public static void setKProximityServerBeaconsUrl(String value) {
    indoorslocatorJNI.LocatorParams_kProximityServerBeaconsUrl_set(value);
  }
  public static String getKProximityThreshold() {
    return indoorslocatorJNI.LocatorParams_kProximityThreshold_get();
  }
  public static String getKAccuracyCalculationEnabled() {
    return indoorslocatorJNI.LocatorParams_kAccuracyCalculationEnabled_get();
  }
  public static String getKTXStatisticsGeneratorWeighterSteepness() {
    return indoorslocatorJNI.LocatorParams_kTXStatisticsGeneratorWeighterSteepness_get();
  }
  public static String getKTXStatisticsGeneratorWeighterOffset() {
    return indoorslocatorJNI.LocatorParams_kTXStatisticsGeneratorWeighterOffset_get();
  }
  public static String getKEmulatedScanRate() {
    return indoorslocatorJNI.LocatorParams_kEmulatedScanRate_get();
  }
  public static String getKBatteryReportsEnabled() {
    return indoorslocatorJNI.LocatorParams_kBatteryReportsEnabled_get();
  }
  public static String getKCustomApiServerUrl() {
    return indoorslocatorJNI.LocatorParams_kCustomApiServerUrl_get();
  }
  /**
   * Writes the custom API server URL straight to native static state, so it takes effect for every
   * caller rather than for one instance.
   */
  public static void setKCustomApiServerUrl(String value) {
    indoorslocatorJNI.LocatorParams_kCustomApiServerUrl_set(value);
  }
  public static String getKCustomProximityHttpAuthorizationHeader() {
    return indoorslocatorJNI.LocatorParams_kCustomProximityHttpAuthorizationHeader_get();
  }
  /**
   * The header value passes unchecked to the native setter, and the Indoors header pair below
   * follows the same pattern.
   */
  public static void setKCustomProximityHttpAuthorizationHeader(String value) {
    indoorslocatorJNI.LocatorParams_kCustomProximityHttpAuthorizationHeader_set(value);
  }
  public static String getKCustomIndoorsHttpAuthorizationHeader() {
    return indoorslocatorJNI.LocatorParams_kCustomIndoorsHttpAuthorizationHeader_get();
  }
  public static void setKCustomIndoorsHttpAuthorizationHeader(String value) {
    indoorslocatorJNI.LocatorParams_kCustomIndoorsHttpAuthorizationHeader_set(value);
  }
  public static String getKFlipMinNetworks() {
    return indoorslocatorJNI.LocatorParams_kFlipMinNetworks_get();
  }
  public static String getKFlipSwitchoverThreshold() {
    return indoorslocatorJNI.LocatorParams_kFlipSwitchoverThreshold_get();
  }
  public static String getKFlipUpdateThreshold() {
    return indoorslocatorJNI.LocatorParams_kFlipUpdateThreshold_get();
  }
  public static String getKFlipTimeout() {
    return indoorslocatorJNI.LocatorParams_kFlipTimeout_get();
  }
  /**
   * Debug recordings is a boolean with a setter, and it sits next to the recording path, which can
   * also be written.
   */
  public static boolean getKDebugRecordings() {
    return indoorslocatorJNI.LocatorParams_kDebugRecordings_get();
  }
  public static void setKDebugRecordings(boolean value) {
    indoorslocatorJNI.LocatorParams_kDebugRecordings_set(value);
  }
  public static String getKRecordingPath() {
    return indoorslocatorJNI.LocatorParams_kRecordingPath_get();
  }
  /**
   * Sets the recording path for the whole process through the native static; the value is not
   * checked before the call.
   */
  public static void setKRecordingPath(String value) {
    indoorslocatorJNI.LocatorParams_kRecordingPath_set(value);
  }
  public static String getKRecordingServerBaseUrl() {
    return indoorslocatorJNI.LocatorParams_kRecordingServerBaseUrl_get();
  }
  public static String getKCustomRecordingsServerUrl() {
    return indoorslocatorJNI.LocatorParams_kCustomRecordingsServerUrl_get();
  }
  /**
   * The custom recordings server URL is writable, while the recording server base URL above has a
   * getter only.
   */
  public static void setKCustomRecordingsServerUrl(String value) {
    indoorslocatorJNI.LocatorParams_kCustomRecordingsServerUrl_set(value);
  }
  public static String getKOverscanTime() {
    return indoorslocatorJNI.LocatorParams_kOverscanTime_get();
  }
  /**
   * The Wi-Fi and BLE groups that follow are all read-only strings, each read from its own native
   * accessor on every call.
   */
  public static String getKFlipWifiPreselectedPoints() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiPreselectedPoints_get();
  }
  public static String getKFlipWifiRelevantPoints() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiRelevantPoints_get();
  }
  public static String getKFlipWifiMinScanDuration() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiMinScanDuration_get();
  }
  public static String getKFlipWifiMaxScanDuration() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiMaxScanDuration_get();
  }
  public static String getKFlipWifiScanThreshold() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiScanThreshold_get();
  }
  public static String getKFlipWifiLatencyAddon() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiLatencyAddon_get();
  }
  public static String getKFlipWifiCovScale() {
    return indoorslocatorJNI.LocatorParams_kFlipWifiCovScale_get();
  }
  public static String getKFlipBlePreselectedPoints() {
    return indoorslocatorJNI.LocatorParams_kFlipBlePreselectedPoints_get();
  }
  public static String getKFlipBleRelevantPoints() {
    return indoorslocatorJNI.LocatorParams_kFlipBleRelevantPoints_get();
  }
  public static String getKFlipBleTapDuration() {
    return indoorslocatorJNI.LocatorParams_kFlipBleTapDuration_get();
  }
  public static String getKFlipBleLatencyAddon() {
    return indoorslocatorJNI.LocatorParams_kFlipBleLatencyAddon_get();
  }
  public static String getKFlipBleCovScale() {
    return indoorslocatorJNI.LocatorParams_kFlipBleCovScale_get();
  }
  /**
   * Every Gkf accessor from here to the end of the class is read-only from Java and returns a
   * string from its own native getter.
   */
  public static String getKGkfForwardStages() {
    return indoorslocatorJNI.LocatorParams_kGkfForwardStages_get();
  }
  public static String getKGkfBackwardStages() {
    return indoorslocatorJNI.LocatorParams_kGkfBackwardStages_get();
  }
  public static String getKGkfCovScale() {
    return indoorslocatorJNI.LocatorParams_kGkfCovScale_get();
  }
  public static String getKGkfMaxUpdateDistance() {
    return indoorslocatorJNI.LocatorParams_kGkfMaxUpdateDistance_get();
  }
  public static String getKGkfMaxUpdateLengthAlpha() {
    return indoorslocatorJNI.LocatorParams_kGkfMaxUpdateLengthAlpha_get();
  }
  public static String getKGkfMaxUpdateHeadingOffset() {
    return indoorslocatorJNI.LocatorParams_kGkfMaxUpdateHeadingOffset_get();
  }
  public static String getKGkfMinInterval() {
    return indoorslocatorJNI.LocatorParams_kGkfMinInterval_get();
  }
  public static String getKGkfPropagateTimeout() {
    return indoorslocatorJNI.LocatorParams_kGkfPropagateTimeout_get();
  }
  public static String getKGkfEstimateTimeout() {
    return indoorslocatorJNI.LocatorParams_kGkfEstimateTimeout_get();
  }
  public static String getKGkfPathSnap() {
    return indoorslocatorJNI.LocatorParams_kGkfPathSnap_get();
  }
  public static String getKGkfLatencyAddon() {
    return indoorslocatorJNI.LocatorParams_kGkfLatencyAddon_get();
  }
  public static String getKGkfStepPropagation() {
    return indoorslocatorJNI.LocatorParams_kGkfStepPropagation_get();
  }

  /**
   * True only while this wrapper must free the native object; delete clears it before it calls the
   * native free.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Holds the raw native address, or 0 once the wrapper is deleted. delete frees whatever address
   * this field holds when it runs, so the field must stay the address that came with the ownership
   * flag.
   */
  public transient long nativePtr;
}
