/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISCredentialStore: an Auth.Store.
 * A credential is found for a URL that starts with the URL it was added for, or with its server
 * context. Additions and removals call the store's callbacks.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The store keeps credential and URL pairs in Auth.Store.entries, in the order they were added. An
 * empty URL falls back to the credential's server context, and lookup returns the first entry
 * whose key is a prefix of the requested URL. Adding a credential that is already held replaces
 * its entry. The updated callback is never stored, so updates are never reported. Removal by URL
 * calls no callback.
 */
@Implements(className = "com.sytenix.internal.jni.CoreArcGISCredentialStore", isInAndroidSdk = false)
public class ShadowCoreArcGISCredentialStore {

	@Implementation protected static long nativeCreate() { return Engine.put(new Auth.Store()); }

	@Implementation protected static void nativeAdd(long handle, long credential) { nativeAddForURL(handle, credential, ""); }

	@Implementation protected static void nativeAddForURL(long handle, long credential, String url) {
		Auth.Store store = Engine.get(handle);
		Auth.Credential added = Engine.get(credential);
		store.entries.removeIf(entry -> entry[0] == added);
		store.entries.add(new Object[] {added, url});
		Auth.callBack(store.addedCallback, "onCredentialAdded", new Class<?>[] {long.class, String.class}, Engine.put(added), url);
	}

	@Implementation protected static long nativeGetCredential(long handle, String url) {
		for (Object[] entry : Engine.<Auth.Store>get(handle).entries) {
			Auth.Credential credential = (Auth.Credential) entry[0];
			String key = ((String) entry[1]).isEmpty() ? credential.serverContext : (String) entry[1];
			if (url.startsWith(key)) {
				return Engine.put(credential);
			}
		}
		return 0;
	}

	@Implementation protected static long nativeGetCredentials(long handle) {
		List<Object> credentials = new ArrayList<>();
		for (Object[] entry : Engine.<Auth.Store>get(handle).entries) {
			credentials.add(entry[0]);
		}
		return array(credentials);
	}

	@Implementation protected static boolean nativeRemove(long handle, long credential) {
		Auth.Store store = Engine.get(handle);
		Object removed = Engine.get(credential);
		for (Iterator<Object[]> it = store.entries.iterator(); it.hasNext(); ) {
			Object[] entry = it.next();
			if (entry[0] == removed) {
				it.remove();
				Auth.callBack(store.removedCallback, "onCredentialRemoved", new Class<?>[] {long.class, String.class}, Engine.put(removed), entry[1]);
				return true;
			}
		}
		return false;
	}

	@Implementation protected static void nativeRemoveAll(long handle) {
		Auth.Store store = Engine.get(handle);
		store.entries.clear();
		Auth.callBack(store.allRemovedCallback, "onAllCredentialsRemoved", new Class<?>[0]);
	}

	@Implementation protected static long nativeRemoveCredentials(long handle, String url) {
		List<Object> removed = new ArrayList<>();
		for (Iterator<Object[]> it = Engine.<Auth.Store>get(handle).entries.iterator(); it.hasNext(); ) {
			Object[] entry = it.next();
			if (url.startsWith(((String) entry[1]).isEmpty() ? ((Auth.Credential) entry[0]).serverContext : (String) entry[1])) {
				it.remove();
				removed.add(entry[0]);
			}
		}
		return array(removed);
	}

	@Implementation protected static long nativeSetCredentialAddedCallback(long handle, long helper) {
		return Engine.<Auth.Store>get(handle).addedCallback = Engine.put(helper);
	}

	@Implementation protected static long nativeSetCredentialRemovedCallback(long handle, long helper) {
		return Engine.<Auth.Store>get(handle).removedCallback = Engine.put(helper);
	}

	@Implementation protected static long nativeSetCredentialUpdatedCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static long nativeSetAllCredentialsRemovedCallback(long handle, long helper) {
		return Engine.<Auth.Store>get(handle).allRemovedCallback = Engine.put(helper);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** A native array of credential elements. */
	private static long array(List<Object> credentials) {
		Engine.Elements elements = new Engine.Elements(Engine.code("CoreElementType", "ARCGISCREDENTIAL"));
		for (Object credential : credentials) {
			elements.elements.add(new Engine.Element(elements.valueType, credential));
		}
		return Engine.put(elements);
	}
}
