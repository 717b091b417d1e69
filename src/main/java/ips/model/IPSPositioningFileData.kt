package ips.model

import com.sytenix.Guid

/**
 * A null flag differs from false, so callers must handle three states.
 */
data class IPSPositioningFileData(
    val guid: Guid?,
    val bluetooth: Boolean?,
    val wifi: Boolean?
)
