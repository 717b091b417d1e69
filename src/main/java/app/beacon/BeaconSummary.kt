/*
 * Pairs a BeaconInfo2 with a FeatureLayer, with equality and hashing over both. Its behaviour
 * therefore depends on FeatureLayer's own equals and hashCode.
 */
package app.beacon

import com.sytenix.mapping.layers.FeatureLayer

class BeaconSummary(
    beaconFeaturePayload: BeaconInfo2,
    layer: FeatureLayer,
) {
    val beaconInfoModel: BeaconInfo2 = beaconFeaturePayload
    val layer: FeatureLayer = layer

    override fun toString(): String {
        return "BeaconSummaryModel(beaconInfoModel=" + this.beaconInfoModel + ", layer=" + this.layer + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is BeaconSummary && this.beaconInfoModel == other.beaconInfoModel && this.layer == other.layer
    }

    override fun hashCode(): Int {
        // Uses the beacon model's hash times 31 plus the layer's hash.
        return (this.beaconInfoModel.hashCode() * 31) + this.layer.hashCode()
    }
}
