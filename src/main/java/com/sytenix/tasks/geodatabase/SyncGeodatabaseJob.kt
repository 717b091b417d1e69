/*
 * Wraps a native sync job so it can be run and observed through the common Job interface, whose
 * behavior is delegated to JobImpl. On completion, the result lambda converts the core result
 * collection into a list of SyncLayerResult. A wrapper can register itself in a cache when it is
 * built, and its delta info is fetched lazily.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreSyncGeodatabaseJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job to synchronize a [Geodatabase] with a feature service. This job must be
 * started in order to run.
 */
public class SyncGeodatabaseJob internal constructor(
  internal val coreSyncGeodatabaseJob: CoreSyncGeodatabaseJob,
  addToCache: Boolean
) : Job<List<SyncLayerResult>> by JobImpl<List<SyncLayerResult>>(
  coreSyncGeodatabaseJob,
  { coreSyncGeodatabaseJob.result.convertToPublic() }
) {
  internal object Factory : WrapperCachingFactory<CoreSyncGeodatabaseJob, SyncGeodatabaseJob>(
    ::SyncGeodatabaseJob
  )

  init {
    /**
     * Only instances built with addToCache set to true are put into Factory's cache, keyed by
     * their core job.
     */
    if (addToCache) {
      Factory.cache(coreSyncGeodatabaseJob, this)
    }
  }

  private var _geodatabaseDeltaInfo: GeodatabaseDeltaInfo? = null

  /**
   * The information about the geodatabase delta files of this job. Read once from the job and then cached.
   */
  public val geodatabaseDeltaInfo: GeodatabaseDeltaInfo?
    get() {
      val existing = _geodatabaseDeltaInfo
      // After the first non-null conversion the cached wrapper is reused, so repeated reads return
      // the same GeodatabaseDeltaInfo instance.
      return if (existing == null) {
        GeodatabaseDeltaInfo.Factory.convertToPublic(coreSyncGeodatabaseJob.geodatabaseDeltaInfo).also { _geodatabaseDeltaInfo = it }
      } else existing
    }

  public companion object {
    /**
     * Creates a new SyncGeodatabaseJob from the given JSON string, or null if that fails.
     */
    public fun fromJsonOrNull(json: String): SyncGeodatabaseJob? =
      try {
        // Any failure yields null instead of an exception. This includes JSON that cannot be
        // parsed and JSON that describes another job type, which fails the cast.
        JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as SyncGeodatabaseJob
      } catch (e: Throwable) {
        null
      }
  }
}
