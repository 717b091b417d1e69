/*
 * Bridges a native number-conversion callback to PlatformHelpersProvider, forwarding the number,
 * decimal count, grouping and padding flags and element reference in the same order.
 */
package com.sytenix;

import com.sytenix.internal.jni.CoreConvertNumberCallbackListener;
import com.sytenix.internal.jni.CoreElementReference;

public final class MapCacheState implements CoreConvertNumberCallbackListener {
  @Override
  public final void convertNumber(double number, int decimals, boolean grouping, boolean padding,
      CoreElementReference coreElementReference) {
    PlatformHelpersProvider.convertNumber(number, decimals, grouping, padding, coreElementReference);
  }
}
