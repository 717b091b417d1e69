/*
 * BindingListAdapter subclass that supplies a fixed layout resource id and passes its lifecycle
 * owner to the superclass.
 */
package app.survey;

import app.main.BindingListAdapter;

public final class LayoutResourceProvider extends BindingListAdapter {
    @Override
    public final int getLayoutResId() {
        return 2131427399;
    }

    public LayoutResourceProvider(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
