/*
 * Small Android helpers that keep no state of their own; most are extensions that act only on
 * their receiver and arguments. Both version readers go through getPackageInfoCompat, which picks
 * the overload for the running API level, and both turn a missing package into an empty string.
 * loadBitmapIntoCache is the only helper that writes into caller-owned state, filling the given
 * cache only after a successful load. hasInternetConnection reaches the system service through
 * getConnectivityManager.
 */
@file:JvmName("AppUtilsKt")

package app.util3

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.main.BitmapSizeCache
import app.main.PopupMenuHandler
import app.main.UnitAction
import app.survey.MapSymbols
import app.swipe.EndActionListener
import com.sytenix.exceptions.ArcGISException
import com.sytenix.portal.LoadableImage
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Returns the long version code as decimal text via PackageInfoCompat, which covers both the older
 * int field and the newer long value; an unknown package gives an empty string instead of an
 * exception.
 */
public fun getVersionCode(context: Context): String {
    return try {
        val packageInfo =
            context
                .packageManager
                .getPackageInfoCompat(
                    context.packageName,
                )

        "${PackageInfoCompat.getLongVersionCode(
            packageInfo,
        )}"
    } catch (exception: PackageManager.NameNotFoundException) {
        ""
    }
}

public fun getVersionName(context: Context): String {
    return try {
        val packageInfo =
            context
                .packageManager
                .getPackageInfoCompat(
                    context.packageName,
                )

        // versionName may be null in the package info, so it maps to the same empty string used
        // for a missing package.
        packageInfo.versionName ?: ""
    } catch (exception: PackageManager.NameNotFoundException) {
        ""
    }
}

/**
 * Both steps are needed: a null error only clears the text, while isErrorEnabled = false turns the
 * error display off.
 */
public fun TextInputLayout.clearTextInputError() {
    error = null
    isErrorEnabled = false
}

/**
 * Inflates menuRes into this popup, shows icons with a 6 dp inset, sends clicks to a
 * PopupMenuHandler built from popupItems and sets the popup's gravity; it configures the popup but
 * does not call show().
 */
public fun PopupMenu.showPopupMenu(context: Context, menuRes: Int, popupItems: Map<Int, *>) {
    val menuInflater =
        this.menuInflater

    val menu =
        this.menu

    menuInflater.inflate(
        menuRes,
        menu,
    )

    // Icons are only replaced when the menu is a MenuBuilder; any other menu is shown as inflated.
    if (menu is MenuBuilder) {
        // MenuBuilder hides item icons in popup lists unless this flag is set, so without it the
        // inset icons below would not appear.
        menu.setOptionalIconsVisible(
            true)

        val visibleItems: ArrayList<MenuItemImpl> =
            menu
                .visibleItems

        // Only items visible at this point get inset icons; items hidden now keep their inflated
        // icon even if shown later.
        for (item in visibleItems) {
            val itemDrawable: Drawable? =
                item
                    .icon

            // Items without an icon stay as they are, so text-only entries get no empty inset.
            if (itemDrawable != null) {
                item.icon =
                    MapSymbols.createInsetDrawable(
                        context = context,
                        icon = itemDrawable,
                        insetDp = 6.0f,
                    )
            }
        }
    }

    this.setOnMenuItemClickListener(
        PopupMenuHandler(
            popupItems,
        ))

    this.gravity =
        8388613
}

/**
 * Shows the formatted message in a dialog with a fixed title and one positive button, which
 * invokes UnitAction when clicked.
 */
public fun showAlert(context: Context, messageRes: Int, params: List<Any?> = emptyList()) {
    val action = UnitAction

    val message =
        try {
            // An empty params list uses plain getString, so the string is not passed through the
            // formatter at all.
            if (params.isEmpty()) {
                context.getString(messageRes)
            } else {
                context
                    .getString(
                        messageRes,
                        *(params.map {
                            // Nulls become "N/A" and every argument becomes a String, e.g.
                            // listOf(3, null) formats as "3" and "N/A"; a %d placeholder therefore
                            // fails and falls into the catch below.
                            it?.toString() ?: "N/A"
                        }).toTypedArray(),
                    )
            }
        } catch (e: IllegalFormatException) {
            // Only format errors are caught, such as missing or mismatched arguments; an invalid
            // messageRes still throws.
            context.getString(2131820698)
        }

    MaterialDialog(context)
        .apply {
            title(
                2131820703,
            )

            message(
                text = message,
            )

            positiveButton(
                2131820937,
                click = { action() },
            )
        }.show()
}

/**
 * RESUMED is the highest lifecycle state, so the action runs at once only while resumed; in any
 * other state it is dropped, not deferred.
 */
public inline fun LifecycleOwner.runWhenResumed(crossinline action: () -> Unit) {
    if (
        lifecycle
            .currentState
        >=
        Lifecycle.State.RESUMED
    ) {
        action()
    }
}

/**
 * Returns the loaded bitmap after storing it in this cache under key. A throwing load, a failed
 * result, or a missing image or bitmap all give null and leave the cache untouched.
 */
public suspend fun BitmapSizeCache<String>.loadBitmapIntoCache(
    thumbnailFetcher: LoadableImage,
    key: String,
): Bitmap? {
    val mapCache = this
    val image = thumbnailFetcher
    val cacheKey = key
    val result =
        try {
            image.retryLoad()
        } catch (e: Exception) {
            // Returns from the whole function, so a throwing load skips the caching block below.
            return null
        }

    return try {
        // Called only so that a failed result throws into the catch below; its value is discarded
        // and the bitmap is read from image instead.
        result.getOrThrow()

        image
            .image
            ?.bitmap
            ?.also {
                mapCache
                    .put(cacheKey, it)
            }
    } catch (e: Exception) {
        null
    }
}

public inline fun View.fadeIn(noinline onAnimationStart: (() -> Unit)?) {
    // Alpha is set to zero before the view becomes visible, so it never shows
    // at full opacity before the 100 ms fade.
    alpha = 0.0f
    visibility = View.VISIBLE
    // The 100 ms animation fades alpha to 1 and passes onAnimationStart to EndActionListener;
    // setListener replaces any listener set earlier on this view's animator.
    animate().alpha(1.0f).setDuration(100L).setListener(EndActionListener(onAnimationStart))
}

/**
 * Uses the device's current zone and locale with the MEDIUM style, so the same instant yields
 * different text on differently configured devices.
 */
public fun Instant.formatInstant(): String {
    val format = atZone(ZoneId.systemDefault())
        .format(
            DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.MEDIUM)
                .withLocale(Locale.getDefault()),
        )
    return format
}

public fun Context.getConnectivityManager(): ConnectivityManager {
    return getSystemService(
        Context.CONNECTIVITY_SERVICE,
    ) as ConnectivityManager
}

/**
 * Checks transports only, not whether the network has been validated, so Wi-Fi with no internet
 * access still counts as connected. No active network or no capabilities gives false.
 */
public fun Context.hasInternetConnection(): Boolean {
    val network = getConnectivityManager().activeNetwork ?: return false
    val capabilities = getConnectivityManager().getNetworkCapabilities(network) ?: return false

    return listOf(
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_VPN,
    ).any(
        capabilities::hasTransport,
    )
}

/**
 * For an ArcGISException, the cause's localized message is preferred over the exception's own
 * message.
 */
public fun Throwable.getErrorMessage(): String {
    return when (
        this
    ) {
        is ArcGISException -> {
            (cause?.localizedMessage ?: localizedMessage)!!
        }
        else -> {
            // Throwables without a localized message fall back to their stack trace.
            localizedMessage
                ?: stackTraceToString()
        }
    }
}

@Throws(PackageManager.NameNotFoundException::class)
public fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo {
    // API 33 deprecated the int-flags overload in favour of PackageInfoFlags. Both branches pass
    // no flags, so the result holds only the basic package fields.
    return if (
        Build
            .VERSION
            .SDK_INT
        >=
        33
    ) {
        this.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(
                0L,
            ),
        )
    } else {
        this@getPackageInfoCompat.getPackageInfo(
            packageName,
            0,
        )
    }
}

public fun String.ensureHttps(): String {
    return when {
        !startsWith("http") -> "https://$this"
        startsWith("http://") -> replace("http://", "https://")
        else -> this
    }
}

/**
 * Hides the soft keyboard for the window this view is attached to; flags 0 adds no extra
 * conditions.
 */
public fun View.hideKeyboard() {
    val imm = context
        .getSystemService(
            Context.INPUT_METHOD_SERVICE,
        ) as InputMethodManager
    imm.hideSoftInputFromWindow(
        windowToken,
        0,
    )
}

/**
 * Reads the whole file through an 8192-byte buffer and returns its bytes, or null if opening or
 * reading throws.
 */
public fun File.readFileBytes(): ByteArray? {
    return try {
        val inputStream =
            FileInputStream(this)

        // The initial capacity is the larger of 8192 and the stream's available() estimate, which
        // limits how often the buffer must regrow for large files.
        ByteArrayOutputStream(
            maxOf(
                a = 8192,
                b = inputStream.available(),
            ),
        ).use {
            val buffer =
                ByteArray(8192)

            var read: Int

            // read returns -1 at end of file, which ends the loop; a 0-byte read writes nothing.
            while (
                inputStream
                    .read(buffer)
                    .also {
                        read = it
                    } >=
                0
            ) {
                it.write(
                    buffer,
                    0,
                    read,
                )
            }

            it
                .toByteArray()
                .also {
                    inputStream.close()
                }
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * The sizes are truncated toward zero, e.g. 99.9f gives 99 px, and a result below 1 makes
 * createScaledBitmap throw. Filtering is off, so scaling uses nearest-neighbour sampling.
 */
public fun ImageView.setScaledBitmap(source: Bitmap, width: Float, height: Float) {
    setImageBitmap(
        Bitmap.createScaledBitmap(
            source,
            width.toInt(),
            height.toInt(),
            false,
        ),
    )
}
