/*
 * Holds a portal user's properties as a kotlinx.serialization data class and converts them to and
 * from JSON text through the shared PortalUser.json instance. Only username has no default, so any
 * other absent key decodes to null. The created and modified timestamps go through
 * InstantMillisecondsSerializer, and the JSON key "thumbnail" maps to thumbnailUri.
 */
package com.sytenix.portal

import com.sytenix.UnitSystem
import com.sytenix.UnitSystemSerializer
import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.io.JsonSerializable
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class holding the serializable properties of a portal user.
 */
@Serializable
data class PortalUserLoadableData(
  val username: String,
  val udn: String? = null,
  val id: String? = null,
  val access: PortalAccess? = null,
  @Serializable(with = InstantMillisecondsSerializer::class)
  val created: Instant? = null,
  val email: String? = null,
  val favGroupId: String? = null,
  val fullName: String? = null,
  val firstName: String? = null,
  val lastName: String? = null,
  val availableCredits: Double? = null,
  val assignedCredits: Double? = null,
  val groups: List<PortalGroupLoadableData>? = null,
  @Serializable(with = InstantMillisecondsSerializer::class)
  val modified: Instant? = null,
  val orgId: String? = null,
  val privileges: List<@Serializable(with = PortalPrivilegeSerializer::class) PortalPrivilege>? = null,
  val role: PortalUserRole? = null,
  val tags: List<String>? = null,
  @SerialName("thumbnail")
  val thumbnailUri: String? = null,
  @Serializable(with = UnitSystemSerializer::class)
  val units: UnitSystem? = null,
  val description: String? = null,
  val categories: List<String>? = null,
) : JsonSerializable {
  /**
   * Encodes with the same PortalUser.json configuration that fromJsonOrNull decodes with, so both
   * directions apply the same rules.
   */
  override fun toJson() = PortalUser.json.encodeToString(serializer(), this)

  companion object {
    // Builds a new instance from JSON text using the generated serializer; input without a
    // username field fails to decode, because that property has no default.
    fun fromJsonOrNull(encodedString: String) =
      PortalUser.json.decodeFromString(serializer(), encodedString)
  }
}
