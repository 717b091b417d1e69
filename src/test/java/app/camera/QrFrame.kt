package app.camera

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer

/**
 * A camera frame as CameraX hands it to an ImageAnalysis.Analyzer: a [size] x [size] YUV_420_888
 * image whose Y plane shows [text] as a QR code (ZXing's QRCodeWriter; grey chroma). [closed] turns
 * true when the analyzer closes it.
 */
class QrFrame(text: String, private val size: Int = 240) : ImageProxy {
	var closed = false
		private set
	private val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
	private val yuv = arrayOf(
		plane(ByteArray(size * size) { if (bits[it % size, it / size]) 0 else -1 }, size),
		plane(ByteArray(size * size / 4) { -128 }, size / 2),
		plane(ByteArray(size * size / 4) { -128 }, size / 2)
	)
	private val image = object : Image() {
		override fun getFormat() = ImageFormat.YUV_420_888
		override fun getWidth() = size
		override fun getHeight() = size
		override fun getTimestamp() = 0L
		override fun getTransform() = 0
		override fun getScalingMode() = 0
		override fun getPlanes() = yuv
		override fun close() {}
	}

	override fun getImage(): Image = image
	override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
	override fun close() { closed = true }
	override fun getFormat() = ImageFormat.YUV_420_888
	override fun getWidth() = size
	override fun getHeight() = size
	override fun getCropRect() = Rect(0, 0, size, size)
	override fun setCropRect(rect: Rect?) {}
	override fun getPlanes(): Array<ImageProxy.PlaneProxy> = TODO("read through getImage()")

	private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
		override fun getRowStride() = rowStride
		override fun getPixelStride() = 1
		override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
	}
}
