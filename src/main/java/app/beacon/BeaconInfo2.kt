/*
 * Mutable holder for a beacon id and four readings: battery level, last-seen time, advertising
 * interval and power level. All five are nullable and start as null. Equality and hashing cover
 * all five fields, so an instance stored in a hash-based collection must not be changed while it
 * is there.
 */
package app.beacon

import java.time.Instant

class BeaconInfo2 {
    var beaconId: String? = null
    var batteryLevel: Float? = null
    var lastSeenTimestamp: Instant? = null
    var advertisingInterval: Float? = null
    var powerLevel: Float? = null


    override fun toString(): String {
        return "BeaconInfoModel(beaconId=" + this.beaconId + ", batteryLevel=" + this.batteryLevel + ", lastSeenTimestamp=" + this.lastSeenTimestamp + ", advertisingInterval=" + this.advertisingInterval + ", powerLevel=" + this.powerLevel + ")"
    }

    /**
     * Compares the five fields in order with null-aware equality and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BeaconInfo2) {
            return false
        }
        if (this.beaconId != other.beaconId) {
            return false
        }
        if (this.batteryLevel != other.batteryLevel) {
            return false
        }
        if (this.lastSeenTimestamp != other.lastSeenTimestamp) {
            return false
        }
        if (this.advertisingInterval != other.advertisingInterval) {
            return false
        }
        return this.powerLevel == other.powerLevel
    }

    /**
     * Folds the five field hashes with a multiplier of 31, counting a null field as 0. If only
     * powerLevel is set, the result is just powerLevel's hash, because the leading zeros stay zero
     * after each multiplication.
     */
    override fun hashCode(): Int {
        var i2 = 0
        val it = this.beaconId
        val iHashCode = (if (it != null) it.hashCode() else 0) * 31
        val it2 = this.batteryLevel
        val iHashCode2 = (iHashCode + (if (it2 != null) it2.hashCode() else 0)) * 31
        val it3 = this.lastSeenTimestamp
        val iHashCode3 = (iHashCode2 + (if (it3 != null) it3.hashCode() else 0)) * 31
        val it4 = this.advertisingInterval
        val iHashCode4 = (iHashCode3 + (if (it4 != null) it4.hashCode() else 0)) * 31
        val f = this.powerLevel
        if (f != null) {
            i2 = f.hashCode()
        }
        return iHashCode4 + i2
    }
}
