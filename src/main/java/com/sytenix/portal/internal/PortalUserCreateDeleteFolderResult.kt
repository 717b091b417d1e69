/*
 * Result of creating or deleting a folder: success becomes false if absent from the JSON, but
 * folder is required.
 */
package com.sytenix.portal.internal

import com.sytenix.portal.PortalFolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PortalUserCreateDeleteFolderResult(
  @SerialName("success")
  val success: Boolean = false,

  @SerialName("folder")
  val folder: PortalFolder
)
