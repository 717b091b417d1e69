package g2;

/**
 * How the encrypted shared preferences of d_2 encrypt the values.
 */
public enum c_2 {
	AES256_GCM
}
