/*
 * Bridges a native application-locale callback to PlatformHelpersProvider, forwarding only the
 * element reference it receives.
 */
package com.sytenix;

import com.sytenix.internal.jni.CoreApplicationLocaleCallbackListener;
import com.sytenix.internal.jni.CoreElementReference;

public final class LogTag implements CoreApplicationLocaleCallbackListener {
  @Override
  public final void applicationLocale(CoreElementReference coreElementReference) {
    PlatformHelpersProvider.applicationLocale(coreElementReference);
  }
}
