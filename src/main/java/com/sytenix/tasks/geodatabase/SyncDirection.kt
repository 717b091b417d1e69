/*
 * Mirrors the four native CoreSyncDirection values as singleton objects of a sealed class, so
 * callers can match on them exhaustively. Each object stores its core value for native calls.
 * Factory.convertToPublic does the reverse lookup, as SyncGeodatabaseParameters does when it reads
 * its direction.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreSyncDirection

/** The direction that edits will be synchronized with the online geodatabase. */
public sealed class SyncDirection(internal val coreSyncDirection: CoreSyncDirection) {
  /** Don't send or receive any edits. */
  public object None : SyncDirection(coreSyncDirection = CoreSyncDirection.NONE)

  /** Only send edits to the server. */
  public object Upload : SyncDirection(coreSyncDirection = CoreSyncDirection.UPLOAD)


  /** Only receive edits from the server. */
  public object Download : SyncDirection(coreSyncDirection = CoreSyncDirection.DOWNLOAD)

  /** Send and receive edits. */
  public object Bidirectional : SyncDirection(coreSyncDirection = CoreSyncDirection.BIDIRECTIONAL)

  public object Factory {
    /**
     * An unlisted core value throws IllegalArgumentException; no fallback direction is chosen.
     */
    public fun convertToPublic(coreSyncDirection: CoreSyncDirection): SyncDirection =
      when (coreSyncDirection) {
        CoreSyncDirection.NONE -> None
        CoreSyncDirection.DOWNLOAD -> Download
        CoreSyncDirection.UPLOAD -> Upload
        CoreSyncDirection.BIDIRECTIONAL -> Bidirectional
        else -> throw IllegalArgumentException("Could not convert internal CoreSyncDirection enum value to public type.")
      }

  }
}
