package app.beacon.ui

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.hand
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The device's back camera under Robolectric's camera shadows (camera "0", with the characteristics
 * CameraX reads; 320x240 as CameraX keeps preview sizes within the display), and CameraX's provider
 * for it, initialised: the returned future is done, so the scan screen's `future.get()` on the main
 * thread returns at once.
 */
fun backCamera(context: Context): ListenableFuture<ProcessCameraProvider> {
	val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
	shadowOf(characteristics).apply {
		set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
		set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
		set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
		set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
			.addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).addOutputSize(ImageFormat.PRIVATE, Size(320, 240)).build())
	}
	shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
	val future = ProcessCameraProvider.getInstance(context)
	val end = System.currentTimeMillis() + 10_000
	while (!future.isDone) {
		check(System.currentTimeMillis() < end) { "CameraX did not initialise" }
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(10)
	}
	return future
}

/**
 * Hands [frame] to the analyzer set on the ImageAnalysis that is bound to [owner]'s back camera
 * (binding no use cases gives the owner's camera and leaves its use cases as they are).
 */
fun handFrame(context: Context, owner: LifecycleOwner, frame: ImageProxy) {
	val camera = ProcessCameraProvider.getInstance(context).get().bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA) as LifecycleCamera
	camera.useCases.filterIsInstance<ImageAnalysis>().single().hand(frame)
	shadowOf(Looper.getMainLooper()).idle()
}
