package com.sytenix.internal.jni;

/**
 * A native object that loads its content asynchronously. Loading reports through the done-loading
 * callback (with the load error, or null) and through load status changes.
 */
public interface CoreLoadable {
	void cancelLoad();

	CoreError getLoadError();

	CoreLoadStatus getLoadStatus();

	void load();

	void retryLoad();

	void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener);

	void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener);

	void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener);
}
