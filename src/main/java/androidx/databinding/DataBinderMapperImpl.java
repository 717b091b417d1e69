package androidx.databinding;

import android.view.View;

import app.ui.mapbottom.StateListItemBinding;
import com.esri.bralerio.R;

/**
 * The mapper the data binding compiler would generate (DataBindingUtil loads it by this name): the
 * bindings of the layouts that DataBindingUtil inflates, the list rows of BindingListAdapter.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.state_list_item) {
            return new StateListItemBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/state_list_item_0".equals(tag) ? R.layout.state_list_item : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
