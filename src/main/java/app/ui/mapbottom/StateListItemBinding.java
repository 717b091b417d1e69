package app.ui.mapbottom;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.melriria.MelriRiaState;

/**
 * The binding of state_list_item, the floor picker's row (BindingListAdapter binds its item to
 * variable 1): the row shows its level's short name, and a tap selects that level.
 */
public class StateListItemBinding extends ViewDataBinding {
    public MelriRiaState state;
    private boolean dirty = true;

    public StateListItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // As a generated binding: the row's root holds its binding, which a rebind put off while the row was detached
        // (a recycled row) looks up when the row is attached again.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        state = (MelriRiaState) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        MelriRiaState row = state;
        if (row != null) {
            ((TextView) getRoot()).setText(row.getFloor().getShortName());
            getRoot().setOnClickListener(view -> row.select());
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
