/*
 * Error body of a portal response: code and message must be present in the JSON, while messageCode
 * and details fall back to their defaults.
 */
package com.sytenix.portal.internal

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class PortalResponseError(
  val code: Int,
  val message: String?,
  val messageCode: String? = "",
  val details: List<String> = emptyList()
) {
  /**
   * Transient, so it is never read from or written to JSON and stays empty until assigned.
   */
  @Transient
  var itemId: String = ""
}
