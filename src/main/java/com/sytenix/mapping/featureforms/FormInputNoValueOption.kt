/*
 * Public choice between showing and hiding a no-value option, as two singletons that keep their
 * core constants, with a factory that converts the core enum back.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormInputNoValueOption

/**
 * Whether a form input offers an explicit no-value choice.
 */
public sealed class FormInputNoValueOption private constructor(internal val coreFormInputNoValueOption: CoreFormInputNoValueOption) {

    public object Show : FormInputNoValueOption(CoreFormInputNoValueOption.SHOW)

    public object Hide : FormInputNoValueOption(CoreFormInputNoValueOption.HIDE)

    internal object Factory {
        /**
         * SHOW maps to Show and HIDE to Hide; anything else throws IllegalArgumentException and
         * never gets a default.
         */
        fun convertToPublic(coreFormInputNoValueOption: CoreFormInputNoValueOption): FormInputNoValueOption =
            when (coreFormInputNoValueOption) {
                CoreFormInputNoValueOption.SHOW -> Show
                CoreFormInputNoValueOption.HIDE -> Hide
                else -> throw IllegalArgumentException("Could not convert internal CoreFormInputNoValueOption enum value to public type.")
            }
    }
}
