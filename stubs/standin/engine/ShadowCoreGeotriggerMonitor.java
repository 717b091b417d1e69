/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeotriggerMonitor: a monitor Model
 * over a geotrigger; it starts when the geotrigger's location feed has a location data source and
 * fails with a feed error otherwise. A started monitor evaluates nothing.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeotriggerMonitor", isInAndroidSdk = false)
public class ShadowCoreGeotriggerMonitor {

	@Implementation protected static long nativeCreate(long geotrigger) {
		long handle = Model.create("geotriggerMonitor");
		Model.of(handle).props.put("geotrigger", Engine.get(geotrigger));
		return handle;
	}

	@Implementation protected static long nativeStartAsync(long handle) {
		Model feed = (Model) ((Model) Model.of(handle).props.get("geotrigger")).props.get("feed");
		if (feed == null || feed.props.get("source") == null) {
			return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "GEOTRIGGERSFEEDERROR"), "The geotrigger feed has no location data source.", null));
		}
		return Engine.task(0, 0);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
