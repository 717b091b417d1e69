/*
 * Single-method callback that receives a KML node and a balloon visibility flag.
 */
package com.sytenix.internal.jni;

public interface CoreOnKMLNodeBalloonVisibilityChangedCallbackListener {
    void onKMLNodeBalloonVisibilityChanged(CoreKMLNode node, boolean isVisible);
}
