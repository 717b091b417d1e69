package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreBarcodeScannerFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A form input object that defines how to render a text box for barcode scanning in the form element.
 */
public class BarcodeScannerFormInput internal constructor(internal val coreBarcodeScannerFormInput: CoreBarcodeScannerFormInput) : FormInput(coreBarcodeScannerFormInput) {

    /**
     * The maximum length of the barcode scan result value.
     */
    public val maxLength: Long
        get() = coreBarcodeScannerFormInput.maxLength

    /**
     * The minimum length of the barcode scan result value.
     */
    public val minLength: Long
        get() = coreBarcodeScannerFormInput.minLength

    /**
     * This uses WrappingFactory, not the WrapperCachingFactory used by AttachmentsFormElement.
     * Both length getters read the core input on every access.
     */
    internal object Factory :
        WrappingFactory<CoreBarcodeScannerFormInput, BarcodeScannerFormInput>(::BarcodeScannerFormInput)
}
