/*
 * Stand-in for ML Kit's barcode scanner, whose decoder (libbarhopper) is a native library built for
 * Android only: BarcodeScanning.getClient gives a scanner whose process(InputImage) reads the
 * luminance (Y plane) of the input's camera image and decodes a QR code with ZXing, answering
 * through a completed Task with the codes found (none when the frame shows no code), as ML Kit does.
 * Only what CodeAnalyzer calls: process(InputImage) and the codes' rawValue.
 */
package standin.mlkit;

import android.media.Image;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BarcodeScanning.class, isInAndroidSdk = false)
public class ShadowBarcodeScanning {

	@Implementation protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
		return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanner.class.getClassLoader(), new Class<?>[] {BarcodeScanner.class},
			(proxy, method, args) -> {
				if (method.getName().equals("process") && args.length == 1 && args[0] instanceof InputImage) return process((InputImage) args[0]);
				throw new UnsupportedOperationException(method.getName());
			});
	}

	private static Object process(InputImage input) {
		try {
			return Tasks.forResult(decode(input.getMediaImage()));
		} catch (ReaderException e) {
			return Tasks.forResult(Collections.emptyList());
		} catch (RuntimeException e) {
			return Tasks.forException(e);
		}
	}

	private static List<Barcode> decode(Image image) throws ReaderException {
		Image.Plane y = image.getPlanes()[0];
		ByteBuffer buffer = y.getBuffer().duplicate();
		byte[] luma = new byte[y.getRowStride() * image.getHeight()];
		buffer.get(luma, 0, Math.min(buffer.remaining(), luma.length));
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
			luma, y.getRowStride(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false)))).getText();
		BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[] {BarcodeSource.class},
			(proxy, method, args) -> method.getName().equals("getRawValue") ? text : null);
		return Collections.singletonList(new Barcode(source));
	}
}
