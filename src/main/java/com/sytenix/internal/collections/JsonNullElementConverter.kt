/*
 * The conversion for JSON dictionaries (unknown and unsupported JSON): a null element stands for
 * a JSON null and becomes JsonNull, so that it stays apart from a missing key.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.io.JsonNull

internal class JsonNullElementConverter : CoreElementConverter {
    override fun convertValueToPublic(element: CoreElement): Any? =
        if (element.objectType == CoreElementType.NULL) JsonNull else element.convertToPublic<Any?>()
}
