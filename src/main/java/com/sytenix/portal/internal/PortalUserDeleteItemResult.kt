package com.sytenix.portal.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the result of deleting a PortalItem.
 */
@Serializable
internal data class PortalUserDeleteItemResult(
  /**
   * Flag indicating item deletion was successful or not.
   */
  @SerialName("success")
  val success: Boolean,

  /**
   * The identifier of deleted item.
   */
  @SerialName("itemId")
  val itemId: String
)
