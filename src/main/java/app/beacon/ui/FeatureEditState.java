package app.beacon.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.sytenix.data.Feature;
import com.sytenix.mapping.layers.FeatureLayer;

/**
 * Mutable editing state; the feature fields start null and hasChanges starts false.
 */
public final class FeatureEditState {
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public Feature selectedFeature;
    public Feature originalFeature;
    public Feature updatedFeature;
    public FeatureLayer featureLayer;
    public boolean hasChanges;
}
