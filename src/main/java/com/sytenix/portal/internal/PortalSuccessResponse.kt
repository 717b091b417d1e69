package com.sytenix.portal.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *
 * The response format for Portal request which only returns the success status in the response.
 *
 */
@Serializable
internal data class PortalSuccessResponse(
  @SerialName("success")
  val success: Boolean,
)
