package app.beacon.ui;

import app.flow.FlowFactory;
import app.flow.MutableStateFlowImpl;
import com.sytenix.data.Feature;
import com.sytenix.mapping.layers.FeatureLayer;

/**
 * Mutable editing state; the feature fields start null and hasChanges starts false.
 */
public final class FeatureEditState {
    public final MutableStateFlowImpl stateFlow = FlowFactory.createStateFlow(Boolean.FALSE);
    public Feature selectedFeature;
    public Feature originalFeature;
    public Feature updatedFeature;
    public FeatureLayer featureLayer;
    public boolean hasChanges;
}
