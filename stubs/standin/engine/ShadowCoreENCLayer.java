/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreENCLayer: a layer Model (see ShadowCoreLayer) of
 * the ENC layer type over its cell, which it loads first (a cell that fails to load fails the layer's load with its
 * error); a clone shares the cell.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreENCLayer", isInAndroidSdk = false)
public class ShadowCoreENCLayer {

	@Implementation protected static long nativeCreate(long cell) {
		long handle = Model.create("encLayer");
		Model.of(handle).props.put("type", "ENCLAYER");
		Model encCell = Engine.get(cell);
		Model.of(handle).props.put("cell", encCell);
		Model.of(handle).props.put("loadFirst", (java.util.function.Supplier<Object>) () -> Model.loadError(encCell, ShadowCoreENCCell::nativeLoad));
		return handle;
	}

	@Implementation protected static long nativeGetCell(long handle) { return Engine.put(Model.of(handle).props.get("cell")); }

	@Implementation protected static long nativeClone(long handle) { return nativeCreate(nativeGetCell(handle)); }
}
