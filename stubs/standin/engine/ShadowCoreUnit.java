/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUnit, CoreLinearUnit and CoreAngularUnit as a service's units
 * name them: a unit is its unit id, linear or angular (the name of its CoreLinearUnitId or CoreAngularUnitId constant).
 */
package standin.engine;

import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUnit", isInAndroidSdk = false)
public class ShadowCoreUnit {

	/** The unit that a service's units name (esriMeters, esriFeet, esriDecimalDegrees, ...), none if they name none it has. */
	static long of(String units) {
		String id = units.replaceFirst("^esri", "").replace("DecimalDegrees", "Degrees").toUpperCase(Locale.ROOT);
		for (String type : new String[] {"CoreLinearUnitId", "CoreAngularUnitId"}) {
			try {
				Engine.code(type, id);
				return Engine.put(new String[] {type, id});
			} catch (IllegalStateException noSuchUnit) {
				// a unit of the other kind, or none
			}
		}
		return 0;
	}

	private static String[] unit(long handle) { return Engine.get(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreUnitType", unit(handle)[0].equals("CoreLinearUnitId") ? "LINEARUNIT" : "ANGULARUNIT"); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreLinearUnit", isInAndroidSdk = false)
	public static class Linear {
		@Implementation protected static int nativeGetLinearUnitId(long handle) { return Engine.code("CoreLinearUnitId", unit(handle)[1]); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreAngularUnit", isInAndroidSdk = false)
	public static class Angular {
		@Implementation protected static int nativeGetAngularUnitId(long handle) { return Engine.code("CoreAngularUnitId", unit(handle)[1]); }
	}
}
