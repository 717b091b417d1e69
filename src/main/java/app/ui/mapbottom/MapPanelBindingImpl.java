/*
 * Keeps the map panel in step with an IndoorViewModel. Nine LiveData values decide the visibility,
 * enabled state, text and colors of the add button, action button, info card, a second card and
 * the status text. Two clicks either open a sensor check or advance the positioning sheet. Each
 * LiveData owns one low bit of mDirtyFlags (0x1 to 0x100), a new model sets 0x200 and a full
 * rebind sets 0x400. executeBindings snapshots these bits, re-reads only the affected values,
 * derives secondary bits in its local copy and runs only the setters whose masks are hit.
 */
package app.ui.mapbottom;

import app.callback.ClickHandler;
import app.callback.OnClickCallback;
import app.melriria.MelriRiaController;
import app.melriria.SheetState;
import app.sensor.SensorStatus;
import app.survey.IndoorViewModel;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.sytenix.mapping.view.MapView;
import com.esri.ipssetup.map.views.LocationTargetView;
import com.esri.ipssetup.map.views.MapBottomView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class MapPanelBindingImpl extends AbstractMapPanelBinding implements ClickHandler {
    /**
     * Slots 6 to 16 are filled by view id, while slots 0 to 5 come from views tagged in the
     * layout, whose tags the constructor clears after mapping.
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
     * The initial -1L is replaced by 1024L in the constructor before any bind runs.
     */
    public long mDirtyFlags = -1L;
    public final MaterialCardView mboundView5;
    public final OnClickCallback mCallback19;
    public final OnClickCallback mCallback20;

    public MapPanelBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    private static Object[] mapBindings(View root) {
        // 17 is the array length, covering slots 0 to 16.
        return ViewDataBinding.mapBindings(null, root, 17, null, sViewsWithIds);
    }

    private MapPanelBindingImpl(View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 15 becomes imageView and slot 1
        // becomes statusText, so reordering either side assigns the wrong views.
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
        // Stores this binding on the root view under a view-tag key, so it can be looked up from
        // that view.
        root.setTag(2131230919, this);
        // listeners
        mCallback19 = new OnClickCallback(2, 0, this);
        mCallback20 = new OnClickCallback(1, 0, this);
        // invalidate all binding expressions
        synchronized (this) {
            // Bit 0x400 is part of every primary mask tested in executeBindings (0x7ff and each
            // 0x6xx or 0x700 mask). It alone therefore forces all nine values to be read and every
            // setter to run once.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough here: 0x400 already selects every primary block.
            mDirtyFlags = 1024L;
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
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the model
        // untouched.
        if (BR.viewModel == variableId) {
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
            // Bit 0x200 is in every LiveData mask, so a new model re-reads all nine values and
            // replaces their observers. It is not in the listener mask 0x400, and the listeners
            // need no update because onClick reads the model at click time.
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 8 are the slots passed to updateLiveDataRegistration, and each maps to
        // bit 1 << id; for example, id 4 (button text) sets 0x10. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCanSurveyLive((LiveData) object, fieldId);
            case 1 :
                return onChangeVmCanUndoMediator((LiveData) object, fieldId);
            case 2 :
                return onChangeVmHasPathMediator((LiveData) object, fieldId);
            case 3 :
                return onChangeVmCanUploadMediator((LiveData) object, fieldId);
            case 4 :
                return onChangeVmButtonTextMediator((LiveData) object, fieldId);
            case 5 :
                return onChangeVmSurveyReadyMediator((LiveData) object, fieldId);
            case 6 :
                return onChangeVmIsWarningMediator((LiveData) object, fieldId);
            case 7 :
                return onChangeVmHasPathMediator1((LiveData) object, fieldId);
            case 8 :
                return onChangeVmIsConfirmMediator((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers marks its bit only for fieldId 0; any other fieldId returns false and
     * leaves the flags unchanged.
     */
    private boolean onChangeVmCanSurveyLive(LiveData VmCanSurveyLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanUndoMediator(LiveData VmCanUndoMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasPathMediator(LiveData VmHasPathMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanUploadMediator(LiveData VmCanUploadMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonTextMediator(LiveData VmButtonTextMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSurveyReadyMediator(LiveData VmSurveyReadyMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsWarningMediator(LiveData VmIsWarningMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 7, a second registration of the same getHasPathMediator value that slot 2 also
     * holds. Slot 2 drives the add button's text color and slot 7 drives its enabled state, each
     * through its own bit.
     */
    private boolean onChangeVmHasPathMediator1(LiveData VmHasPathMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsConfirmMediator(LiveData VmIsConfirmMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets a
            // fresh bit for the next pass instead of being lost.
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

        // 0x7ff covers the nine LiveData bits plus 0x200 and 0x400. The bits from 0x800 upward set
        // below exist only in this local copy and steer the later blocks.
        if ((dirtyFlags & 0x7ffL) != 0) {
                if ((dirtyFlags & 0x601L) != 0) {
                        LiveData vmCanSurveyLive = null;
                        if (vm != null) {
                            // read vm.getCanSurveyLive()
                            vmCanSurveyLive = vm.getCanSurveyLive();
                        }
                        // With a null vm, null is registered, which drops any earlier observer in
                        // slot 0.
                        updateLiveDataRegistration(0, vmCanSurveyLive);

                        // safeUnbox maps a null LiveData or value to false, so actionFab stays
                        // GONE until the model reports true.
                        boolean vmCanSurveyLiveGetValueBoolean = ViewDataBinding.safeUnbox(vmCanSurveyLive != null ? (Boolean) vmCanSurveyLive.getValue() : null);
                    if((dirtyFlags & 0x601L) != 0) {
                        if(vmCanSurveyLiveGetValueBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.getCanSurveyLive().getValue()) ? View.VISIBLE : View.GONE
                    vmCanSurveyLiveGetValueViewVISIBLEViewGONE = ((vmCanSurveyLiveGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        LiveData vmCanUndoMediator = null;
                        if (vm != null) {
                            // read vm.getCanUndoMediator()
                            vmCanUndoMediator = vm.getCanUndoMediator();
                        }
                    updateLiveDataRegistration(1, vmCanUndoMediator);

                        vmCanUndoMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmCanUndoMediator != null ? (Boolean) vmCanUndoMediator.getValue() : null);
                    if((dirtyFlags & 0x602L) != 0) {
                        if(vmCanUndoMediatorGetValueUnboxBooleanFalse) {
                                // Bit 0x100000 is set only when undo is possible, and only that
                                // bit allows the read of vm.getMapRepository() below.
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        LiveData vmHasPathMediator1 = null;
                        if (vm != null) {
                            // read vm.getHasPathMediator()
                            vmHasPathMediator1 = vm.getHasPathMediator();
                        }
                    // Registering in slot 2 ties this color read to bit 0x4. A change here does
                    // not re-run the enabled state, which listens through slot 7.
                    updateLiveDataRegistration(2, vmHasPathMediator1);

                        boolean vmHasPathMediatorGetValue1UnboxBooleanFalse = ViewDataBinding.safeUnbox(vmHasPathMediator1 != null ? (Boolean) vmHasPathMediator1.getValue() : null);
                    if((dirtyFlags & 0x604L) != 0) {
                        if(vmHasPathMediatorGetValue1UnboxBooleanFalse) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // text color of the add button depends on whether a path exists
                    vmHasPathMediatorGetValueUnboxBooleanFalseViewColorEmphasisViewColorSurface = ViewDataBinding.getColorFromResource(addButton, vmHasPathMediatorGetValue1UnboxBooleanFalse ? 2131034178 : 2131034956);
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        LiveData vmCanUploadMediator = null;
                        if (vm != null) {
                            // read vm.getCanUploadMediator()
                            vmCanUploadMediator = vm.getCanUploadMediator();
                        }
                    updateLiveDataRegistration(3, vmCanUploadMediator);

                        boolean vmCanUploadMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmCanUploadMediator != null ? (Boolean) vmCanUploadMediator.getValue() : null);
                    if((dirtyFlags & 0x608L) != 0) {
                        if(vmCanUploadMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.getCanUploadMediator().getValue()) ? View.VISIBLE : View.GONE
                    vmCanUploadMediatorGetValueViewVISIBLEViewGONE = ((vmCanUploadMediatorGetValueUnboxBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        LiveData vmButtonTextMediator = null;
                        if (vm != null) {
                            // read vm.getButtonTextMediator()
                            vmButtonTextMediator = vm.getButtonTextMediator();
                        }
                    updateLiveDataRegistration(4, vmButtonTextMediator);

                        // Unlike the booleans, the text stays null when there is no LiveData, and
                        // the setter below then receives null.
                        if (vmButtonTextMediator != null) {
                            // read vm.getButtonTextMediator().getValue()
                            vmButtonTextMediatorGetValue = (String) vmButtonTextMediator.getValue();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        LiveData vmSurveyReadyMediator = null;
                        if (vm != null) {
                            // read vm.getSurveyReadyMediator()
                            vmSurveyReadyMediator = vm.getSurveyReadyMediator();
                        }
                    updateLiveDataRegistration(5, vmSurveyReadyMediator);

                        boolean vmSurveyReadyMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmSurveyReadyMediator != null ? (Boolean) vmSurveyReadyMediator.getValue() : null);
                    if((dirtyFlags & 0x620L) != 0) {
                        if(vmSurveyReadyMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.getSurveyReadyMediator().getValue()) ? View.VISIBLE : View.GONE
                    vmSurveyReadyMediatorGetValueViewVISIBLEViewGONE = ((vmSurveyReadyMediatorGetValueUnboxBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        LiveData vmIsWarningMediator = null;
                        if (vm != null) {
                            // read vm.isWarningMediator()
                            vmIsWarningMediator = vm.isWarningMediator();
                        }
                    updateLiveDataRegistration(6, vmIsWarningMediator);

                        // This value is kept for later because it selects both the status
                        // background color and which label the status text shows.
                        vmIsWarningMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmIsWarningMediator != null ? (Boolean) vmIsWarningMediator.getValue() : null);
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmIsWarningMediatorGetValueUnboxBooleanFalse) {
                                // True sets 0x40000 and 0x400000 together, enabling both the
                                // sensor-dependent color and text below. False sets 0x220000,
                                // which the sensor-status block does not test, so that block is
                                // skipped.
                                dirtyFlags |= 0x440000L;
                        }
                        else {
                                dirtyFlags |= 0x220000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        LiveData vmHasPathMediator = null;
                        if (vm != null) {
                            // read vm.getHasPathMediator()
                            vmHasPathMediator = vm.getHasPathMediator();
                        }
                    updateLiveDataRegistration(7, vmHasPathMediator);

                        // This second read of the path value feeds only setEnabled, used directly
                        // without branch bits.
                        vmHasPathMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmHasPathMediator != null ? (Boolean) vmHasPathMediator.getValue() : null);
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        LiveData vmIsConfirmMediator = null;
                        if (vm != null) {
                            // read vm.isConfirmMediator()
                            vmIsConfirmMediator = vm.isConfirmMediator();
                        }
                    updateLiveDataRegistration(8, vmIsConfirmMediator);

                        boolean vmIsConfirmMediatorGetValueUnboxBooleanFalse = ViewDataBinding.safeUnbox(vmIsConfirmMediator != null ? (Boolean) vmIsConfirmMediator.getValue() : null);
                    if((dirtyFlags & 0x700L) != 0) {
                        if(vmIsConfirmMediatorGetValueUnboxBooleanFalse) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                    // read ViewDataBinding.safeUnbox(vm.isConfirmMediator().getValue()) ? View.GONE : View.VISIBLE
                    vmIsConfirmMediatorGetValueViewGONEViewVISIBLE = ((vmIsConfirmMediatorGetValueUnboxBooleanFalse) ? (View.GONE) : (View.VISIBLE));
                }
        }

        boolean mapRepositoryFundamental = false;
        if ((dirtyFlags & 0x100000L) != 0 && vm != null) {
            // read vm.getMapRepository().getShowDebugInfo()
            mapRepositoryFundamental = vm.getMapRepository().getShowDebugInfo();
        }

        int statusColor = 0;
        String sensorStatusText = null;
        if ((dirtyFlags & 0x440000L) != 0) {
                // read vm.getSensorStatusLive().getValue() == SensorStatus.WARNING
                boolean vmSensorStatusLiveGetValueSensorStatusWARNING = vm != null && vm.getSensorStatusLive().getValue() == SensorStatus.WARNING;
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
                // Example: warning true with status WARNING gives the first color resource;
                // warning true with any other status gives the second.
                statusColor = ViewDataBinding.getColorFromResource(statusText, vmSensorStatusLiveGetValueSensorStatusWARNING ? 2131034147 : 2131034140);
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                // This string reaches the view only while the warning value is true, when it
                // becomes the status label.
                sensorStatusText = vmSensorStatusLiveGetValueSensorStatusWARNING ? statusText.getResources().getString(2131821044) : statusText.getResources().getString(2131821042);
            }
        }

        String statusLabel = null;
        if ((dirtyFlags & 0x640L) != 0) {
            // without a warning the status uses its own color and text
            if (!vmIsWarningMediatorGetValueUnboxBooleanFalse) {
                statusColor = ViewDataBinding.getColorFromResource(statusText, 2131034145);
            }
            // Example: warning true and status WARNING shows the first string from the sensor
            // block. Warning false shows the fixed string whatever the sensor status is.
            statusLabel = vmIsWarningMediatorGetValueUnboxBooleanFalse ? sensorStatusText : statusText.getResources().getString(2131821041);
        }
        else {
            statusColor = 0;
        }

        int infoCardVisibility = 0;
        // The info card is visible only when undo is possible and vm.getMapRepository().getShowDebugInfo() is
        // true. With canUndo true and fundamental false it is GONE, and a false canUndo wins over
        // any earlier read.
        if ((dirtyFlags & 0x602L) != 0) {
            if (!vmCanUndoMediatorGetValueUnboxBooleanFalse) {
                mapRepositoryFundamental = false;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                // These two bits record the chosen branch only in the local copy; the visibility
                // itself comes from the line below.
                if (mapRepositoryFundamental) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            infoCardVisibility = mapRepositoryFundamental ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x680L) != 0) {
            // Follows slot 7's value, so it refreshes on bits 0x80, 0x200 or 0x400 only.
            this.addButton.setEnabled(vmHasPathMediatorGetValueUnboxBooleanFalse);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Listeners are attached only on a full rebind (0x400). A new model needs none because
            // onClick reads viewModel when the click arrives.
            this.addButton.setOnClickListener(mCallback19);
            this.statusText.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes do not reset the button's text.
            TextViewBindingAdapter.setText(this.addButton, vmButtonTextMediatorGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Uses the color derived from slot 2's value, under the same 0x604 mask as its read.
            this.addButton.setTextColor(vmHasPathMediatorGetValueUnboxBooleanFalseViewColorEmphasisViewColorSurface);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Visibility follows the survey-ready value, while the path value separately governs
            // the enabled state and text color.
            this.addButton.setVisibility(vmSurveyReadyMediatorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.actionFab.setVisibility(vmCanSurveyLiveGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Uses the value computed just above from both the undo value and the debug flag,
            // under the same 0x602 mask.
            this.infoCard.setVisibility(infoCardVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // This card follows the upload value: VISIBLE only while it is true.
            this.mboundView5.setVisibility(vmCanUploadMediatorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The background and the label are written together because both derive from the
            // warning value. A new ColorDrawable is created on each pass through this branch.
            this.statusText.setBackground(new ColorDrawable(statusColor));
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Inverted compared with the other visibilities: a true confirm value hides the status
            // text.
            this.statusText.setVisibility(vmIsConfirmMediatorGetValueViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        IndoorViewModel vm = this.viewModel;
        // Source 1 comes from statusText (the sensor status: it opens the sensor check) and source 2 from addButton; any other id does nothing. A
        // null model makes both cases a no-op.
        switch(sourceId) {
            case 1: {
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.openSensorCheck();
                }
                break;
            }
            case 2: {
                boolean vmJavaLangObjectNull_1 = false;
                vmJavaLangObjectNull_1 = (vm) != (null);
                if (vmJavaLangObjectNull_1) {
                    MelriRiaController controller = vm.getPositioningController();
                    // The sheet advances only while the controller's enabled value is true;
                    // otherwise the click changes nothing.
                    if ((Boolean) controller.getEnabled().getValue()) {
                        // cycle the floor picker sheet to its next state
                        MutableStateFlow<SheetState> sheetState = controller.getSheetState();
                        // Ordinal 0 maps to HIDDEN, 1 to EXPANDED and 2 to COLLAPSED; any other
                        // ordinal throws NoWhenBranchMatchedException.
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
                        sheetState.setValue(nextState);
                    }
                }
                break;
            }
        }
    }
}
