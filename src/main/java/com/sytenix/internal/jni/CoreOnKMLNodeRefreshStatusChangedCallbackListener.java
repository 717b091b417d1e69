/*
 * Single-method callback that receives a KML node and a refresh status value.
 */
package com.sytenix.internal.jni;

public interface CoreOnKMLNodeRefreshStatusChangedCallbackListener {
    void onKMLNodeRefreshStatusChanged(CoreKMLNode node, CoreKMLRefreshStatus status);
}
