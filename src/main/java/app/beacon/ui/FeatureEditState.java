package app.beacon.ui;

import javax.inject.Inject;
import javax.inject.Singleton;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.sytenix.data.Feature;
import com.sytenix.mapping.layers.FeatureLayer;

/**
 * Mutable editing state; the feature fields start null and hasChanges starts false. One instance
 * is shared by the screens.
 */
@Singleton
public final class FeatureEditState {
    @Inject
    public FeatureEditState() {
    }

    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public Feature selectedFeature;
    public Feature originalFeature;
    public Feature updatedFeature;
    public FeatureLayer featureLayer;
    public boolean hasChanges;
    /** Whether the layers sheet's Beacons row can be changed; null until it is first set. */
    public Boolean beaconsToggleEnabled;

    /** True while the beacons are shown (the flow's value). */
    public boolean getEnabled() {
        return (Boolean) stateFlow.getValue();
    }
}
