/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreRenderer and CoreSimpleRenderer: a
 * renderer Model whose kind is its CoreRendererType constant; a simple renderer gives its one
 * symbol to every graphic.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreRenderer", isInAndroidSdk = false)
public class ShadowCoreRenderer {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreRendererType", Model.of(handle).kind); }

	@Implementation protected static long nativeGetHash(long handle) { return Model.of(handle).props.hashCode(); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static long nativeClone(long handle) { return ShadowCoreSymbol.nativeClone(handle); }

	@Implementation protected static long nativeGetSymbolForGraphicWithAttributeOverrides(long handle, long graphic, boolean applyAttributeOverrides) {
		return ShadowCoreSymbol.object(handle, "symbol");
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleRenderer", isInAndroidSdk = false)
	public static class Simple {
		@Implementation protected static long nativeCreateWithSymbol(long symbol) { return ShadowCoreSymbol.create("SIMPLERENDERER", "symbol", symbol); }
		@Implementation protected static long nativeGetSymbol(long handle) { return ShadowCoreSymbol.object(handle, "symbol"); }
		@Implementation protected static void nativeSetSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "symbol", value); }
	}
}
