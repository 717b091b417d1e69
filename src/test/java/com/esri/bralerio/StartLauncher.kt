/*
 * Launches the package's launcher activity under Robolectric with native graphics, runs the main
 * looper until it is idle, then draws the activity's window and any dialog still showing into a
 * PNG. The activity class comes from the launch intent at run time, so no activity is named in the
 * code. The `!!` on the intent and its component fails the run if no launcher activity is
 * declared.
 */
package com.esri.bralerio

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start (README): the manifest's launcher activity, created through the manifest's
 * application under Robolectric with the stand-ins, drawn with its dialog on top into
 * target/start.png. Not a test: surefire's default includes skip it, `-Dtest=StartLauncher` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    @Test
    fun start() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size before it is drawn.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Runs work posted to the main thread during startup, so whatever it shows, a dialog
        // included, is in place before drawing.
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.window.decorView
        // createBitmap throws if the decor view still has a width or height of zero.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { drawCentred(it, canvas) }
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${application.javaClass.name} started ${activityClass.name}; screenshot: $file")
    }

    private fun drawCentred(view: View, canvas: Canvas) {
        canvas.save()
        // Centres the dialog over the activity: a 1080-pixel-wide canvas and an 800-pixel-wide
        // dialog give an x offset of 140.
        canvas.translate((canvas.width - view.width) / 2f, (canvas.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
