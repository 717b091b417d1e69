package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreOwnershipBasedAccessControlInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The ownership based access control of a feature service layer.
 */
public class OwnershipBasedAccessControlInfo internal constructor(internal val coreOwnershipBasedAccessControlInfo: CoreOwnershipBasedAccessControlInfo) {

    internal object Factory : WrappingFactory<CoreOwnershipBasedAccessControlInfo, OwnershipBasedAccessControlInfo>(::OwnershipBasedAccessControlInfo)
}
