/*
 * Draws the scan screen body inside scaffold padding: a camera preview filling the padded area,
 * with a scan overlay on top. It is a three-argument function object whose caseIndex picks the
 * content, and only case 0 draws anything. For that case, owner carries the PreviewView and extra
 * carries the overlay's RectF.
 */
package app.beacon.ui

import android.graphics.RectF
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.sensor.DispatchLambda
import app.sensor.PreviewViewFactory
import app.util3.ScanOverlay

class ScanPaddingContent(
    private val owner: Any,
    private val caseIndex: Int,
    private val extra: Any,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Case 0 expects (PaddingValues, Composer, Int). Wrong types throw ClassCastException.
        when (caseIndex) {
            0 -> {
                val scaffoldPadding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the incoming flags say nothing about the padding, asks the composer whether
                // it changed and records the answer in them.
                if (changed and 14 == 0) {
                    changed = changed or if (composer.changed(scaffoldPadding)) 4 else 2
                }
                // The body is recomposed unless the flags mark the input unchanged and the
                // composer allows skipping.
                if (changed and 91 != 18 || !composer.skipping) {

                    val previewView = owner as PreviewView
                    val boundingRect = extra as RectF
                    AndroidView(
                        factory = PreviewViewFactory(previewView),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(scaffoldPadding)
                    )
                    ScanOverlay(Modifier.fillMaxSize(), DispatchLambda(16, boundingRect))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // kind 1 moved to app.layers.ui.LayerToggleFunction
        }
    }
}
