package app.ui.mapbottom;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.melriria.MelriRiaState;

/**
 * The binding of state_list_item, the floor picker's row (BindingListAdapter binds its item to
 * variable 1). The row layout binds no view to the state.
 */
public class StateListItemBinding extends ViewDataBinding {
    public MelriRiaState state;

    public StateListItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        state = (MelriRiaState) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
