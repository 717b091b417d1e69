/*
 * Bridges a native date-time conversion callback to PlatformHelpersProvider, passing the
 * date-time, its format and the element reference through unchanged and returning nothing itself.
 */
package com.sytenix;

import com.sytenix.internal.jni.CoreConvertDateTimeCallbackListener;
import com.sytenix.internal.jni.CoreDateTime;
import com.sytenix.internal.jni.CoreDateTimeFormat;
import com.sytenix.internal.jni.CoreElementReference;

public final class ErrorMessage implements CoreConvertDateTimeCallbackListener {
  @Override
  public final void convertDateTime(CoreDateTime coreDateTime, CoreDateTimeFormat coreDateTimeFormat,
      CoreElementReference coreElementReference) {
    PlatformHelpersProvider.convertDateTime(coreDateTime, coreDateTimeFormat, coreElementReference);
  }
}
