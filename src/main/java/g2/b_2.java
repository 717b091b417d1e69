package g2;

/**
 * How the encrypted shared preferences of d_2 encrypt the preference names: deterministically, so
 * that a name can be looked up again.
 */
public enum b_2 {
	AES256_SIV
}
