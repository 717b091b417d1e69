package app.util3

import android.graphics.RectF
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.beacon.ui.CameraPreviewEffect
import app.sensor.PreviewViewFactory

/**
 * The QR scan screen (ScanFragment): the camera preview with a frame drawn over it. The camera is
 * bound while this is composed; the first code read goes to onResult, a failed read to onError.
 */
@Composable
fun CameraScanner(onResult: (String) -> Unit, onError: (Int) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val previewView = remember { PreviewView(context) }
    val cameraState = remember { mutableStateOf(true) }
    // The frame, as fractions of the screen's width and height.
    val boundingRect = remember { RectF(0.15f, 0.3f, 0.85f, 0.6f) }
    DisposableEffect(lifecycleOwner, CameraPreviewEffect(ProcessCameraProvider.getInstance(context), context, lifecycleOwner, previewView, cameraState, onResult, onError))
    Scaffold { scaffoldPadding ->
        AndroidView(factory = PreviewViewFactory(previewView), modifier = Modifier.fillMaxSize().padding(scaffoldPadding))
        ScanOverlay(Modifier.fillMaxSize()) {
            val topLeft = Offset(boundingRect.left * size.width, boundingRect.top * size.height)
            val frame = Size(boundingRect.width() * size.width, boundingRect.height() * size.height)
            // The screen dimmed but for the frame, which is outlined.
            drawRect(Color(0x80000000))
            drawRect(Color.Transparent, topLeft, frame, blendMode = BlendMode.Clear)
            drawRect(Color.White, topLeft, frame, style = Stroke(4f))
        }
    }
}
