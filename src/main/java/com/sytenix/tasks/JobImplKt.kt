/*
 * Exposes the wrapped core job as a CoreElement for internal use.
 */
package com.sytenix.tasks

import com.sytenix.internal.jni.CoreElement

internal val JobImpl<*>.coreElementForJob: CoreElement
    get() = CoreElement.fromJob(coreJob)
