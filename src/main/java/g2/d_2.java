package g2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared preferences whose names and string values are stored encrypted: names with AES-CBC under
 * a synthetic IV (an HMAC of the name, so equal names give equal cipher text), values with
 * AES-GCM. The key material is kept in the private preferences file named after the master key
 * alias (e_2.a()).
 */
public final class d_2 implements SharedPreferences {
	private final SharedPreferences backing;
	private final SecretKeySpec nameKey;
	private final SecretKeySpec macKey;
	private final SecretKeySpec valueKey;

	private d_2(SharedPreferences backing, byte[] keys) {
		this.backing = backing;
		nameKey = new SecretKeySpec(Arrays.copyOfRange(keys, 0, 32), "AES");
		macKey = new SecretKeySpec(Arrays.copyOfRange(keys, 32, 64), "HmacSHA256");
		valueKey = new SecretKeySpec(Arrays.copyOfRange(keys, 64, 96), "AES");
	}

	/** Opens (or creates) the encrypted preferences file fileName. */
	public static SharedPreferences a(String fileName, String masterKeyAlias, Context context, b_2 nameScheme, c_2 valueScheme) {
		SharedPreferences keyStore = context.getSharedPreferences(masterKeyAlias, Context.MODE_PRIVATE);
		String stored = keyStore.getString(fileName, null);
		byte[] keys;
		if (stored == null) {
			keys = new byte[96];
			new SecureRandom().nextBytes(keys);
			keyStore.edit().putString(fileName, Base64.encodeToString(keys, Base64.NO_WRAP)).commit();
		} else {
			keys = Base64.decode(stored, Base64.NO_WRAP);
		}
		return new d_2(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), keys);
	}

	private String encryptName(String name) {
		try {
			byte[] plain = name.getBytes(StandardCharsets.UTF_8);
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(macKey);
			byte[] iv = Arrays.copyOf(mac.doFinal(plain), 16);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, nameKey, new IvParameterSpec(iv));
			return Base64.encodeToString(concat(iv, cipher.doFinal(plain)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String decryptName(String encrypted) throws GeneralSecurityException {
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, nameKey, new IvParameterSpec(data, 0, 16));
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}

	private String encryptValue(String value) {
		try {
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, valueKey, new GCMParameterSpec(128, iv));
			return Base64.encodeToString(concat(iv, cipher.doFinal(value.getBytes(StandardCharsets.UTF_8))), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String decryptValue(String encrypted) throws GeneralSecurityException {
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, valueKey, new GCMParameterSpec(128, data, 0, 12));
		return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/** The decrypted entries; entries that do not decrypt (another key) are left out. */
	@Override
	public Map<String, ?> getAll() {
		Map<String, String> all = new HashMap<>();
		for (Map.Entry<String, ?> entry : backing.getAll().entrySet()) {
			try {
				all.put(decryptName(entry.getKey()), decryptValue((String) entry.getValue()));
			} catch (GeneralSecurityException | RuntimeException ignored) {
				// not an entry of this key
			}
		}
		return all;
	}

	@Override
	public String getString(String key, String defValue) {
		String value = backing.getString(encryptName(key), null);
		try {
			return value == null ? defValue : decryptValue(value);
		} catch (GeneralSecurityException e) {
			return defValue;
		}
	}

	@Override
	public boolean contains(String key) {
		return backing.contains(encryptName(key));
	}

	@Override
	public SharedPreferences.Editor edit() {
		SharedPreferences.Editor editor = backing.edit();
		return new SharedPreferences.Editor() {
			@Override public SharedPreferences.Editor putString(String key, String value) {
				editor.putString(encryptName(key), encryptValue(value));
				return this;
			}

			@Override public SharedPreferences.Editor remove(String key) {
				editor.remove(encryptName(key));
				return this;
			}

			@Override public SharedPreferences.Editor clear() {
				editor.clear();
				return this;
			}

			@Override public boolean commit() {
				return editor.commit();
			}

			@Override public void apply() {
				editor.apply();
			}

			@Override public SharedPreferences.Editor putStringSet(String key, Set<String> values) { throw new UnsupportedOperationException("Only strings are stored"); }
			@Override public SharedPreferences.Editor putInt(String key, int value) { throw new UnsupportedOperationException("Only strings are stored"); }
			@Override public SharedPreferences.Editor putLong(String key, long value) { throw new UnsupportedOperationException("Only strings are stored"); }
			@Override public SharedPreferences.Editor putFloat(String key, float value) { throw new UnsupportedOperationException("Only strings are stored"); }
			@Override public SharedPreferences.Editor putBoolean(String key, boolean value) { throw new UnsupportedOperationException("Only strings are stored"); }
		};
	}

	@Override public Set<String> getStringSet(String key, Set<String> defValues) { throw new UnsupportedOperationException("Only strings are stored"); }
	@Override public int getInt(String key, int defValue) { throw new UnsupportedOperationException("Only strings are stored"); }
	@Override public long getLong(String key, long defValue) { throw new UnsupportedOperationException("Only strings are stored"); }
	@Override public float getFloat(String key, float defValue) { throw new UnsupportedOperationException("Only strings are stored"); }
	@Override public boolean getBoolean(String key, boolean defValue) { throw new UnsupportedOperationException("Only strings are stored"); }

	@Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { backing.registerOnSharedPreferenceChangeListener(listener); }
	@Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { backing.unregisterOnSharedPreferenceChangeListener(listener); }
}
