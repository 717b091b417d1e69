/*
 * Turns a core credential into the public wrapper of its kind by checking its core class and
 * handing it to that kind's own factory.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISCredential
import com.sytenix.internal.jni.CoreOAuthApplicationCredential
import com.sytenix.internal.jni.CoreOAuthUserCredential
import com.sytenix.internal.jni.CoreTokenCredential
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core credential in the public credential class of its kind.
 */
internal open class ArcGISCredentialFactory : ArcGISFactory<CoreArcGISCredential, ArcGISCredential>() {
    /**
     * A null input gives null, but a core credential of any kind not listed here throws
     * UnsupportedOperationException naming its object type instead of returning null.
     */
    override fun convertToPublic(coreObject: CoreArcGISCredential?): ArcGISCredential? = when (coreObject) {
        null -> null
        is CoreTokenCredential -> TokenCredential.Factory.convertToPublic(coreObject)
        is CoreOAuthUserCredential -> OAuthUserCredential.Factory.convertToPublic(coreObject)
        is CoreOAuthApplicationCredential -> OAuthApplicationCredential.Factory.convertToPublic(coreObject)
        else -> throw UnsupportedOperationException("Unsupported credential type: ${coreObject.objectType}")
    }
}
