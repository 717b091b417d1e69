/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreLocationGeotriggerFeed: a location feed Model over a location data source, with its filter expression.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreLocationGeotriggerFeed", isInAndroidSdk = false)
public class ShadowCoreLocationGeotriggerFeed {

	private static long feed(Object source) {
		long handle = Model.create("locationGeotriggerFeed");
		Model.of(handle).props.put("type", "LOCATIONGEOTRIGGERFEED");
		Model.of(handle).props.put("source", source);
		return handle;
	}

	@Implementation protected static long nativeCreate() { return feed(null); }

	@Implementation protected static long nativeCreateWithLocationDataSource(long source) { return feed(Engine.get(source)); }

	@Implementation protected static long nativeGetLocationDataSource(long handle) { return Engine.put(Model.of(handle).props.get("source")); }

	@Implementation protected static void nativeSetLocationDataSource(long handle, long source) { Model.of(handle).props.put("source", Engine.get(source)); }

	@Implementation protected static long nativeGetFilter(long handle) { return Engine.put(Model.of(handle).props.get("filter")); }

	@Implementation protected static void nativeSetFilter(long handle, long filter) { Model.of(handle).props.put("filter", Engine.get(filter)); }
}
