/*
 * Callback whose single method receives a URI string.
 */
package com.sytenix.internal.jni;

public interface CoreCreateAudioPlayerCallbackCallbackListener {
    void createAudioPlayerCallback(String uri);
}
