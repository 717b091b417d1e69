package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreSnapChangedInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides information around snap state when a new snap guide has been chosen.
 */
public class SnapChangedInfo internal constructor(
  internal val coreSnapChangedInfo: CoreSnapChangedInfo
) {

  /** Returns the state describing where the cursor is relative to potential snapping guides.
   */
  public val state: SnapState
    get() = SnapState.Factory.convertToPublic(coreSnapChangedInfo.state)

  /**
   * The info keeps only its core object, and state is converted again on each read.
   */
  internal object Factory : WrappingFactory<
    CoreSnapChangedInfo,
    SnapChangedInfo>(::SnapChangedInfo)
}
