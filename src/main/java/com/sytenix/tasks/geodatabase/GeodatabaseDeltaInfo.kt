/*
 * Exposes a read-only view of the delta-file information held by a native
 * CoreGeodatabaseDeltaInfo. Every getter reads through to the core object on each access, so
 * nothing is stored on the Kotlin side. The two delta paths may be null, while the service URL and
 * geodatabase path are declared non-null.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGeodatabaseDeltaInfo
import com.sytenix.internal.wrapping.WrappingFactory

public class GeodatabaseDeltaInfo(internal val coreGeodatabaseDeltaInfo: CoreGeodatabaseDeltaInfo) {
  /**
   * The path to the downloaded geodatabase delta file.
   */
  public val downloadDeltaPath: String?
    get() = coreGeodatabaseDeltaInfo.downloadDeltaPath

  /**
   * The URL of this geodatabase (Feature Service).
   */
  public val featureServiceUrl: String
    get() = coreGeodatabaseDeltaInfo.featureServiceURL

  /**
   * The path to a geodatabase.
   */
  public val geodatabasePath: String
    get() = coreGeodatabaseDeltaInfo.geodatabasePath

  /**
   * The path to the upload geodatabase delta file.
   */
  public val uploadDeltaPath: String?
    get() = coreGeodatabaseDeltaInfo.uploadDeltaPath

  /**
   * Builds wrappers from core objects through the constructor reference; SyncGeodatabaseJob uses
   * it to expose its delta info.
   */
  internal object Factory : WrappingFactory<CoreGeodatabaseDeltaInfo, GeodatabaseDeltaInfo>(::GeodatabaseDeltaInfo)
}
