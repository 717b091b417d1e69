/*
 * Single-method callback that receives a KML network link and a message string.
 */
package com.sytenix.internal.jni;

public interface CoreOnKMLNetworkLinkMessageReceivedCallbackListener {
    void onKMLNetworkLinkMessageReceived(CoreKMLNetworkLink networkLink, String message);
}
