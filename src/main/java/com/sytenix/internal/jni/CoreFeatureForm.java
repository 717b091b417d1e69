/*
 * Wraps a native feature form held as an opaque handle: the constructors or
 * createCoreFeatureFormFromHandle obtain the handle, and each getter passes it to a static native
 * method, then wraps the returned handle or decodes the returned UTF-8 bytes. Title and
 * validation-error listeners are held only weakly, and registering either one lazily creates a
 * single weak global reference helper that both native registrations share. onTitleChanged and
 * onValidationErrorsChanged forward events to whichever listener is still alive. close, dispose
 * and finalize all lead into disposeInner, which runs at most once and releases callbacks, then
 * the helper, then the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureForm implements Closeable {
 
	static {
		// Class loading runs this before any constructor or static native method of the class can
		// be used.
		ArcGISEnvironment.initialize();
	}
  
	/**
	 * Zero means no native object, both after disposal and right after the no-argument
	 * constructor.
	 */
	protected long mHandle;
	/**
	 * Stays zero until the first callback registration, is reused by both callback kinds, and is
	 * released only in disposeInner.
	 */
	protected long mWeakGlobalReferenceHelper;
	/**
	 * Nonzero only while a native validation callback is registered; this token is what the native
	 * destroy call needs.
	 */
	private long mValidationErrorsChangedCallbackHandle;
	/**
	 * Weak so the form does not keep the listener reachable; once it is collected, events stop
	 * reaching it.
	 */
	private WeakReference<CoreFeatureFormValidationErrorsChangedCallbackListener> mValidationErrorsChangedCallbackListener;
	private long mTitleChangedCallbackHandle;
	private WeakReference<CoreTitleChangedCallbackListener> mTitleChangedCallbackListener;
	/**
	 * Lets dispose and finalize race without destroying native resources twice.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	  
	public static native void nativeDestroy(long handleToDestroy); 
	private static native byte[] nativeGetTitle(long handle);
	private static native void nativeDiscardEdits(long handle);
	private static native long nativeFinishEditingAsync(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetElements(long handle);
	private static native long nativeGetDefinition(long handle);
	private static native long nativeGetFeature(long handle);
	private static native long nativeGetValidationErrors(long handle);
	private static native long nativeEvaluateExpressionsAsync(long handle);
	private static native boolean nativeGetPreserveFieldValuesWhenHidden(long handle);
	private static native long nativeSetValidationErrorsChangedCallback(long handle, long java_weak_gref_helper);
	private static native void nativeDestroyFeatureFormValidationErrorsChangedCallback(long handle, long handleToken);
	private static native long nativeSetTitleChangedCallback(long handle, long java_weak_gref_helper);
	private static native void nativeDestroyFeatureFormTitleChangedCallback(long handle, long handleToken);
	private static native long nativeCreateWithoutDefinition(long featureHandle);
	private static native long nativeCreate(long featureHandle, long formDefinitionHandle);
	private static native long nativeGetDefaultAttachmentsElement(long handle);
	
	/**
	 * Wraps the native dictionary handle; if a live listener exists it receives the dictionary
	 * undisposed, otherwise this method disposes it so the native dictionary is still released.
	 */
	public void onValidationErrorsChanged(long validationErrors){

		CoreDictionary validationErrorsLocal = null;
		validationErrorsLocal = CoreDictionary.createCoreDictionaryFromHandle(validationErrors);
		CoreFeatureFormValidationErrorsChangedCallbackListener callbackListenerLocal = null;
		if (mValidationErrorsChangedCallbackListener != null) {
			callbackListenerLocal = mValidationErrorsChangedCallbackListener.get();
		}

		if (callbackListenerLocal != null) {
			callbackListenerLocal.validationErrorsChanged(validationErrorsLocal);
		} else if (validationErrorsLocal != null) {
			validationErrorsLocal.dispose();
		} 
	}
  
	/**
	 * The title arrives as UTF-8 bytes; with no listener set, or one already collected, the event
	 * is dropped.
	 */
	public void onTitleChanged(byte[] title){

		CoreTitleChangedCallbackListener callbackListenerLocal = null;
		if (mTitleChangedCallbackListener != null) {
			callbackListenerLocal = mTitleChangedCallbackListener.get();
		}

		if (callbackListenerLocal != null) {
			callbackListenerLocal.titleChanged(new String(title, StandardCharsets.UTF_8));
		}
	}
  
	/**
	 * A null feature or definition is sent to native code as handle 0.
	 */
	public CoreFeatureForm(CoreArcGISFeature feature, CoreFeatureFormDefinition definition)
	{
		mHandle = nativeCreate(feature != null ? feature.getHandle() : 0, definition != null ? definition.getHandle() : 0);
	}
  
	public CoreFeatureForm()
	{
		super();
	}
  
	/**
	 * Handle 0 yields null; any other handle is adopted, so disposing the returned wrapper
	 * destroys that native object.
	 */
	public static CoreFeatureForm createCoreFeatureFormFromHandle(long handle)
	{
		CoreFeatureForm ret = null;
		if (handle != 0)
		{
			ret = new CoreFeatureForm();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}
  
	public CoreFeatureForm(CoreArcGISFeature feature)
	{
		mHandle = nativeCreateWithoutDefinition(feature != null ? feature.getHandle() : 0);
	}
	 
	@Override
	public void close() {
		dispose();
	}

	public void discardEdits(){
		nativeDiscardEdits(getHandle());
	}
  
	/**
	 * Safe to call repeatedly because disposeInner acts only on its first call.
	 */
	public void dispose() {
		disposeInner();
	}

	public CoreTask evaluateExpressionsAsync(){
		return CoreTask.createCoreTaskFromHandle(nativeEvaluateExpressionsAsync(getHandle()));
	}

	public CoreTask finishEditingAsync(){
		return CoreTask.createCoreTaskFromHandle(nativeFinishEditingAsync(getHandle()));
	}

	public CoreAttachmentsFormElement getDefaultAttachmentsElement(){
		return CoreAttachmentsFormElement.createCoreAttachmentsFormElementFromHandle(nativeGetDefaultAttachmentsElement(getHandle()));
	}

	/**
	 * Each call wraps the returned handle in a new CoreFeatureFormDefinition, which owns that
	 * handle and needs its own disposal.
	 */
	public CoreFeatureFormDefinition getDefinition(){
		return CoreFeatureFormDefinition.createCoreFeatureFormDefinitionFromHandle(nativeGetDefinition(getHandle()));
	}
  
	/**
	 * A null native result passes through as null rather than an empty string.
	 */
	public String getDescription(){
		byte[] result_native8 = nativeGetDescription(getHandle());
		return result_native8 != null ? new String(result_native8, StandardCharsets.UTF_8) : null;
	}

	public CoreArray getElements(){
		return CoreArray.createFromHandle(nativeGetElements(getHandle()));
	}
  
	public CoreArcGISFeature getFeature(){
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeGetFeature(getHandle()));
	}
  
	public long getHandle() {
		return mHandle;
	} 

	public boolean getPreserveFieldValuesWhenHidden() {
		return nativeGetPreserveFieldValuesWhenHidden(getHandle());
	}

	public String getTitle(){
		byte[] result_native8 = nativeGetTitle(getHandle());
		return result_native8 != null ? new String(result_native8, StandardCharsets.UTF_8) : null;
	}

	public CoreDictionary getValidationErrors(){
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetValidationErrors(getHandle()));
	}

	/**
	 * Any earlier registration is torn down first, so passing null simply unregisters; a new
	 * listener replaces the old one.
	 */
	public void setValidationErrorsChangedCallback(CoreFeatureFormValidationErrorsChangedCallbackListener validationErrorsChangedCallbackListener) {
		disposeValidationErrorsChangedCallback();
		if (validationErrorsChangedCallbackListener != null) {
			mValidationErrorsChangedCallbackListener = new WeakReference<CoreFeatureFormValidationErrorsChangedCallbackListener>(validationErrorsChangedCallbackListener);

			// Created once per form: if the title callback already made the helper, it is reused
			// here.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}

			mValidationErrorsChangedCallbackHandle = nativeSetValidationErrorsChangedCallback(mHandle, mWeakGlobalReferenceHelper);

		}
	}

	/**
	 * Same replace-or-clear flow as the validation callback, sharing the same helper.
	 */
	public void setTitleChangedCallback(CoreTitleChangedCallbackListener titleChangedCallbackListener) {
		disposeTitleChangedCallback();
		if (titleChangedCallbackListener != null) {
			mTitleChangedCallbackListener = new WeakReference<CoreTitleChangedCallbackListener>(titleChangedCallbackListener);

			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}

			mTitleChangedCallbackHandle = nativeSetTitleChangedCallback(mHandle, mWeakGlobalReferenceHelper);

		}
	}
  
	private void disposeValidationErrorsChangedCallback() {
		// A no-op when nothing is registered; the listener reference is cleared only together with
		// the native token.
		if (mValidationErrorsChangedCallbackHandle != 0) {   
			nativeDestroyFeatureFormValidationErrorsChangedCallback(mHandle, mValidationErrorsChangedCallbackHandle);
			mValidationErrorsChangedCallbackHandle = 0;
			mValidationErrorsChangedCallbackListener = null;
		}
	}

	private void disposeTitleChangedCallback() {
		if (mTitleChangedCallbackHandle != 0) {   
			nativeDestroyFeatureFormTitleChangedCallback(mHandle, mTitleChangedCallbackHandle);
			mTitleChangedCallbackHandle = 0;
			mTitleChangedCallbackListener = null;
		}
	}
  
	private void disposeCallbacks() {
		disposeTitleChangedCallback();
		disposeValidationErrorsChangedCallback();
	}      

	@Override
	public void finalize() throws Throwable {
		try  
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreFeatureForm.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
  
	private void disposeInner() {
		// Only the caller that flips false to true does the cleanup; every later call returns at
		// once.
		if (mDisposed.compareAndSet(false, true))
		{
			// Callbacks go first because their native destroy calls still need a valid mHandle.
			disposeCallbacks();
			// Released only after both callbacks are unregistered, since those registrations were
			// handed this helper.
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Cleared so later getHandle calls return 0 instead of a destroyed handle.
			mHandle = 0;
		}
	}
}
