/*
 * Base wrapper over a native form-input handle. createFromHandle reads the object's native type
 * code, converts it through CoreFormInputType and hands the handle to the matching subclass
 * factory, so callers get the concrete wrapper. Every getter passes the stored handle to a static
 * native method and wraps the returned handle or code. close, dispose and the finalizer share one
 * compare-and-set guarded release, and the static block initializes the ArcGIS environment before
 * native methods are used.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Form inputs are used to define acceptable content for a field in a form.
 */
public class CoreFormInput implements Closeable {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;
	/**
	 * Builds a plain base wrapper without looking at the native type. createFromHandle is the path
	 * that yields the concrete subclass. A zero handle returns null.
	 */
	public static CoreFormInput createCoreFormInputFromHandle(long handle) {
		CoreFormInput proxy = null;
		if (handle != 0) {
			proxy = new CoreFormInput();
			if (proxy.mHandle != 0) {
				nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	/**
	 * Creates a derived object from its handle, using its runtime type.
	 * @see com.sytenix.internal.jni.CoreFormInput
	 */
	public static CoreFormInput createFromHandle(long handle) {
		// A zero handle returns null without querying the native type.
		CoreFormInput result = null;
		if (handle != 0) {
			// A type code missing from CoreFormInputType throws inside fromValue before the switch
			// is reached. For example, code 6 maps to TEXTBOXFORMINPUT and selects the text box
			// factory.
			CoreFormInputType type = CoreFormInputType.fromValue(nativeGetObjectType(handle));
			switch (type) {
				case UNSUPPORTEDFORMINPUT:
					result = CoreUnsupportedFormInput.createCoreUnsupportedFormInputFromHandle(handle);
					break;
				case BARCODESCANNERFORMINPUT:
					result = CoreBarcodeScannerFormInput.createCoreBarcodeScannerFormInputFromHandle(handle);
					break;
				case COMBOBOXFORMINPUT:
					result = CoreComboBoxFormInput.createCoreComboBoxFormInputFromHandle(handle);
					break;
				case DATETIMEPICKERFORMINPUT:
					result = CoreDateTimePickerFormInput.createCoreDateTimePickerFormInputFromHandle(handle);
					break;
				case RADIOBUTTONSFORMINPUT:
					result = CoreRadioButtonsFormInput.createCoreRadioButtonsFormInputFromHandle(handle);
					break;
				case SWITCHFORMINPUT:
					result = CoreSwitchFormInput.createCoreSwitchFormInputFromHandle(handle);
					break;
				case TEXTAREAFORMINPUT:
					result = CoreTextAreaFormInput.createCoreTextAreaFormInputFromHandle(handle);
					break;
				case TEXTBOXFORMINPUT:
					result = CoreTextBoxFormInput.createCoreTextBoxFormInputFromHandle(handle);
					break;
				// Every current CoreFormInputType constant has a case above, so this branch runs
				// only for a constant not listed here.
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle"
							+ " of type: " + type.toString());
			}
		}
    	return result;
	}

	private void disposeInner() {
		// compareAndSet lets exactly one of close, dispose or the finalizer destroy the handle.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
	public static native void nativeDestroy(
			long handle);

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void close() {
		dispose();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreFormInput.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}


	public long getHandle() {
		return mHandle;
	}

	private static native int nativeGetObjectType(long handle);

	public CoreFormInputType getObjectType() {
		// Uses the same type lookup as createFromHandle, but on this wrapper's own handle, and
		// throws for an unknown code.
		return CoreFormInputType.fromValue(nativeGetObjectType(getHandle()));
	}

	private static native long nativeGetUnknownJSON(long handle);

	/**
	 * Represents unknown JSON content contained within the form input. This JSON content is
	 * incorrect or cannot be decoded.
	 *
	 * It is null if the JSON content is valid and fully supported.
	 * @see com.sytenix.internal.jni.CoreDictionary
	 */
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	private static native long nativeGetUnsupportedJSON(long handle);

	/**
	 * Represents the unsupported JSON content contained within the form input.
	 *
	 * It is null if the JSON content is supported in this version.
	 * @see com.sytenix.internal.jni.CoreDictionary
	 */
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public CoreFormInput() {
	}
	static {
		ArcGISEnvironment.initialize();
	}
}
