/*
 * Wraps a core unsupported form input as a public FormInput subclass. Unlike the form element
 * wrapper, its Factory is a plain WrappingFactory and the constructor never caches.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreUnsupportedFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An input in the feature form that is not supported.
 */
public class UnsupportedFormInput internal constructor(
  internal val coreUnsupportedFormInput: CoreUnsupportedFormInput
) : FormInput(coreUnsupportedFormInput) {

  internal object Factory : WrappingFactory<CoreUnsupportedFormInput, UnsupportedFormInput>(
    ::UnsupportedFormInput
  )
}
