package app.beacon.ui;

import androidx.lifecycle.LifecycleOwner;
import app.main.BindingListAdapter;

/**
 * Binding list adapter whose items all use one fixed layout resource.
 */
public final class FeatureEditorLayout extends BindingListAdapter {
    public FeatureEditorLayout(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }


    public final int getLayoutId() {
        return 2131427399;
    }
}
