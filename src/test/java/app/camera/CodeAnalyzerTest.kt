package app.camera

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 18's decoding (scaffolding, to be folded into BeaconDeploymentTest's scan test): a camera frame
 * showing a beacon's QR code gives its text to onResult, through ML Kit's scanner (stand-in over
 * ZXing), and the frame is closed.
 */
@RunWith(RobolectricTestRunner::class)
class CodeAnalyzerTest {
	@Test
	fun aFrameWithAQrCodeGivesItsText() {
		// On a device ML Kit starts from its content provider (MlKitInitProvider); Robolectric installs none.
		MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext(), listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
		val results = mutableListOf<String>()
		val errors = mutableListOf<Int>()
		val frame = QrFrame("k0jU 00:B0:D0:63:C2:26")
		CodeAnalyzer(results::add, errors::add).analyze(frame)
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(listOf("k0jU 00:B0:D0:63:C2:26"), results)
		assertEquals(emptyList<Int>(), errors)
		assertTrue(frame.closed)
	}
}
