package app.beacon.ui;

import androidx.lifecycle.C_2;
import app.main.BindingListAdapter;

/**
 * Binding list adapter whose items all use one fixed layout resource.
 */
public final class FeatureEditorLayout extends BindingListAdapter {
    public FeatureEditorLayout(C_2 lifecycleOwner) {
        super(lifecycleOwner);
    }


    public final int getLayoutId() {
        return 2131427399;
    }
}
