/*
 * Holds fifteen string values for a beacon feature, thirteen required and two nullable, and gives
 * the class value semantics by hand. equals compares every field in declaration order, hashCode
 * folds the same fields with a multiplier of 31, and toString renders them all in one line. Equal
 * field values therefore make instances interchangeable as map keys or set members. A field added
 * to the constructor has to be added to all three methods, or equals and hashCode stop agreeing.
 */
package app.beacon

import app.camera.StringBuilderUtil

class BeaconFeatureFields(
    val vendor: String,
    val beaconId: String,
    val major: String,
    val minor: String,
    val uuid: String,
    val batteryLevel: String,
    val lastSeen: String,
    val placementDate: String,
    val levelId: String,
    val advertisingIntervalMs: String,
    val rssi1m: String,
    val protocol: String,
    val objectId: String,
    val macAddress: String?,
    val transmitterId: String?,
) {
    /**
     * Returns false at the first field that differs. The two nullable fields use Kotlin's
     * null-aware !=, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconFeatureFields) return false

        if (this.vendor != other.vendor) return false
        if (this.beaconId != other.beaconId) return false
        if (this.major != other.major) return false
        if (this.minor != other.minor) return false
        if (this.uuid != other.uuid) return false
        if (this.batteryLevel != other.batteryLevel) return false
        if (this.lastSeen != other.lastSeen) return false
        if (this.placementDate != other.placementDate) return false
        if (this.levelId != other.levelId) return false
        if (this.advertisingIntervalMs != other.advertisingIntervalMs) return false
        if (this.rssi1m != other.rssi1m) return false
        if (this.protocol != other.protocol) return false
        if (this.objectId != other.objectId) return false
        if (this.macAddress != other.macAddress) return false
        if (this.transmitterId != other.transmitterId) return false

        return true
    }

    /**
     * Starts from vendor's hash and, for each later field, multiplies the running value by 31
     * before adding that field's hash, so field order matters. For example, two fields hashing to
     * 1 and 2 would give 1*31+2 = 33. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result: Int = vendor.hashCode()
        result = result * 31 + beaconId.hashCode()
        result = result * 31 + major.hashCode()
        result = result * 31 + minor.hashCode()
        result = result * 31 + uuid.hashCode()
        result = result * 31 + batteryLevel.hashCode()
        result = result * 31 + lastSeen.hashCode()
        result = result * 31 + placementDate.hashCode()
        result = result * 31 + levelId.hashCode()
        result = result * 31 + advertisingIntervalMs.hashCode()
        result = result * 31 + rssi1m.hashCode()
        result = result * 31 + protocol.hashCode()
        result = result * 31 + objectId.hashCode()
        // On the nullable fields Kotlin's Any?.hashCode() gives 0 for null, so a missing MAC
        // address or transmitter id hashes without throwing.
        result = result * 31 + macAddress.hashCode()
        result = result * 31 + transmitterId.hashCode()
        return result
    }

    /**
     * Builds every field but the last with chained appends. It then passes the builder, the
     * transmitterId value and the closing parenthesis to StringBuilderUtil.appendAll and returns
     * the result of that call.
     */
    override fun toString(): String {
        return StringBuilderUtil.appendAll(
            StringBuilder("BeaconFeatureFieldNames(vendor=")
                .append(vendor)
                .append(", beaconId=")
                .append(beaconId)
                .append(", major=")
                .append(major)
                .append(", minor=")
                .append(minor)
                .append(", uuid=")
                .append(uuid)
                .append(", batteryLevel=")
                .append(batteryLevel)
                .append(", lastSeen=")
                .append(lastSeen)
                .append(", placementDate=")
                .append(placementDate)
                .append(", levelId=")
                .append(levelId)
                .append(", advertisingIntervalMs=")
                .append(advertisingIntervalMs)
                .append(", rssi1m=")
                .append(rssi1m)
                .append(", protocol=")
                .append(protocol)
                .append(", objectId=")
                .append(objectId)
                .append(", macAddress=")
                .append(macAddress)
                .append(", transmitterId="),
            transmitterId,
            ")"
        )
    }
}
