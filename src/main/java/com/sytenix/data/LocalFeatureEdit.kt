package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLocalFeatureEdit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One edit made to a table that is not yet applied to its service.
 */
public class LocalFeatureEdit internal constructor(internal val coreLocalFeatureEdit: CoreLocalFeatureEdit) {

    internal object Factory : WrappingFactory<CoreLocalFeatureEdit, LocalFeatureEdit>(::LocalFeatureEdit)
}

/**
 * The internal [CoreElement] for this [LocalFeatureEdit].
 */
internal val LocalFeatureEdit.coreElementForLocalFeatureEdit: CoreElement
    get() = CoreElement.fromLocalFeatureEdit(coreLocalFeatureEdit)
