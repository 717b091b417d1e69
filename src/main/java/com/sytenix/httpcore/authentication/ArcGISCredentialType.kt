/*
 * Maps the four core credential type values to public singleton objects. Each object keeps its
 * core value, and Factory performs the reverse lookup from a core value.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISCredentialType

/**
 * Enumeration of ArcGIS credential types.
 *
 */
public sealed class ArcGISCredentialType(internal val coreArcGISCredentialType: CoreArcGISCredentialType) {

  /**
   * The type of an ArcGIS TokenCredential.
   */
  public object TokenCredential : ArcGISCredentialType(CoreArcGISCredentialType.TOKENCREDENTIAL)

  /**
   * The type of an ArcGIS PregeneratedTokenCredential.
   */
  public object PregeneratedTokenCredential : ArcGISCredentialType(CoreArcGISCredentialType.PREGENERATEDTOKENCREDENTIAL)

  /**
   * The type of an ArcGIS OAuthUserCredential.
   */
  public object OAuthUserCredential : ArcGISCredentialType(CoreArcGISCredentialType.OAUTHUSERCREDENTIAL)

  /**
   * The type of an ArcGIS OAuthApplicationCredential credential.
   */
  public object OAuthApplicationCredential : ArcGISCredentialType(CoreArcGISCredentialType.OAUTHAPPLICATIONCREDENTIAL)

  /**
   * ArcGISCredential.objectType relies on this lookup, so any core value added without a branch
   * here makes that property throw.
   */
  object Factory {
    fun convertToPublic(coreArcGISCredentialType: CoreArcGISCredentialType): ArcGISCredentialType = when (coreArcGISCredentialType) {
      CoreArcGISCredentialType.TOKENCREDENTIAL -> TokenCredential
      CoreArcGISCredentialType.PREGENERATEDTOKENCREDENTIAL -> PregeneratedTokenCredential
      CoreArcGISCredentialType.OAUTHUSERCREDENTIAL -> OAuthUserCredential
      CoreArcGISCredentialType.OAUTHAPPLICATIONCREDENTIAL -> OAuthApplicationCredential
      else -> throw IllegalArgumentException("Could not convert internal CoreArcGISCredentialType enum value to public type.")
    }
  }
}
