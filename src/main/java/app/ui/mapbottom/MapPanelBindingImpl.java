package app.ui.mapbottom;

import B5.s_2;

import T7.g0_2;

import app.callback.ClickHandler;
import app.callback.OnClickCallback;
import app.melriria.MelriRiaController;
import app.melriria.SheetState;
import app.sensor.SensorStatus2;
import app.survey.IndoorViewModel;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.J_2;
import androidx.lifecycle.N_2;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenix.mapping.view.MapView;
import com.esri.ipssetup.map.views.LocationTargetView;
import com.esri.ipssetup.map.views.MapBottomView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util3.Y4_2;

/**
 * Binding for the map panel. It maps view-model observables to visibility, text, color and enabled
 * state, and sends two click sources back to the model. Dirty bits 0x1 to 0x100 are the nine
 * observables in the order h() lists them, 0x200 is a new view model and 0x400 is the first full
 * pass.
 */
public final class MapPanelBindingImpl extends AbstractMapPanelBinding implements ClickHandler {
    /**
     * Layout ids of views that have no bound expression, mapped to their slot in the bindings
     * array, slots 6 to 16.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231074, 6);
        sViewsWithIds.put(2131231068, 7);
        sViewsWithIds.put(2131230985, 8);
        sViewsWithIds.put(2131231052, 9);
        sViewsWithIds.put(2131231236, 10);
        sViewsWithIds.put(2131231301, 11);
        sViewsWithIds.put(2131231018, 12);
        sViewsWithIds.put(2131230986, 13);
        sViewsWithIds.put(2131230858, 14);
        sViewsWithIds.put(2131230807, 15);
        sViewsWithIds.put(2131231073, 16);
    }
    /**
     * Starts with every bit set. The constructor narrows it to 0x400, and every mask in c()
     * includes 0x400, so the first pass still refreshes everything.
     */
    public long mDirtyFlags = -1L;
    public final MaterialCardView mboundView5;
    public final OnClickCallback mCallback19;
    public final OnClickCallback mCallback20;

    public MapPanelBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    private static Object[] mapBindings(View root) {
        // 17 slots, 0 to 16. sViewsWithIds supplies 6 to 16, and 0 to 5 hold the root and the five
        // views with bindings, cast below.
        Object[] bindings = new Object[17];
        M1.h.g(root, bindings, sViewsWithIds, true);
        return bindings;
    }

    private MapPanelBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[15],
            (MapBottomView) bindings[14],
            (TextView) bindings[8],
            (ExtendedFloatingActionButton) bindings[4],
            (RecyclerView) bindings[13],
            (TextView) bindings[12],
            (TextView) bindings[9],
            (FloatingActionButton) bindings[3],
            (CardView) bindings[2],
            (LocationTargetView) bindings[7],
            (FrameLayout) bindings[16],
            (MapView) bindings[6],
            (TextView) bindings[10],
            (TextView) bindings[11],
            (TextView) bindings[1]);
        this.addButton.setTag(null);
        this.actionFab.setTag(null);
        this.infoCard.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView5 = (MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view under a fixed tag key.
        root.setTag(2131230919, this);
        // listeners
        mCallback19 = new OnClickCallback(2, 0, this);
        mCallback20 = new OnClickCallback(1, 0, this);
        // invalidate all binding expressions
        synchronized (this) {
            // Only the first-pass bit, which every block in c() tests.
            mDirtyFlags = 1024L;
        }
        j();
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            // Work is pending whenever any bit is still set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean m(int variableId, Object variable) {
        // Only variable id 2, the view model, is accepted. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((IndoorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(IndoorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x200 is part of every per-observable mask, so a new model rereads all nine
            // observables.
            mDirtyFlags |= 512;
        }
        b(2);
        j();
    }

    @Override
    public final boolean h(int localFieldId, int fieldId, Object object) {
        // Slot ids match the n() calls in c(). An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCanSurveyLive((N_2) object, fieldId);
            case 1 :
                return onChangeVmCanUndoMediator((N_2) object, fieldId);
            case 2 :
                return onChangeVmHasPathMediator((N_2) object, fieldId);
            case 3 :
                return onChangeVmCanUploadMediator((N_2) object, fieldId);
            case 4 :
                return onChangeVmButtonTextMediator((J_2) object, fieldId);
            case 5 :
                return onChangeVmSurveyReadyMediator((N_2) object, fieldId);
            case 6 :
                return onChangeVmIsWarningMediator((N_2) object, fieldId);
            case 7 :
                return onChangeVmHasPathMediator1((N_2) object, fieldId);
            case 8 :
                return onChangeVmIsConfirmMediator((N_2) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for fieldId 0; other field ids are ignored. The eight
     * handlers below follow the same pattern with bits 0x2 to 0x100.
     */
    private boolean onChangeVmCanSurveyLive(N_2 VmCanSurveyLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanUndoMediator(N_2 VmCanUndoMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasPathMediator(N_2 VmHasPathMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanUploadMediator(N_2 VmCanUploadMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonTextMediator(J_2 VmButtonTextMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSurveyReadyMediator(N_2 VmSurveyReadyMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsWarningMediator(N_2 VmIsWarningMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Second slot on vm.hasPathMediator. Its bit 0x80 drives the enabled state of addButton, while
     * slot 2, bit 0x4, drives its text color.
     */
    private boolean onChangeVmHasPathMediator1(N_2 VmHasPathMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsConfirmMediator(N_2 VmIsConfirmMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void c() {
        // Snapshot and clear under the lock. A change that arrives during this pass sets fresh
        // bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IndoorViewModel vm = this.viewModel;
        int vmCanSurveyLiveGetValueViewVISIBLEViewGONE = 0;
        boolean vmCanUndoMediatorGetValueUnboxBooleanFalse = false;
        int vmHasPathMediatorGetValueUnboxBooleanFalseViewColorEmphasisViewColorSurface = 0;
        int vmCanUploadMediatorGetValueViewVISIBLEViewGONE = 0;
        String vmButtonTextMediatorGetValue = null;
        int vmSurveyReadyMediatorGetValueViewVISIBLEViewGONE = 0;
        boolean vmIsWarningMediatorGetValueUnboxBooleanFalse = false;
        boolean vmHasPathMediatorGetValueUnboxBooleanFalse = false;
        int vmIsConfirmMediatorGetValueViewGONEViewVISIBLE = 0;

        // 0x7ff covers bits 0x1 to 0x400: any observable, a new model or the first pass.
        if ((dirtyFlags & 0x7ffL) != 0) {
                // 0x601 is 0x400 | 0x200 | 0x1: first pass, new model, or a change in
                // canSurveyLive. Each block below uses 0x600 plus its own observable bit, for
                // example 0x608 for canUploadMediator.
                if ((dirtyFlags & 0x601L) != 0) {
                        N_2 vmCanSurveyLive = null;
                        if (vm != null) {
                            // read vm.canSurveyLive
                            vmCanSurveyLive = vm.canSurveyLive;
                        }
                        // Called even when vm is null, passing null for the slot.
                        n(0, vmCanSurveyLive);

                        boolean vmCanSurveyLiveGetValueBoolean = M1.h.k(vmCanSurveyLive != null ? (Boolean) vmCanSurveyLive.d() : null);
                    if((dirtyFlags & 0x601L) != 0) {
                        if(vmCanSurveyLiveGetValueBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read M1.h.k(vm.canSurveyLive.getValue()) ? View.VISIBLE : View.GONE
                    vmCanSurveyLiveGetValueViewVISIBLEViewGONE = ((vmCanSurveyLiveGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        N_2 vmCanUndoMediator = null;
                        if (vm != null) {
                            // read vm.canUndoMediator
                            vmCanUndoMediator = vm.canUndoMediator;
                        }
                    n(1, vmCanUndoMediator);

                        vmCanUndoMediatorGetValueUnboxBooleanFalse = M1.h.k(vmCanUndoMediator != null ? (Boolean) vmCanUndoMediator.d() : null);
                    if((dirtyFlags & 0x602L) != 0) {
                        if(vmCanUndoMediatorGetValueUnboxBooleanFalse) {
                                // Bit 0x100000 is set only when undo is possible, and only that
                                // bit allows the read of vm.mapRepository below.
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        N_2 vmHasPathMediator1 = null;
                        if (vm != null) {
                            // read vm.hasPathMediator
                            vmHasPathMediator1 = vm.hasPathMediator;
                        }
                    n(2, vmHasPathMediator1);

                        boolean vmHasPathMediatorGetValue1UnboxBooleanFalse = M1.h.k(vmHasPathMediator1 != null ? (Boolean) vmHasPathMediator1.d() : null);
                    if((dirtyFlags & 0x604L) != 0) {
                        if(vmHasPathMediatorGetValue1UnboxBooleanFalse) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // text color of the add button depends on whether a path exists
                    vmHasPathMediatorGetValueUnboxBooleanFalseViewColorEmphasisViewColorSurface = M1.h.e(addButton, vmHasPathMediatorGetValue1UnboxBooleanFalse ? 2131034178 : 2131034956);
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        N_2 vmCanUploadMediator = null;
                        if (vm != null) {
                            // read vm.canUploadMediator
                            vmCanUploadMediator = vm.canUploadMediator;
                        }
                    n(3, vmCanUploadMediator);

                        boolean vmCanUploadMediatorGetValueUnboxBooleanFalse = M1.h.k(vmCanUploadMediator != null ? (Boolean) vmCanUploadMediator.d() : null);
                    if((dirtyFlags & 0x608L) != 0) {
                        if(vmCanUploadMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                    // read M1.h.k(vm.canUploadMediator.getValue()) ? View.VISIBLE : View.GONE
                    vmCanUploadMediatorGetValueViewVISIBLEViewGONE = ((vmCanUploadMediatorGetValueUnboxBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        N_2 vmButtonTextMediator = null;
                        if (vm != null) {
                            // read vm.buttonTextMediator
                            vmButtonTextMediator = vm.buttonTextMediator;
                        }
                    n(4, vmButtonTextMediator);

                        if (vmButtonTextMediator != null) {
                            // read vm.buttonTextMediator.getValue()
                            vmButtonTextMediatorGetValue = (String) vmButtonTextMediator.d();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        N_2 vmSurveyReadyMediator = null;
                        if (vm != null) {
                            // read vm.surveyReadyMediator
                            vmSurveyReadyMediator = vm.surveyReadyMediator;
                        }
                    n(5, vmSurveyReadyMediator);

                        boolean vmSurveyReadyMediatorGetValueUnboxBooleanFalse = M1.h.k(vmSurveyReadyMediator != null ? (Boolean) vmSurveyReadyMediator.d() : null);
                    if((dirtyFlags & 0x620L) != 0) {
                        if(vmSurveyReadyMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }

                    // read M1.h.k(vm.surveyReadyMediator.getValue()) ? View.VISIBLE : View.GONE
                    vmSurveyReadyMediatorGetValueViewVISIBLEViewGONE = ((vmSurveyReadyMediatorGetValueUnboxBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        N_2 vmIsWarningMediator = null;
                        if (vm != null) {
                            // read vm.isWarningMediator
                            vmIsWarningMediator = vm.isWarningMediator;
                        }
                    n(6, vmIsWarningMediator);

                        vmIsWarningMediatorGetValueUnboxBooleanFalse = M1.h.k(vmIsWarningMediator != null ? (Boolean) vmIsWarningMediator.d() : null);
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmIsWarningMediatorGetValueUnboxBooleanFalse) {
                                // Sets 0x40000 and 0x400000, which gate the sensor status color
                                // and text. Neither is set without a warning, so sensorStatusLive
                                // is then not read.
                                dirtyFlags |= 0x440000L;
                        }
                        else {
                                dirtyFlags |= 0x220000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        N_2 vmHasPathMediator = null;
                        if (vm != null) {
                            // read vm.hasPathMediator
                            vmHasPathMediator = vm.hasPathMediator;
                        }
                    n(7, vmHasPathMediator);

                        vmHasPathMediatorGetValueUnboxBooleanFalse = M1.h.k(vmHasPathMediator != null ? (Boolean) vmHasPathMediator.d() : null);
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        N_2 vmIsConfirmMediator = null;
                        if (vm != null) {
                            // read vm.isConfirmMediator
                            vmIsConfirmMediator = vm.isConfirmMediator;
                        }
                    n(8, vmIsConfirmMediator);

                        // Inverted: statusText is visible only while isConfirmMediator is false.
                        boolean vmIsConfirmMediatorGetValueUnboxBooleanFalse = M1.h.k(vmIsConfirmMediator != null ? (Boolean) vmIsConfirmMediator.d() : null);
                    if((dirtyFlags & 0x700L) != 0) {
                        if(vmIsConfirmMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                    // read M1.h.k(vm.isConfirmMediator.getValue()) ? View.GONE : View.VISIBLE
                    vmIsConfirmMediatorGetValueViewGONEViewVISIBLE = ((vmIsConfirmMediatorGetValueUnboxBooleanFalse) ? (View.GONE) : (View.VISIBLE));
                }
        }

        boolean mapRepositoryFundamental = false;
        // Reached only when canUndo was true in this same pass. Otherwise the value stays false
        // and the info card stays gone.
        if ((dirtyFlags & 0x100000L) != 0 && vm != null) {
            // read vm.mapRepository.fundamental
            mapRepositoryFundamental = vm.mapRepository.fundamental;
        }

        int statusColor = 0;
        String sensorStatusText = null;
        if ((dirtyFlags & 0x440000L) != 0) {
                // read vm.sensorStatusLive.getValue() == SensorStatus.WARNING
                boolean vmSensorStatusLiveGetValueSensorStatusWARNING = vm != null && vm.sensorStatusLive.d() == SensorStatus2.WARNING;
            // One WARNING comparison feeds two outputs: bit 0x40000 picks the color and bit
            // 0x400000 picks the text.
            if((dirtyFlags & 0x40000L) != 0) {
                if(vmSensorStatusLiveGetValueSensorStatusWARNING) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x400000L) != 0) {
                if(vmSensorStatusLiveGetValueSensorStatusWARNING) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }

            if ((dirtyFlags & 0x40000L) != 0) {
                statusColor = M1.h.e(statusText, vmSensorStatusLiveGetValueSensorStatusWARNING ? 2131034147 : 2131034140);
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                sensorStatusText = vmSensorStatusLiveGetValueSensorStatusWARNING ? statusText.getResources().getString(2131821044) : statusText.getResources().getString(2131821042);
            }
        }

        String statusLabel = null;
        // This mask is the only path that applies statusColor, so the 0 from the else branch is
        // never drawn.
        if ((dirtyFlags & 0x640L) != 0) {
            // without a warning the status uses its own color and text
            if (!vmIsWarningMediatorGetValueUnboxBooleanFalse) {
                statusColor = M1.h.e(statusText, 2131034145);
            }
            statusLabel = vmIsWarningMediatorGetValueUnboxBooleanFalse ? sensorStatusText : statusText.getResources().getString(2131821041);
        }
        else {
            statusColor = 0;
        }

        int infoCardVisibility = 0;
        // The info card is visible only when undo is possible and vm.mapRepository.fundamental is
        // true. With canUndo true and fundamental false it is GONE, and a false canUndo wins over
        // any earlier read.
        if ((dirtyFlags & 0x602L) != 0) {
            if (!vmCanUndoMediatorGetValueUnboxBooleanFalse) {
                mapRepositoryFundamental = false;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (mapRepositoryFundamental) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            infoCardVisibility = mapRepositoryFundamental ? View.VISIBLE : View.GONE;
        }

        // Uses bit 0x80, the second hasPathMediator slot.
        if ((dirtyFlags & 0x680L) != 0) {
            this.addButton.setEnabled(vmHasPathMediatorGetValueUnboxBooleanFalse);
        }
        // Listeners are attached only on the first pass. A new view model does not reattach them,
        // since onClick reads the current model on every click.
        if ((dirtyFlags & 0x400L) != 0) {
            this.addButton.setOnClickListener(mCallback19);
            this.statusText.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            Y4_2.a(this.addButton, vmButtonTextMediatorGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.addButton.setTextColor(vmHasPathMediatorGetValueUnboxBooleanFalseViewColorEmphasisViewColorSurface);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.addButton.setVisibility(vmSurveyReadyMediatorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.actionFab.setVisibility(vmCanSurveyLiveGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.infoCard.setVisibility(infoCardVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.mboundView5.setVisibility(vmCanUploadMediatorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // A new ColorDrawable is created on every status change.
            this.statusText.setBackground(new ColorDrawable(statusColor));
            Y4_2.a(this.statusText, statusLabel);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.statusText.setVisibility(vmIsConfirmMediatorGetValueViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        IndoorViewModel vm = this.viewModel;
        // Source 1 comes from statusText and source 2 from addButton; any other id does nothing. A
        // null model makes both cases a no-op.
        switch(sourceId) {
            case 1: {
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.restorePreviousMode();
                }
                break;
            }
            case 2: {
                boolean vmJavaLangObjectNull_1 = false;
                vmJavaLangObjectNull_1 = (vm) != (null);
                if (vmJavaLangObjectNull_1) {
                    MelriRiaController controller = vm.melriRiaController;
                    // The sheet cycles only while the controller is enabled.
                    if ((Boolean) controller.enabled.getValue()) {
                        // cycle the floor picker sheet to its next state
                        g0_2 sheetState = controller.sheetState;
                        // Ordinal 0 goes to HIDDEN, 1 to EXPANDED and 2 to COLLAPSED. Any other
                        // ordinal throws, so a new SheetState constant needs its own branch here.
                        int ordinal = ((SheetState) sheetState.getValue()).ordinal();
                        SheetState nextState;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new s_2(0);
                                }
                                nextState = SheetState.COLLAPSED;
                            } else {
                                nextState = SheetState.EXPANDED;
                            }
                        } else {
                            nextState = SheetState.HIDDEN;
                        }
                        // Writes the next state back into the same holder it was read from.
                        sheetState.j(null, nextState);
                    }
                }
                break;
            }
        }
    }
}
