/*
 * Callback interface whose single method receives a CorePortal.
 */
package com.sytenix.internal.jni;

public interface CorePortalCreatedCallbackListener {
    void portalCreated(CorePortal portal);
}
