/*
 * Turns values observed by a beacon setup screen into view updates, with the constructor's kind
 * choosing one branch of invoke for every call, so each instance handles a single stream. The
 * setup-event branch builds the beacon attribute input fields from a column list and records each
 * one in the view model's inputViews map. It later fills those same views from a feature's
 * attributes, so a feature event that arrives before the fields exist only updates the title
 * texts. The other branches submit floor rows to the floor list, set the header text, pass a
 * loading flag to the activity, enable the undo and redo menu items, show error dialogs and drive
 * a connection dialog. That dialog is created on START and kept in the fragment's pendingState,
 * which FINISH and ERROR update, so they have no effect until a START has been handled.
 */
package app.beacon.ui

import android.text.InputFilter
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.beacon.BeaconAttributeKey
import app.melriria.MelriRiaState
import app.floors.Floor2 as Floor
import app.main.BindingListAdapter
import app.main.ConnectionType
import app.main.DialogStateData
import app.main.FieldValidationWatcher
import app.main.StatefulDialogFragment
import app.main.getFieldNameByAlias
import app.survey.MapSymbols
import app.util3.formatInstant
import com.esri.bralerio.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.esri.bralerio.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.time.Instant

/**
 * Implements a one-argument function returning Unit, so an instance can be handed to anything that
 * takes such a callback; the fragment supplies the views, the view model and the dialogs, and kind
 * stays fixed for the instance's lifetime.
 */
internal class BeaconSetupCallback(
    private val fragment: BeaconFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Handles the value observed for the given [kind]: setup events, floors, labels,
     * undo/redo menu state and the connection dialog state.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override fun invoke(event: Any?): Unit {
        // The kinds map to these event types: 0 is SetupEvent, 1 is List<Floor>, 2 is a string
        // resource id, 3 is Boolean, 4 is UndoRedoState and 5 is ShowError. Any other kind is read
        // as ConnectionType.
        return when (kind) {
            // Here and in the branches below, the incoming value is cast to the expected type, and
            // a value of any other type throws ClassCastException before any view is touched.
            0->{
                    // The cast value shadows the parameter so that each is-branch gets a smart
                    // cast to its subtype. The return Unit statements leave invoke directly, while
                    // the other branches fall through to the Unit after this when. Subtypes that
                    // are not listed are ignored.
                    when (val event = event as SetupEvent) {
                        is NavigateEvent -> {
                            // Hands navigation to the map fragment found by the navigator; when
                            // none is found, the safe call makes this a no-op.
                            fragment.navigator.findMapFragment()?.handleStateAction()
                            return Unit
                        }
                        is FeatureEvent -> {
                            fragment.binding.titleText.text = fragment.getString(R.string.format_feature_creation)

                            // The event's userAgent is formatted into the message shown in
                            // floorText.
                            fragment.binding.floorText.text = fragment.getString(R.string.message_field_selection, event.userAgent)

                            // inputViews is keyed by the column names used when the fields were
                            // built in the ColumnsEvent branch. This loop looks them up by each
                            // BeaconAttributeKey alias, so a field is filled only when its column
                            // name equals an alias.
                            val inputViews = fragment.viewModel.inputViews
                            for (key in BeaconAttributeKey.entries) {
                                val alias = key.alias
                                // Translates the display alias into the table's field name before
                                // the attribute is read; a feature without a table yields a null
                                // field name.
                                val fieldName =
                                    event.feature.featureTable?.getFieldNameByAlias(alias)
                                val value = event.feature.attributes[fieldName]

                                // Aliases with no registered view are skipped. Views of any type
                                // other than the two handled below are left as they are.
                                val view = inputViews[alias]
                                if (view != null) {
                                    when (view) {
                                        is TextInputEditText -> {
                                            // Date aliases are formatted only when the attribute
                                            // is an Instant; any other value gives null text,
                                            // which empties the field.
                                            view.setText(when (alias) {
                                                "Last Seen", "Placement Date" -> {
                                                    (value as? Instant)?.formatInstant()
                                                }
                                                "Transmitter ID" -> {
                                                    // The combined form is used only when UUID, Major
                                                    // and Minor fields have all been built. It joins the
                                                    // three attributes with dots, so UUID a, Major 1 and
                                                    // Minor 2 show as a.1.2. Otherwise the raw attribute
                                                    // is shown.
                                                    if (inputViews["UUID"] != null && inputViews["Major"] != null && inputViews["Minor"] != null) {
                                                        val attrs = event.feature.attributes
                                                        val table = event.feature.featureTable
                                                        "${attrs[table?.getFieldNameByAlias("UUID")]}.${attrs[table?.getFieldNameByAlias("Major")]}.${attrs[table?.getFieldNameByAlias("Minor")]}"
                                                    } else value?.toString()
                                                }
                                                else -> value?.toString()
                                            })
                                        }
                                        is AutoCompleteTextView -> {
                                            // Matches the attribute's numeric value against
                                            // rssiOptions by Float value. When nothing matches,
                                            // including a non-numeric value, the field keeps its
                                            // current text.
                                            val selectedEntry = fragment.rssiOptions.entries.find {
                                                // For example, an attribute of -81 stored as an Int
                                                // becomes -81.0f and selects the key whose mapped
                                                // value is -81.0f. If several entries share a value,
                                                // the first one in iteration order wins.
                                                val number = value as? Number
                                                it.value == number?.toFloat()
                                            }
                                            // Passing false as the filter flag sets the text
                                            // without filtering the adapter or opening the
                                            // dropdown.
                                            selectedEntry?.key?.let {
                                                view.setText(it, false)
                                            }
                                        }
                                    }
                                }
                            }

                            return Unit
                        }
                        is ColumnsEvent -> {
                            // Holds the id of the container added in the previous iteration, so
                            // each field can be chained below the one before it. It stays null
                            // when columns is empty.
                            var previousViewId: Int? = null
                            for (key in event.columns) {
                                // Fresh ids are needed because the constraints below refer to
                                // views by id, and these layouts are created in code.
                                val containerId = View.generateViewId()
                                // Passing textInputStyle as the default style attribute makes the
                                // layout take the theme's text field style.
                                val textInputLayout = TextInputLayout(
                                    fragment.requireContext(),
                                    null,
                                    com.google.android.material.R.attr.textInputStyle
                                ).apply {
                                    id = containerId
                                    textDirection = View.TEXT_DIRECTION_LOCALE
                                    layoutDirection = View.LAYOUT_DIRECTION_LOCALE

                                    // ConstraintLayout params are used because the container goes
                                    // into beaconInfoSection, and its params are cast to this type
                                    // when the constraints are set below.
                                    val layoutParams = ConstraintLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    val margin = resources.getDimensionPixelSize(R.dimen.medium_margin)
                                    layoutParams.setMargins(margin, margin, margin, margin)
                                    setLayoutParams(layoutParams)
                                }

                                // Known column names get a localized label as the hint and a
                                // sample value as the placeholder. Any other name gets both
                                // cleared, so that field shows no label.
                                when(key){
                                    "Vendor" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_vendor)
                                        textInputLayout.placeholderText = "Kontakt.io"
                                    }
                                    "Beacon ID" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_beacon_id)
                                        textInputLayout.placeholderText = "k0jU"
                                    }
                                    "UUID" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_uuid)
                                        textInputLayout.placeholderText = "5a72426e-955d-41fb-9aaa-d67c749198a6"
                                    }
                                    "Major" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_major)
                                        textInputLayout.placeholderText = "53100"
                                    }
                                    "Minor" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_minor)
                                        textInputLayout.placeholderText = "43001"
                                    }
                                    "Protocol" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_protocol)
                                        textInputLayout.placeholderText = "IBEACON"
                                    }
                                    "RSSI 1m" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_signal_level)
                                        textInputLayout.placeholderText = "-81 - [TX 2]"
                                    }
                                    "Advertising Interval ms" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_adv_intervals)
                                        textInputLayout.placeholderText = "350"
                                    }
                                    "Battery Level" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_battery_level)
                                        textInputLayout.placeholderText = "100"
                                    }
                                    "MAC Address" -> {
                                        textInputLayout.hint = fragment.getString(R.string.label_mac_address)
                                        textInputLayout.placeholderText = "00B0D063C226"
                                    }
                                    else -> {
                                        textInputLayout.hint = ""
                                        textInputLayout.placeholderText = ""
                                    }
                                }

                                // With the expanded hint disabled, the label stays collapsed on
                                // the outline, which lets the placeholder show in an empty field
                                // even when the field is not focused.
                                textInputLayout.isHintEnabled = true
                                textInputLayout.isExpandedHintEnabled = false
                                textInputLayout.placeholderTextColor = ContextCompat.getColorStateList(textInputLayout.context, R.color.light_gray)
                                textInputLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
                                val styledColors = ContextCompat.getColorStateList(
                                    textInputLayout.context,
                                    com.google.android.material.R.color.material_timepicker_modebutton_tint
                                )
                                // The outline uses one fixed color, while the hint color comes
                                // from a Material color state list, so it can differ by the
                                // field's state.
                                textInputLayout.boxStrokeColor = ContextCompat.getColor(textInputLayout.context, R.color.cyan)
                                textInputLayout.hintTextColor = styledColors

                                val editViewId = View.generateViewId()
                                // Only the RSSI 1m column becomes a read-only dropdown; every
                                // other column gets a single-line text field.
                                val editViewForLayout = if (key == "RSSI 1m") {
                                    AutoCompleteTextView(textInputLayout.context).apply {
                                        id = editViewId
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                        val paddingDp = resources.getDimensionPixelSize(R.dimen.espresso_spacing_medium)
                                        setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
                                        // TYPE_NULL and a null key listener stop the keyboard from
                                        // editing the text. Focus and click stay enabled, so the
                                        // dropdown can still be opened and a choice made.
                                        inputType =  InputType.TYPE_NULL
                                        keyListener = null
                                        isFocusable = true
                                        isFocusableInTouchMode = true
                                        isClickable = true
                                        textDirection = View.TEXT_DIRECTION_LOCALE
                                        textInputLayout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU

                                        // The dropdown lists the keys of rssiOptions; the
                                        // FeatureEvent branch maps a stored number back to one of
                                        // these keys.
                                        val adapter = ArrayAdapter(
                                            context,
                                            R.layout.simple_dropdown_item_1line_manual,
                                            fragment.rssiOptions.keys.toList()
                                        )
                                        setAdapter(adapter)

                                        // Override the touch listener to ensure dropdown shows
                                        setOnTouchListener { v, event ->
                                            when (event.action) {
                                                // Only the release of a touch is consumed, and
                                                // returning false leaves other actions to the view's
                                                // own handling. Because the listener consumes the
                                                // release, the click is performed by hand.
                                                MotionEvent.ACTION_UP -> {
                                                    performClick() // Required for accessibility
                                                    showDropDown()
                                                    true
                                                }
                                                else -> false
                                            }
                                        }
                                    }
                                } else {
                                    // Starts as plain single-line text; the key-specific branches
                                    // below may replace the input type, add validation or change
                                    // the end icon.
                                    TextInputEditText(textInputLayout.context, null).apply {
                                        id = editViewId
                                        maxLines = 1
                                        textDirection = View.TEXT_DIRECTION_LOCALE
                                        inputType = InputType.TYPE_CLASS_TEXT
                                        // Listen for clicks on the error icon
                                        textInputLayout.setErrorIconOnClickListener {
                                            // Clearing the text also runs any text watcher added
                                            // below, so those watchers see the empty text.
                                            setText("")
                                        }

                                        // Major and Minor share one validator and one error
                                        // message. The input type set here replaces the text type
                                        // set above.
                                        if (key == "Minor" || key == "Major") {
                                            // Numeric input, validated on every change
                                            inputType = android.text.InputType.TYPE_CLASS_NUMBER
                                            addTextChangedListener(FieldValidationWatcher(
                                                textInputLayout,
                                                fragment::validateMajorMinorInput,
                                                R.string.error_major_minor,
                                                this
                                            ))
                                        } else if (key == "MAC Address") {
                                            // The MAC address is checked by the view model's
                                            // isValidMacAddress, with its own error message.
                                            addTextChangedListener(FieldValidationWatcher(
                                                textInputLayout,
                                                fragment.viewModel::isValidMacAddress,
                                                R.string.error_invalid_mac_address,
                                                this
                                            ))
                                            // Keeps the start, top and bottom padding and enlarges
                                            // only the end padding, on the side where the scan
                                            // icon appears, so text does not run under the icon.
                                            setPaddingRelative(
                                                paddingStart,
                                                paddingTop,
                                                fragment.getResources().getDimensionPixelSize(R.dimen.material_sheet_spacing_huge),
                                                paddingBottom
                                            )

                                            textInputLayout.endIconDrawable = ContextCompat.getDrawable(textInputLayout.context, R.drawable.ic_mapping)
                                            textInputLayout.isEndIconVisible = true
                                            // Tapping the icon sends ScanMacAddress to the
                                            // fragment rather than editing the field here.
                                            textInputLayout.setEndIconOnClickListener {
                                                fragment.processEvent(ScanMacAddress())
                                            }

                                        } else if (key == "UUID") {
                                            // UUID uses ValidationTextWatcher, which receives the
                                            // fragment, the field and its layout.
                                            addTextChangedListener(ValidationTextWatcher(fragment, this, textInputLayout))
                                        } else if (key == "Battery Level") {
                                            inputType = android.text.InputType.TYPE_CLASS_NUMBER
                                            // Battery Level is numeric and is checked by
                                            // validateBatteryLevel, with its own error text.
                                            addTextChangedListener(FieldValidationWatcher(textInputLayout, fragment::validateBatteryLevel, R.string.error_battery_level, this))
                                        } else if (key == "Beacon ID"){
                                            // Beacon ID only gets a limit of 64 characters, with
                                            // no validation watcher.
                                            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64))
                                        } else if (key =="Advertising Interval ms"){
                                            // Advertising Interval ms is numeric but has no
                                            // watcher; other column names stay plain text.
                                            inputType = InputType.TYPE_CLASS_NUMBER
                                        }
                                    }
                                }

                                // Registers the field under its column name, and the FeatureEvent
                                // branch reads it back by alias. A repeated name replaces the
                                // earlier entry.
                                fragment.viewModel.inputViews[key] = editViewForLayout

                                textInputLayout.addView(editViewForLayout)
                                // Stretch each field across the section and stack it below the previous one
                                val params = textInputLayout.layoutParams as ConstraintLayout.LayoutParams
                                params.startToStart = fragment.binding.beaconInfoSection.id
                                params.endToEnd = fragment.binding.beaconInfoSection.id
                                // Example with the columns Vendor and UUID: Vendor is tied to the
                                // section's top, UUID is tied to Vendor's bottom, and after the
                                // loop UUID is also tied to the parent's bottom.
                                if (previousViewId != null) {
                                    // For all except the first, place it below the previous field
                                    params.topToBottom = previousViewId
                                } else {
                                    // For the first, constrain to the parent's top
                                    params.topToTop = fragment.binding.beaconInfoSection.id
                                }

                                fragment.binding.beaconInfoSection.addView(textInputLayout)
                                // Recorded only after the view is added, so the next field and the
                                // bottom anchor below refer to a view that is already in the
                                // section.
                                previousViewId = containerId
                            }

                            // Anchor the last field to the parent's bottom
                            if (previousViewId != null) {
                                // The lookup searches beaconInfoSection, where every container was
                                // added. The params object is then changed in place.
                                val lastView = fragment.binding.beaconInfoSection.findViewById<View>(previousViewId!!)!!
                                val lastParams = lastView.layoutParams as ConstraintLayout.LayoutParams
                                lastParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            val container = fragment.binding.beaconInfoSection
                            // Called once all fields are in the container, so this call sees every
                            // new field.
                            fragment.attachFocusListeners(container)

                            // Replaces any earlier scroll listener on scrollView with one built
                            // around the fragment.
                            fragment.binding.scrollView.setOnScrollChangeListener(
                                BottomSheetScrollListener(fragment)
                            )

                            // Runs last, after inputViews holds every new field, and passes the
                            // map view and the screen width from MapSymbols to the view model.
                            // This call and the two before it also run when columns is empty.
                            fragment.viewModel.onEvent(
                                CheckInitialState(
                                    fragment.binding.mapView,
                                    MapSymbols
                                        .getScreenWidthUnits(fragment.requireActivity())
                                )
                            )

                        }
                        is ConfirmExitEvent -> {
                            // The dialog is built on the activity. Its positive button sends this
                            // same ConfirmExitEvent back through processEvent, and its negative
                            // button only dismisses the dialog.
                            val dialog = MaterialDialog(fragment.requireActivity())
                            dialog.title(R.string.label_success)
                            dialog.message(text = fragment.getString(R.string.message_confirm_exit_setup))
                            dialog.positiveButton(R.string.label_close) {
                                fragment.processEvent(event = event)
                            }
                            dialog.negativeButton(R.string.label_cancel)
                            dialog.show()
                        }

                        is ErrorEvent -> fragment.showErrorDialog(
                            R.string.label_success, event.textResource, event.params.orEmpty(),
                            onPositiveClick = event.completion ?: {}
                        )
                        else -> Unit
                    }
                // Reached by the setup-event branches that do not return early.
                Unit
            }
            1->{
                    // Generic types are erased, so this cast only checks that the value is a List.
                    val list = event as List<Floor>

                    // Each row captures the selected floor and the picker mode as they are at this
                    // moment, together with the view model's scope and a context. Rows are rebuilt
                    // for every new list.
                    val items = list.map { floor ->
                        MelriRiaState(
                            floor,
                            fragment.viewModel.formState.selectedFloor,
                            fragment.viewModel.formState.pickerMode,
                            fragment.viewModel.viewModelScope,
                            fragment.requireContext()
                        )
                    }

                    val fragmentBinding = fragment.binding
                    val recyclerView = fragmentBinding.floorRecyclerView
                    val adapter = recyclerView.adapter

                    // When the recycler has no adapter, or an adapter of another type, the new
                    // rows are dropped. A new ArrayList is passed each time rather than the mapped
                    // list itself.
                    if (adapter is BindingListAdapter) {
                        adapter.submitList(ArrayList(items))
                    }

                    Unit
            }
            2->{
                    // The value is a string resource id, resolved with getText so any styled text
                    // is kept.
                    val label = event as Int

                    fragment.binding.headerText.text = fragment.getText(label)
                    // floorText is shown only for the site details label. For any other label it
                    // becomes GONE and takes no space.
                    fragment.binding.floorText.visibility = if (label == R.string.label_site_details) View.VISIBLE else View.GONE

                    return Unit
            }
            3->{
                    // The Boolean is forwarded unchanged to showLoading. If the fragment has no
                    // activity, or the activity is not MainActivity, nothing happens.
                    val show = event as Boolean

                    (fragment.activity as? MainActivity)?.showLoading(R.string.nav_material, show, alternate = true)

                    return Unit
            }
            4->{
                    val state = event as UndoRedoState

                    // Maps menu item IDs to enabled states
                    val menuItems = mapOf(
                        R.id.action_undo to state.isUndoAvailable,
                        R.id.action_redo to state.isRedoAvailable
                    )

                    // Example: undo available and redo not available gives an enabled undo item
                    // and a disabled redo item. When popupMenu is null or an item is absent, that
                    // item is skipped.
                    menuItems.forEach { (itemId, isEnabled) ->
                        fragment.popupMenu?.menu?.findItem(itemId)?.apply {
                            val currentIcon = icon
                            if (currentIcon != null) {
                                // The current icon is re-tinted through MapSymbols on each update;
                                // items without an icon only have their enabled flag changed.
                                setIcon(MapSymbols.tintIcon(fragment.requireContext(), currentIcon))
                            }
                            this.isEnabled = isEnabled
                        }
                    }

                    return Unit
            }
            5->{
                    // ShowError gets the same dialog as ErrorEvent. A missing completion becomes
                    // an empty lambda, and missing params become empty.
                    val it = event as ShowError

                    fragment.showErrorDialog(
                        R.string.label_success, it.textResource, it.params.orEmpty(),
                        onPositiveClick = it.completion ?: {}
                    )

                    Unit
            }
            else->{
                    // Any value that is not a ConnectionType throws here; ConnectionType values
                    // other than the three below are ignored.
                    when (event as ConnectionType) {
                        ConnectionType.START -> {
                            // The dialog is created only once and kept in pendingState, so FINISH
                            // and ERROR update the same instance.
                            if (fragment.pendingState == null) {
                                fragment.pendingState = StatefulDialogFragment()
                            }
                            val dialog = fragment.pendingState!!
                            // Skips show when the dialog is already added, so a repeated START
                            // only resets the dialog's state.
                            if (!dialog.isAdded) {
                                dialog.show(
                                    fragment.parentFragmentManager,
                                    dialog.dialogTag
                                )
                            }
                            // The state update runs whether or not show was called just before.
                            fragment.pendingState?.updateState(
                                DialogStateData(
                                    ConnectionType.START
                                )
                            )
                        }

                        // FINISH adds a message and a BeaconDialogAction built from the fragment.
                        // Without an earlier START, pendingState is null and nothing is shown.
                        ConnectionType.FINISH -> fragment.pendingState?.updateState(
                            DialogStateData(
                                ConnectionType.FINISH,
                                R.string.message_connection_finish,
                                BeaconDialogAction(fragment, 3)
                            )
                        )

                        // ERROR passes only the type and, like FINISH, acts only on a dialog
                        // created by START.
                        ConnectionType.ERROR -> {
                            fragment.pendingState?.updateState(
                                DialogStateData(
                                    ConnectionType.ERROR
                                )
                            )
                        }
                        else -> {}
                    }
                    Unit
            }
        }
    }
}
