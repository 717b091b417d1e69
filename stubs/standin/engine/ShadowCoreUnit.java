/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUnit, CoreLinearUnit, CoreAngularUnit and CoreAreaUnit: a unit
 * is its unit id, linear, angular or area (the name of its CoreLinearUnitId, CoreAngularUnitId or CoreAreaUnitId constant), made
 * from the id, its well-known id, the linear unit it squares or as a service's units name it. Its name, abbreviation,
 * display names, well-known id and size (in metres, radians or square metres, by which it converts to and from the units of its
 * kind) are the id's in one table.
 */
package standin.engine;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUnit", isInAndroidSdk = false)
public class ShadowCoreUnit {

	/** By unit id: name, abbreviation, display name, plural display name, well-known id, size in metres, radians or square metres. */
	private static final Map<String, Object[]> UNITS = new HashMap<>();
	static {
		unit("CENTIMETERS", "Centimeter", "cm", "centimeter", "centimeters", 1033, 0.01);
		unit("FEET", "Foot", "ft", "foot", "feet", 9002, 0.3048);
		unit("INCHES", "Inch", "in", "inch", "inches", 109008, 0.0254);
		unit("KILOMETERS", "Kilometer", "km", "kilometer", "kilometers", 9036, 1000);
		unit("METERS", "Meter", "m", "meter", "meters", 9001, 1);
		unit("MILES", "Mile", "mi", "mile", "miles", 9093, 1609.344);
		unit("MILLIMETERS", "Millimeter", "mm", "millimeter", "millimeters", 1025, 0.001);
		unit("NAUTICALMILES", "Nautical Mile", "nmi", "nautical mile", "nautical miles", 9030, 1852);
		unit("YARDS", "Yard", "yd", "yard", "yards", 9096, 0.9144);
		unit("DEGREES", "Degree", "°", "degree", "degrees", 9102, Math.PI / 180);
		unit("GRADS", "Grad", "gon", "grad", "grads", 9105, Math.PI / 200);
		unit("MINUTES", "Minute", "'", "minute", "minutes", 9103, Math.PI / 10800);
		unit("RADIANS", "Radian", "rad", "radian", "radians", 9101, 1);
		unit("SECONDS", "Second", "\"", "second", "seconds", 9104, Math.PI / 648000);
		unit("ACRES", "Acre", "ac", "acre", "acres", 109402, 4046.8564224);
		unit("HECTARES", "Hectare", "ha", "hectare", "hectares", 109401, 10000);
		unit("SQUARECENTIMETERS", "Square Centimeter", "cm²", "square centimeter", "square centimeters", 109451, 1e-4);
		unit("SQUAREDECIMETERS", "Square Decimeter", "dm²", "square decimeter", "square decimeters", 109450, 0.01);
		unit("SQUAREFEET", "Square Foot", "ft²", "square foot", "square feet", 109405, 0.09290304);
		unit("SQUAREKILOMETERS", "Square Kilometer", "km²", "square kilometer", "square kilometers", 109414, 1e6);
		unit("SQUAREMETERS", "Square Meter", "m²", "square meter", "square meters", 109404, 1);
		unit("SQUAREMILES", "Square Mile", "mi²", "square mile", "square miles", 109439, 2589988.110336);
		unit("SQUAREMILLIMETERS", "Square Millimeter", "mm²", "square millimeter", "square millimeters", 109452, 1e-6);
		unit("SQUAREYARDS", "Square Yard", "yd²", "square yard", "square yards", 109442, 0.83612736);
	}

	private static void unit(String id, Object... values) { UNITS.put(id, values); }

	/** The unit that a service's units name (esriMeters, esriFeet, esriDecimalDegrees, ...), none if they name none it has. */
	static long of(String units) {
		return unitOf(units.replaceFirst("^esri", "").replace("DecimalDegrees", "Degrees").toUpperCase(Locale.ROOT), "CoreLinearUnitId", "CoreAngularUnitId");
	}

	/** The unit of the id, of the first of the kinds that has it; none if none has it. */
	private static long unitOf(String id, String... types) {
		for (String type : types) {
			try {
				Engine.code(type, id);
				return Engine.put(new String[] {type, id});
			} catch (IllegalStateException noSuchUnit) {
				// a unit of another kind, or none
			}
		}
		return 0;
	}

	private static String[] unit(long handle) { return Engine.get(handle); }

	private static Object value(long handle, int index) { return row(unit(handle)[1])[index]; }

	/** The id's row; the square of a linear unit that has none in the table: its names squared, no well-known id, its size squared. */
	private static Object[] row(String id) {
		Object[] row = UNITS.get(id), side = UNITS.get(id.replaceFirst("^SQUARE", ""));
		return row != null || side == null ? row : new Object[] {"Square " + side[0], side[1] + "²", "square " + side[2], "square " + side[3], 0, Math.pow(((Number) side[5]).doubleValue(), 2)};
	}

	private static byte[] text(long handle, int index) { return ((String) value(handle, index)).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	/** The unit's size in metres, radians or square metres. */
	private static double size(long handle) { return ((Number) value(handle, 5)).doubleValue(); }

	private static long create(String type, int unitId) { return Engine.put(new String[] {type, Engine.name(type, unitId)}); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreUnitType", unit(handle)[0].replaceFirst("Core(\\w+)UnitId", "$1UNIT").toUpperCase(Locale.ROOT)); }

	@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, 0); }

	@Implementation protected static byte[] nativeGetAbbreviation(long handle) { return text(handle, 1); }

	@Implementation protected static byte[] nativeGetDisplayName(long handle) { return text(handle, 2); }

	@Implementation protected static byte[] nativeGetPluralDisplayName(long handle) { return text(handle, 3); }

	@Implementation protected static int nativeGetWKID(long handle) { return (Integer) value(handle, 4); }

	@Implementation protected static long nativeFromWKID(int wkid) {
		for (Map.Entry<String, Object[]> unit : UNITS.entrySet()) if (unit.getValue()[4].equals(wkid)) return unitOf(unit.getKey(), "CoreLinearUnitId", "CoreAngularUnitId", "CoreAreaUnitId");
		return 0;
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreLinearUnit", isInAndroidSdk = false)
	public static class Linear {
		@Implementation protected static long nativeCreateWithUnitId(int unitId) { return create("CoreLinearUnitId", unitId); }
		@Implementation protected static double nativeConvertFrom(long handle, long fromUnit, double value) { return value * size(fromUnit) / size(handle); }
		@Implementation protected static double nativeConvertTo(long handle, long toUnit, double value) { return value * size(handle) / size(toUnit); }
		@Implementation protected static int nativeGetLinearUnitId(long handle) { return Engine.code("CoreLinearUnitId", unit(handle)[1]); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreAngularUnit", isInAndroidSdk = false)
	public static class Angular {
		@Implementation protected static long nativeCreateWithUnitId(int unitId) { return create("CoreAngularUnitId", unitId); }
		@Implementation protected static double nativeConvertFrom(long handle, long fromUnit, double angle) { return angle * size(fromUnit) / size(handle); }
		@Implementation protected static double nativeConvertTo(long handle, long toUnit, double angle) { return angle * size(handle) / size(toUnit); }
		@Implementation protected static double nativeFromRadians(long handle, double radians) { return radians / size(handle); }
		@Implementation protected static double nativeToRadians(long handle, double angle) { return angle * size(handle); }
		@Implementation protected static int nativeGetAngularUnitId(long handle) { return Engine.code("CoreAngularUnitId", unit(handle)[1]); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreAreaUnit", isInAndroidSdk = false)
	public static class Area {
		@Implementation protected static long nativeCreateWithUnitId(int unitId) { return create("CoreAreaUnitId", unitId); }
		@Implementation protected static long nativeCreateWithLinearUnit(long linearUnit) { return Engine.put(new String[] {"CoreAreaUnitId", "SQUARE" + unit(linearUnit)[1]}); }
		@Implementation protected static double nativeConvertFrom(long handle, long fromUnit, double area) { return area * size(fromUnit) / size(handle); }
		@Implementation protected static double nativeConvertTo(long handle, long toUnit, double area) { return area * size(handle) / size(toUnit); }
		@Implementation protected static double nativeFromSquareMeters(long handle, double area) { return area / size(handle); }
		@Implementation protected static double nativeToSquareMeters(long handle, double area) { return area * size(handle); }
		@Implementation protected static int nativeGetAreaUnitId(long handle) { return Engine.code("CoreAreaUnitId", UNITS.containsKey(unit(handle)[1]) ? unit(handle)[1] : "OTHER"); }
	}
}
