/*
 * Describes one file part of a request and gives it value equality, so two parts with the same
 * fields and the same byte contents compare equal.
 */
package com.sytenix.httpcore

internal data class FilePart(
  val name: String,
  val contentType: String?,
  val filename: String,
  val data: ByteArray
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FilePart

    if (name != other.name) return false
    if (contentType != other.contentType) return false
    if (filename != other.filename) return false
    // Arrays compare by reference by default, so contentEquals checks the bytes, and hashCode uses
    // contentHashCode to match.
    if (!data.contentEquals(other.data)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (contentType?.hashCode() ?: 0)
    result = 31 * result + filename.hashCode()
    result = 31 * result + data.contentHashCode()
    return result
  }
}
