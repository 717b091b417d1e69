/*
 * Keeps the map action layout in step with a SurveyMapViewModel: two LiveData booleans set the
 * visibility of the expand button and a card, and a click on the expand button advances the sheet
 * state held in the model's map state. Every change funnels into mDirtyFlags: 0x1 and 0x2 for the
 * two LiveData, 0x4 for a new model and 0x8 for a full rebind. requestRebind later runs
 * executeBindings, which consumes the bits and touches only views whose inputs changed. Setters
 * and observers only mark bits; views change only inside executeBindings.
 */
package app.ui.mapbottom;

import app.callback.ClickHandler;
import app.callback.OnClickCallback;
import app.melriria.SheetState;
import app.survey.map.SurveyMapViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.sytenix.mapping.view.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class MapActionBindingImpl extends AbstractMapActionBinding implements ClickHandler {
    /**
     * Maps view ids to slots in the bindings array. Slots 3 to 8 are filled by id, while slots 0
     * to 2 come from views tagged in the layout, whose tags the constructor clears afterwards.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231074, 3);
        sViewsWithIds.put(2131230986, 4);
        sViewsWithIds.put(2131231009, 5);
        sViewsWithIds.put(2131231357, 6);
        sViewsWithIds.put(2131231262, 7);
        sViewsWithIds.put(2131230780, 8);
    }
    /**
     * The initial -1L is replaced by 8L in the constructor before any bind runs.
     */
    public long mDirtyFlags = -1L;
    public final MaterialCardView mboundView10;
    public final OnClickCallback mCallback11;

    public MapActionBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    private static Object[] mapBindings(View root) {
        // 9 is the array length, covering slots 0 to 8.
        return ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds);
    }

    private MapActionBindingImpl(View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 8 becomes actionButton and slot 3
        // becomes mapView, so both sides must change together.
        super(root, (MaterialButton) bindings[8],
            (ExtendedFloatingActionButton) bindings[1],
            (RecyclerView) bindings[4],
            (MapView) bindings[3],
            (RecyclerView) bindings[7],
            (TextView) bindings[6]);
        this.expandFab.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView10 = (MaterialCardView) bindings[2];
        this.mboundView10.setTag(null);
        // Stores this binding on the root view under a view-tag key, so the binding can be looked
        // up from that view.
        root.setTag(2131230919, this);
        // listeners
        mCallback11 = new OnClickCallback(1, 0, this);
        // invalidate all binding expressions
        synchronized (this) {
            // Bit 0x8 alone forces a full first pass, because every mask tested in executeBindings
            // (0xf, 0xd, 0xe and 0x8) includes it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough here: 0x8 already selects every block, so other
            // pending bits add nothing.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any model or LiveData change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and leaves the model
        // untouched.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SurveyMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(SurveyMapViewModel ViewModel) {
        this.sheetViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in both LiveData masks (0xd and 0xe), so a new model re-reads both values
            // and replaces the old model's observer registrations.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 match the slots passed to updateLiveDataRegistration; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBottomSheetVisible((LiveData) object, fieldId);
            case 1 :
                return onChangeVmCanSwitch((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Both handlers mark their bit only for fieldId 0; any other fieldId returns false and leaves
     * the flags unchanged.
     */
    private boolean onChangeVmBottomSheetVisible(LiveData VmBottomSheetVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanSwitch(LiveData VmCanSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets a fresh bit and is applied on the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmBottomSheetVisibleGetValueViewVISIBLEViewGONE = 0;
        int vmCanSwitchGetValueViewVISIBLEViewGONE = 0;
        SurveyMapViewModel vm = this.sheetViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                        LiveData vmBottomSheetVisible = null;
                        if (vm != null) {
                            // read vm.getBottomSheetVisible()
                            vmBottomSheetVisible = vm.getBottomSheetVisible();
                        }
                    // Registering again on each pass follows the current model's LiveData. With a
                    // null vm, null is passed, which drops any earlier observation.
                    updateLiveDataRegistration(0, vmBottomSheetVisible);

                        // safeUnbox turns a null LiveData or a null value into false, so the card
                        // stays GONE until the model reports true.
                        boolean vmBottomSheetVisibleGetValueBoolean = ViewDataBinding.safeUnbox(vmBottomSheetVisible != null ? (Boolean) vmBottomSheetVisible.getValue() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmBottomSheetVisibleGetValueBoolean) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.getBottomSheetVisible().getValue()) ? View.VISIBLE : View.GONE
                    vmBottomSheetVisibleGetValueViewVISIBLEViewGONE = ((vmBottomSheetVisibleGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        LiveData vmCanSwitch = null;
                        if (vm != null) {
                            // read vm.getCanSwitch()
                            vmCanSwitch = vm.getCanSwitch();
                        }
                    updateLiveDataRegistration(1, vmCanSwitch);

                        boolean vmCanSwitchGetValueBoolean = ViewDataBinding.safeUnbox(vmCanSwitch != null ? (Boolean) vmCanSwitch.getValue() : null);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(vmCanSwitchGetValueBoolean) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.getCanSwitch().getValue()) ? View.VISIBLE : View.GONE
                    vmCanSwitchGetValueViewVISIBLEViewGONE = ((vmCanSwitchGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind (bit 0x8). The callback reads sheetViewModel when the
            // click arrives, so swapping the model needs no new listener.
            this.expandFab.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: canSwitch turns false and sets 0x2; 0x2 & 0xe is nonzero, so expandFab goes
            // GONE, while the card under mask 0xd is left untouched.
            this.expandFab.setVisibility(vmCanSwitchGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView10.setVisibility(vmBottomSheetVisibleGetValueViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        SurveyMapViewModel vm = this.sheetViewModel;
        boolean vmJavaLangObjectNull = false;
        // The sheet advances only while a model is present. sourceId is not consulted, since this
        // binding creates a single callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            // cycle the floor picker sheet to its next state
            MutableStateFlow<SheetState> sheetState = vm.getMapState().getSheetState();
            // Ordinal 0 maps to HIDDEN, 1 to EXPANDED and 2 to COLLAPSED; any other ordinal throws
            // NoWhenBranchMatchedException.
            int ordinal = ((SheetState) sheetState.getValue()).ordinal();
            SheetState nextState;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    nextState = SheetState.COLLAPSED;
                } else {
                    nextState = SheetState.EXPANDED;
                }
            } else {
                nextState = SheetState.HIDDEN;
            }
            // Writing the MutableStateFlow publishes the new state to its collectors. This binding
            // does not observe that flow itself.
            sheetState.setValue(nextState);
        }
    }
}
