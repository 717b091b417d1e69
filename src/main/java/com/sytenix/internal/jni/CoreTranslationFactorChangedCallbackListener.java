/*
 * Single-method listener interface: implementers receive a no-argument translationFactorChanged
 * notification.
 */
package com.sytenix.internal.jni;

public interface CoreTranslationFactorChangedCallbackListener {
    void translationFactorChanged();
}
