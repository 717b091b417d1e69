/*
 * Stand-in for the device's "AndroidCAStore" key store (Android's system CA certificates), which the
 * JVM that hosts Robolectric lacks: a security provider whose key store of that type holds the
 * JDK's own trusted CA certificates (lib/security/cacerts). Installed by the engine stand-in before
 * the SDK builds its HTTP client.
 */
package standin.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

public final class AndroidCAStore extends Provider {

	public AndroidCAStore() {
		super("AndroidCAStore", "1.0", "the JDK's trusted CA certificates as the device CA store");
		put("KeyStore.AndroidCAStore", Store.class.getName());
	}

	public static synchronized void install() {
		if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(new AndroidCAStore());
	}

	/** Read-only store over the JDK's cacerts. */
	public static final class Store extends KeyStoreSpi {
		private KeyStore certs;

		@Override public void engineLoad(InputStream stream, char[] password) throws java.io.IOException {
			try {
				certs = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loads the JDK's cacerts from java.home and ignores the stream and password
				// passed to load, so this store lists the JDK's trusted CA certificates under the
				// JDK's aliases, where the device store holds the device's own CA certificates.
				File file = new File(System.getProperty("java.home"), "lib/security/cacerts");
				try (InputStream in = new FileInputStream(file)) { certs.load(in, null); }
			} catch (java.security.GeneralSecurityException e) {
				throw new java.io.IOException(e);
			}
		}

		@Override public Enumeration<String> engineAliases() { try { return certs.aliases(); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public boolean engineContainsAlias(String alias) { try { return certs.containsAlias(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public int engineSize() { try { return certs.size(); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public Certificate engineGetCertificate(String alias) { try { return certs.getCertificate(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public boolean engineIsCertificateEntry(String alias) { try { return certs.isCertificateEntry(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public String engineGetCertificateAlias(Certificate cert) { try { return certs.getCertificateAlias(cert); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public Date engineGetCreationDate(String alias) { try { return certs.getCreationDate(alias); } catch (Exception e) { throw new IllegalStateException(e); } }
		@Override public Key engineGetKey(String alias, char[] password) { return null; }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public boolean engineIsKeyEntry(String alias) { return false; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
		@Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
	}
}
