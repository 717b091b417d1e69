/*
 * Stand-in for the device's "AndroidKeyStore" (the key store that keeps an app's keys out of its
 * files), which the JVM that hosts Robolectric lacks: a security provider whose KeyGenerator makes a
 * real AES key of the size that the KeyGenParameterSpec asks for, kept under the spec's alias in its
 * key store, as androidx.security's MasterKeys and Tink's AndroidKeystoreKmsClient use them for
 * EncryptedSharedPreferences. The keys live as long as the JVM. Installed beside AndroidCAStore.
 */
package standin.host;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStore extends Provider {

	/** The keys by alias, with their creation dates. */
	static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
	static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

	public AndroidKeyStore() {
		super("AndroidKeyStore", "1.0", "app keys kept in the JVM as the device key store");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
	}

	public static synchronized void install() {
		if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStore());
	}

	/** Generates an AES key for the alias and size of a KeyGenParameterSpec and stores it. */
	public static final class AesGenerator extends KeyGeneratorSpi {
		private KeyGenParameterSpec spec;
		private SecureRandom random;

		@Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
			if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
			this.spec = (KeyGenParameterSpec) params;
			this.random = random;
		}
		@Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("a KeyGenParameterSpec is required"); }
		@Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException("a KeyGenParameterSpec is required"); }

		@Override protected SecretKey engineGenerateKey() {
			try {
				KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
				int size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
				if (random != null) aes.init(size, random); else aes.init(size);
				SecretKey key = aes.generateKey();
				KEYS.put(spec.getKeystoreAlias(), key);
				CREATED.put(spec.getKeystoreAlias(), new Date());
				return key;
			} catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The generated keys by alias. */
	public static final class Store extends java.security.KeyStoreSpi {
		@Override public void engineLoad(InputStream stream, char[] password) { }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public Date engineGetCreationDate(String alias) { return CREATED.get(alias); }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CREATED.remove(alias); }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
	}
}
