package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerNotificationInfo

/**
 * What a geotrigger reports when its condition is met.
 */
public sealed class GeotriggerNotificationInfo(internal val coreGeotriggerNotificationInfo: CoreGeotriggerNotificationInfo)
