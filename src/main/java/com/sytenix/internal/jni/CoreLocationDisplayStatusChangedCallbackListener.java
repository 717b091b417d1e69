/*
 * Listener whose one method receives a started flag when the status changes.
 */
package com.sytenix.internal.jni;

public interface CoreLocationDisplayStatusChangedCallbackListener {
    void statusChanged(boolean started);
}
