/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLoadableImage: an image Model at the URI it loads from.
 * Loading reads the image's bytes from the URI as the engine's own requests go (ShadowCoreRequestSender.send); a read
 * that fails fails the load with its failure, as do bytes that decode to no image (javax.imageio, as Robolectric's
 * legacy BitmapFactory makes a bitmap of any bytes; WebP, which javax.imageio can't read, by its container and its image chunk's signature), and the next load reads again.
 */
package standin.engine;

import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLoadableImage", isInAndroidSdk = false)
public class ShadowCoreLoadableImage {

	@Implementation protected static long nativeCreateUri(String uri) {
		long handle = Model.create("image");
		Model image = Model.of(handle);
		image.props.put("uri", uri);
		image.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> {
			try {
				byte[] bytes = ShadowCoreRequestSender.send(uri, null);
				if (!webp(bytes) && javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes)) == null) return new IOException(uri + " answers no image");
				image.props.put("image", bytes);
				return null;
			} catch (IOException e) {
				return e;
			}
		});
		return handle;
	}

	/**
	 * Whether bytes are a WebP image as Android decodes it: a RIFF container (its stated size within the bytes) of WEBP, whose
	 * first image chunk (an animation's in its first frame, after the ANMF chunk's 16-byte frame header) is a lossless image
	 * (VP8L, signature 0x2f) or a lossy key frame (VP8, start code 9d 01 2a).
	 */
	private static boolean webp(byte[] b) {
		java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		String head = new String(b, 0, Math.min(b.length, 16), java.nio.charset.StandardCharsets.ISO_8859_1);
		if (b.length < 30 || Integer.compareUnsigned(in.getInt(4), b.length - 8) > 0 || !head.startsWith("RIFF") || !head.startsWith("WEBP", 8)) return false;
		for (long at = 12, next; at + 15 <= b.length; at = next) {
			String chunk = new String(b, (int) at, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
			next = at + (chunk.equals("ANMF") ? 24 : 8 + (Integer.toUnsignedLong(in.getInt((int) at + 4)) + 1 & ~1L));
			if (chunk.equals("VP8L")) return b[(int) at + 8] == 0x2f;
			if (chunk.equals("VP8 ")) return (in.getInt((int) at + 11) & 0xffffff) == 0x2a019d;
		}
		return false;
	}

	@Implementation protected static byte[] nativeGetURI(long handle) { return ShadowCoreSymbol.text(handle, "uri"); }

	@Implementation protected static long nativeGetImage(long handle) { return Engine.put(Model.of(handle).props.get("image")); }

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
