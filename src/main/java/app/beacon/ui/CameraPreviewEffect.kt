/*
 * Binds the back camera's preview and frame analysis to a lifecycle and hands the first decoded
 * result or error code to the caller. Used as a disposable effect body, it waits for the camera
 * provider, builds the preview and analysis use cases, and sends frames through CodeAnalyzer on
 * the main thread. Disposal unbinds everything. The shared cameraState flag gates delivery, so the
 * caller must set it to true for any callback to fire. Each delivered callback, and disposal, sets
 * it back to false.
 */
package app.beacon.ui

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.camera.CodeAnalyzer
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class CameraPreviewEffect(
    private val future : ListenableFuture<*>,
    private val context : Context,
    private val lifecycleOwner : LifecycleOwner,
    private val previewView : PreviewView,
    private val cameraState : MutableState<Boolean>,
    private val onResult : (String) -> Unit,
    private val onError : (Int) -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope) : DisposableEffectResult {

        // get() blocks until the provider future completes and throws if that future failed.
        val processCamera = future.get() as ProcessCameraProvider
        val preview = Preview.Builder().build()
        // Analysis follows the preview's rotation and only keeps the latest frame
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(preview.targetRotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // Only the first result or error is delivered while the camera state is active
        val analyzer = CodeAnalyzer(
            { result ->
                if(cameraState.value) {
                    // Cleared before the callback runs, so frames still arriving after this one
                    // are ignored.
                    cameraState.value = false
                    onResult(result)
                }
            },
            { errorCode ->
                if (cameraState.value) {
                    cameraState.value = false
                    onError(errorCode)
                }
            }
        )

        val executor: Executor = ContextCompat.getMainExecutor(context)
        imageAnalysis.setAnalyzer(executor, analyzer)

        // Unbinding first removes use cases left over from an earlier run before the new pair is
        // bound.
        processCamera.unbindAll()
        processCamera.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
        preview.setSurfaceProvider(previewView.surfaceProvider)

        return scope.onDispose {
            processCamera.unbindAll()
            cameraState.value = false
        }
    }
}
