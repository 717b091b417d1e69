package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreEditFieldsInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The fields of a feature service layer that record who edited a feature and when.
 */
public class EditFieldsInfo internal constructor(internal val coreEditFieldsInfo: CoreEditFieldsInfo) {

    internal object Factory : WrappingFactory<CoreEditFieldsInfo, EditFieldsInfo>(::EditFieldsInfo)
}
