package app.util3

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Drawn over the camera preview (app/beacon/ui/ScanPaddingContent kind 0). */
@Composable
fun ScanOverlay(modifier: Modifier, onDraw: DrawScope.() -> Unit) = Canvas(modifier, onDraw)
