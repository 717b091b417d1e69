@file:JvmName("ServiceAreaResultKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] for a ServiceAreaResult.
 */
internal val ServiceAreaResult.coreElementForServiceAreaResult: CoreElement
  get() = CoreElement.fromServiceAreaResult(coreServiceAreaResult)
