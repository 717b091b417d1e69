@file:JvmName("PopupMediaKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * Converts [this] object to a [CoreElement].
 */
@get:JvmSynthetic
internal val PopupMedia.coreElementForPopupMedia: CoreElement
  get() = CoreElement.fromPopupMedia(corePopupMedia)
