/*
 * Turns sensor type and status values into display text, colored status labels and dialogs that
 * send the user to the matching settings page. sensorName and sensorStatusText map enum ordinals
 * to string resources, so they depend on the declaration order of SensorType and SensorStatus.
 * showSensorDialog picks a dialog from type and status and builds most of them through
 * showConfirmDialog, whose positive click wraps the passed action in DialogButtonAction kind 0.
 * requiredPermissions and hasBlockingIssue give permission lists and a blocking check for callers.
 */
package app.sensor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SensorUiHelper {
    
    @JvmStatic
    fun sensorName(context: Context, sensorType: SensorType): String {
        // Ordinals above 6 throw NoWhenBranchMatchedException instead of returning a name.
        return when (sensorType.ordinal) {
            0 -> context.getString(2131821056)
            1 -> context.getString(2131821046)
            2 -> context.getString(2131821039)
            3 -> context.getString(2131821047)
            4 -> context.getString(2131821038)
            5 -> context.getString(2131821045)
            6 -> context.getString(2131821057)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun sensorStatusText(context: Context, sensorType: SensorType, sensorStatus: SensorStatus): SpannableString {
        // Ordinal 4 and any ordinal above 6 share the else text; only ordinal 1 differs for
        // MAGNETIC_FIELD.
        val statusText = when (sensorStatus.ordinal) {
            0 -> context.getString(2131821055)
            1 -> {
                if (sensorType == SensorType.MAGNETIC_FIELD)
                    context.getString(2131821048)
                else
                    context.getString(2131821049)
            }
            2 -> context.getString(2131821051)
            3 -> context.getString(2131821050)
            5 -> context.getString(2131821052)
            6 -> context.getString(2131821053)
            else -> context.getString(2131821054)
        }

        val spannableString = SpannableString(statusText)
        
        // OK and DISABLED WIFI_SCAN_THROTTLING share one color, MEDIUM and LOW a second, and every
        // other case a third.
        val color = if (sensorStatus == SensorStatus.OK) {
             context.getColor(2131034140)
        } else if (sensorStatus == SensorStatus.MEDIUM || sensorStatus == SensorStatus.LOW) {
             context.getColor(2131034147)
        } else if (sensorType == SensorType.WIFI_SCAN_THROTTLING && sensorStatus == SensorStatus.DISABLED) {
             context.getColor(2131034140)
        } else {
             context.getColor(2131034145)
        }

        // The span covers the whole text, and INCLUSIVE_INCLUSIVE makes text later inserted at
        // either end take the same color.
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    @JvmStatic
    fun openAppSettings(fragment: Fragment) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
        }
        fragment.startActivity(intent)
    }

    @JvmStatic
    fun showSensorDialog(fragment: Fragment, sensorData: Pair<*, *>, bluetoothPermissionMissing: Boolean) {
        // Both casts allow null; a null type skips every named branch and reaches the final else
        // dialog.
        val sensorType = sensorData.first as SensorType?
        val sensorStatus = sensorData.second as SensorStatus?
        
        // Nothing to fix for a working sensor or for scan throttling that is already off
        if (sensorStatus == SensorStatus.OK || (sensorType == SensorType.WIFI_SCAN_THROTTLING && sensorStatus == SensorStatus.DISABLED)) {
            return
        }

        // This dialog has no click handlers, so its buttons only close it.
        if (sensorType == SensorType.MAGNETIC_FIELD) {
            val builder = MaterialDialog(fragment.requireActivity())
            builder.title(2131820661).message(2131820660)
            builder.positiveButton(2131820937)
            builder.negativeButton(2131820669)
            builder.show()
        } else if (sensorType == SensorType.LOCATION && sensorStatus == SensorStatus.DISABLED) {
            // Each branch gives SensorSettingsAction the fragment and its own index from 0 to 4,
            // run as the positive click in showConfirmDialog.
            showConfirmDialog(fragment.requireActivity(), 2131820747, 2131820940, SensorSettingsAction(fragment, 0))
        } else if (sensorType == SensorType.BLUETOOTH) {
            // The permission flag picks between two message and button pairs and between action
            // indices 1 and 2.
            if (bluetoothPermissionMissing) {
                 showConfirmDialog(fragment.requireActivity(), 2131820595, 2131820938, SensorSettingsAction(fragment, 1))
            } else {
                 showConfirmDialog(fragment.requireActivity(), 2131820653, 2131820939, SensorSettingsAction(fragment, 2))
            }
        } else if (sensorType == SensorType.WIFI) {
            showConfirmDialog(fragment.requireActivity(), 2131821119, 2131820944, SensorSettingsAction(fragment, 3))
        } else if (sensorType == SensorType.WIFI_SCAN_THROTTLING) {
            val contentResolver: ContentResolver = fragment.requireActivity().contentResolver
            // The global setting defaults to 0 when absent; any nonzero value counts as developer
            // mode and picks both the button label and the click action.
            val isDeveloperMode = Settings.Secure.getInt(contentResolver, "development_settings_enabled", 0) != 0
            val positiveButtonRes = if (isDeveloperMode) 2131820943 else 2131820942
            val onClick = ThrottlingSettingsAction(fragment, isDeveloperMode)
            
            val builder = MaterialDialog(fragment.requireActivity())
            builder.title(2131820738).message(2131821117)
            builder.positiveButton(positiveButtonRes)
            // The throttling positive click wraps its action in DialogButtonAction kind 1, not the
            // kind 0 used by showConfirmDialog.
            builder.positiveButton(click = DialogButtonAction(1, onClick))
            builder.negativeButton(2131820669)
            builder.neutralButton(2131821118)
            // This button opens the developer options page.
            builder.neutralButton(click = DevOptionsAction(fragment) as (MaterialDialog) -> Unit)
            builder.show()
        } else {
            // Reached for any other type, including null, and for LOCATION with a status other
            // than DISABLED.
            showConfirmDialog(fragment.requireActivity(), 2131820597, 2131820938, SensorSettingsAction(fragment, 4))
        }
    }

    @JvmStatic
    fun requiredPermissions(): Array<String> {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Bluetooth scan and connect permissions are only requested from Android 12 (API level S)
        // upward; earlier versions get the two location permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        return permissions.toTypedArray()
    }

    @JvmStatic
    fun hasBlockingIssue(sensorChecker: SensorChecker, wifi: Boolean): Boolean {
        // The first pair with the matching type is used; a missing entry gives null, which does
        // not count as NOK.
        val data: Iterable<*> = sensorChecker.sensorStates(wifi)
        val locationStatus = (data.find { (it as Pair<*, *>).first == SensorType.LOCATION } as Pair<*, *>?)?.second as SensorStatus?
        val bluetoothStatus = (data.find { (it as Pair<*, *>).first == SensorType.BLUETOOTH } as Pair<*, *>?)?.second as SensorStatus?
        
        return locationStatus == SensorStatus.NOK || bluetoothStatus == SensorStatus.NOK
    }

    @JvmStatic
    fun showConfirmDialog(activity: FragmentActivity, messageRes: Int, positiveButtonRes: Int, action: () -> Unit) {
        val builder = MaterialDialog(activity)
        builder.title(2131820738).message(messageRes)
        builder.positiveButton(positiveButtonRes)
        builder.positiveButton(click = DialogButtonAction(0, action))
        builder.negativeButton(2131820669)
        builder.show()
    }
}
