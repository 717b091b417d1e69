/*
 * Wraps a core unsupported form element as a public FormElement subclass. When addToCache is true,
 * the init block registers the new wrapper with Factory against its core object.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreUnsupportedFormElement
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An element in the feature form that is not supported.
 */
public class UnsupportedFormElement internal constructor(
  internal val coreUnsupportedFormElement: CoreUnsupportedFormElement,
  addToCache: Boolean
) : FormElement(coreUnsupportedFormElement) {

  init {
    if (addToCache) Factory.cache(coreUnsupportedFormElement, this)
  }

  internal object Factory : WrapperCachingFactory<CoreUnsupportedFormElement, UnsupportedFormElement>(
    ::UnsupportedFormElement
  )
}
