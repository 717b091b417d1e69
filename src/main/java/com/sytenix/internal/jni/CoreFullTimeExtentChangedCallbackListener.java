package com.sytenix.internal.jni;

/**
 * Listener notified when the full time extent changes.
 */
public interface CoreFullTimeExtentChangedCallbackListener {

	/**
	 * Called when the full time extent has changed.
	 */
	void fullTimeExtentChanged();
}
