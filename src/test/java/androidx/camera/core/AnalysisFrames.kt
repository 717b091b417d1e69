package androidx.camera.core

import androidx.camera.core.impl.ImageReaderProxy
import java.util.concurrent.Executor

/**
 * Test access to the frame path of a bound [ImageAnalysis] (package-private in CameraX, hence this
 * package): [frame] goes in as the camera's image reader would give it, through the analysis'
 * backpressure strategy to the analyzer that the app set, on the analyzer's executor.
 */
fun ImageAnalysis.hand(frame: ImageProxy) = mImageAnalysisAbstractAnalyzer.onImageAvailable(object : ImageReaderProxy {
	override fun acquireLatestImage() = frame
	override fun acquireNextImage() = frame
	override fun close() {}
	override fun getHeight() = frame.height
	override fun getWidth() = frame.width
	override fun getImageFormat() = frame.format
	override fun getMaxImages() = 1
	override fun getSurface() = null
	override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {}
	override fun clearOnImageAvailableListener() {}
})
