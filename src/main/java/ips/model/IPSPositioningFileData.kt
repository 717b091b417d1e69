package ips.model

import com.sytenix.Guid

/**
 * A null flag differs from false, so callers must handle three states.
 */
data class IPSPositioningFileData(
    val guid: Guid?,
    val bluetooth: Boolean?,
    val wifi: Boolean?
) {
    // The map's positioning settings as the record action reads them: enabled when Bluetooth or
    // Wi-Fi positioning is on, complete when the id and both flags are known.
    val enabled get() = bluetooth == true || wifi == true
    fun isComplete() = guid != null && bluetooth != null && wifi != null
}
