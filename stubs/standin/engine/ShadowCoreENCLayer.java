/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreENCLayer: a layer Model (see ShadowCoreLayer) of
 * the ENC layer type over its cell; a clone shares the cell.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreENCLayer", isInAndroidSdk = false)
public class ShadowCoreENCLayer {

	@Implementation protected static long nativeCreate(long cell) {
		long handle = Model.create("encLayer");
		Model.of(handle).props.put("type", "ENCLAYER");
		Model.of(handle).props.put("cell", Engine.get(cell));
		return handle;
	}

	@Implementation protected static long nativeGetCell(long handle) { return Engine.put(Model.of(handle).props.get("cell")); }

	@Implementation protected static long nativeClone(long handle) { return nativeCreate(nativeGetCell(handle)); }
}
