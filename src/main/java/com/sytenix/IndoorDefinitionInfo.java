/*
 * Bridges a native resource-string callback to ResourceProvider, forwarding the name, domain,
 * array and element reference unchanged; it holds no state of its own.
 */
package com.sytenix;

import com.sytenix.internal.jni.CoreArray;
import com.sytenix.internal.jni.CoreElementReference;
import com.sytenix.internal.jni.CoreGetResourceStringCallbackListener;

public final class IndoorDefinitionInfo implements CoreGetResourceStringCallbackListener {
  @Override
  public final void getResourceString(String name, String domain, CoreArray coreArray,
      CoreElementReference coreElementReference) {
    ResourceProvider.getResourceString(name, domain, coreArray, coreElementReference);
  }
}
