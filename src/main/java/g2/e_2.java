package g2;

/**
 * The master key of the encrypted shared preferences (d_2).
 */
public final class e_2 {
	private e_2() {
	}

	/** Returns the alias of the master key; d_2 keeps the key material under this name. */
	public static String a() {
		return "_sytenix_security_master_key_";
	}
}
