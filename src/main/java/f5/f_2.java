package f5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A hash function over a MessageDigest: the prototype digest (e), its length in bytes (m) and
 * whether the prototype can be cloned (s).
 */
public final class f_2 {
    public final MessageDigest e;
    public final int m;
    public final boolean s;

    public f_2(String algorithm) {
        try {
            this.e = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new AssertionError(ex);
        }
        this.m = e.getDigestLength();
        boolean cloneable;
        try {
            e.clone();
            cloneable = true;
        } catch (CloneNotSupportedException ex) {
            cloneable = false;
        }
        this.s = cloneable;
    }
}
