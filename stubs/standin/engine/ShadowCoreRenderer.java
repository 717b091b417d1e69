/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreRenderer and CoreSimpleRenderer: a
 * renderer Model whose kind is its CoreRendererType constant; a simple renderer gives its one
 * symbol to every graphic; a class breaks renderer keeps its field, breaks and settings (it draws nothing, so it
 * gives graphics its default symbol). JSON lists the kind and the properties.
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

	@Implementation protected static byte[] nativeToJSON(long handle) { return ShadowCoreSymbol.nativeToJSON(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreClassBreaksRenderer", isInAndroidSdk = false)
	public static class ClassBreaks {
		@Implementation protected static long nativeCreateWithFieldNameClassBreaks(String fieldName, long classBreaks) {
			return ShadowCoreSymbol.create("CLASSBREAKSRENDERER", "fieldName", fieldName, "classBreaks", classBreaks);
		}
		@Implementation protected static long nativeGetBackgroundFillSymbol(long handle) { return ShadowCoreSymbol.object(handle, "backgroundFillSymbol"); }
		@Implementation protected static void nativeSetBackgroundFillSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "backgroundFillSymbol", value); }
		@Implementation protected static long nativeGetClassBreaks(long handle) { return ShadowCoreSymbol.object(handle, "classBreaks"); }
		@Implementation protected static int nativeGetClassificationMethod(long handle) { return ShadowCoreSymbol.value(handle, "classificationMethod", 0); }
		@Implementation protected static byte[] nativeGetDefaultLabel(long handle) { return ShadowCoreSymbol.text(handle, "defaultLabel"); }
		@Implementation protected static void nativeSetDefaultLabel(long handle, String value) { ShadowCoreSymbol.set(handle, "defaultLabel", value); }
		@Implementation protected static long nativeGetDefaultSymbol(long handle) { return ShadowCoreSymbol.object(handle, "symbol"); }
		@Implementation protected static void nativeSetDefaultSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "symbol", value); }
		@Implementation protected static byte[] nativeGetFieldName(long handle) { return ShadowCoreSymbol.text(handle, "fieldName"); }
		@Implementation protected static void nativeSetFieldName(long handle, String value) { ShadowCoreSymbol.set(handle, "fieldName", value); }
		@Implementation protected static double nativeGetMinValue(long handle) { return ShadowCoreSymbol.value(handle, "minValue", Double.NaN); }
		@Implementation protected static void nativeSetMinValue(long handle, double value) { ShadowCoreSymbol.set(handle, "minValue", value); }
		@Implementation protected static byte[] nativeGetNormalizationField(long handle) { return ShadowCoreSymbol.text(handle, "normalizationField"); }
		@Implementation protected static void nativeSetNormalizationField(long handle, String value) { ShadowCoreSymbol.set(handle, "normalizationField", value); }
		@Implementation protected static double nativeGetNormalizationTotal(long handle) { return ShadowCoreSymbol.value(handle, "normalizationTotal", Double.NaN); }
		@Implementation protected static void nativeSetNormalizationTotal(long handle, double value) { ShadowCoreSymbol.set(handle, "normalizationTotal", value); }
		@Implementation protected static int nativeGetNormalizationType(long handle) { return ShadowCoreSymbol.value(handle, "normalizationType", 0); }
		@Implementation protected static void nativeSetNormalizationType(long handle, int value) { ShadowCoreSymbol.set(handle, "normalizationType", value); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSimpleRenderer", isInAndroidSdk = false)
	public static class Simple {
		@Implementation protected static long nativeCreateWithSymbol(long symbol) { return ShadowCoreSymbol.create("SIMPLERENDERER", "symbol", symbol); }
		@Implementation protected static long nativeGetSymbol(long handle) { return ShadowCoreSymbol.object(handle, "symbol"); }
		@Implementation protected static void nativeSetSymbol(long handle, long value) { ShadowCoreSymbol.set(handle, "symbol", value); }
	}
}
