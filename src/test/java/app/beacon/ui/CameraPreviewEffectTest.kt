package app.beacon.ui

import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import app.camera.QrFrame
import com.esri.bralerio.MainActivity
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 18's camera (scaffolding, to be folded into BeaconDeploymentTest's scan test): the scan screen's
 * camera effect binds preview and analysis to the back camera, and a frame handed to the bound
 * analysis reaches its analyzer, which reads the code and closes the frame.
 */
@RunWith(RobolectricTestRunner::class)
class CameraPreviewEffectTest {
	@Test
	fun aFrameOfTheBoundCameraReachesTheAnalyzer() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		MlKitContext.initializeIfNeeded(activity, listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
		val results = mutableListOf<String>()
		CameraPreviewEffect(backCamera(activity), activity, activity, PreviewView(activity), mutableStateOf(true), results::add, {})
			.invoke(DisposableEffectScope())
		val frame = QrFrame("k0jU 00:B0:D0:63:C2:26")
		handFrame(activity, activity, frame)
		assertEquals(listOf("k0jU 00:B0:D0:63:C2:26"), results)
		assertTrue(frame.closed)
	}
}
