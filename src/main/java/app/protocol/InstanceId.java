/*
 * Supplies one process-wide InstanceId. When the SDK settings enable the installation file, its id
 * is read from that file, which is created on first use. Otherwise, or if reading fails, a fresh
 * random uppercase UUID is used. The file access runs under the InstallationId class lock, and the
 * result is cached in InstallationId.installationId. The instance itself is cached in a static
 * field, so later calls return the same id. nextId separately builds random 64-bit values from a
 * digest.
 */
package app.protocol;

import android.content.Context;

import app.config.SdkSettings;
import app.util3.AppFileDirectory;

import C4.i;

import f5.b_2;
import f5.c_2;
import f5.d_2;
import f5.e_2;
import f5.f_2;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;

import app.util3.B7_2;
import app.util3.C7_2;

/**
 * Holds the id of this installation, created once per process.
 */
public final class InstanceId {
    static {
        int ignored = e_2.a;
    }

    public static final f_2 hashFunction = d_2.a;
    public static final Random random = new Random();
    public static InstanceId instance = null;
    public String id = null;


    // Hashes two random longs and returns the first eight bytes of the digest as a long.
    public static long nextId() {
        long randomLong = random.nextLong();
        boolean supportsClone = hashFunction.s;
        int bytes = hashFunction.m;
        MessageDigest prototype = hashFunction.e;
        i hasher = null;
        // When cloning is supported, a clone of the shared prototype digest is hashed, so the
        // prototype itself is never updated.
        if (supportsClone) {
            try {
                hasher = new i((MessageDigest) prototype.clone(), bytes);
            } catch (CloneNotSupportedException e) {
                // falls back to a new digest below
            }
        }
        if (hasher == null) {
            MessageDigest freshDigest;
            try {
                freshDigest = MessageDigest.getInstance(prototype.getAlgorithm());
            } catch (NoSuchAlgorithmException e) {
                // The prototype already uses this algorithm, so a failed lookup is treated as
                // impossible.
                throw new AssertionError(e);
            }
            hasher = new i(freshDigest, bytes);
        }
        hasher.c(random.nextLong());
        hasher.c(randomLong);
        B7_2.i("Cannot re-use a Hasher after calling hash() on it", !hasher.c);
        hasher.c = true;
        MessageDigest digest = (MessageDigest) hasher.e;
        int digestLength = digest.getDigestLength();
        int length = hasher.b;
        char[] hexDigits = c_2.e;
        byte[] hashBytes;
        // The full digest is used when the wanted length matches. Otherwise Arrays.copyOf cuts it
        // down, or pads it with zeros.
        if (length == digestLength) {
            hashBytes = digest.digest();
        } else {
            hashBytes = Arrays.copyOf(digest.digest(), length);
        }
        b_2 hashCode = new b_2(hashBytes);
        byte[] codeBytes = hashCode.m;
        // Eight bytes are needed to fill a long.
        if (codeBytes.length < 8) {
            throw new IllegalStateException(C7_2.a("HashCode#asLong() requires >= 8 bytes (it only has %s bytes).", codeBytes.length));
        }
        // Bytes are assembled little-endian, with byte 0 lowest. The 0xff mask stops sign
        // extension, so 0xFF adds 255, not -1. For example, 01 02 followed by zeros gives 0x0201 =
        // 513.
        long value = codeBytes[0] & 0xff;
        for (int k = 1; k < Math.min(codeBytes.length, 8); k++) {
            value |= (codeBytes[k] & 0xffL) << k * 8;
        }
        return value;
    }


    /**
     * The context is used only on the first call; later calls return the cached instance.
     */
    public static InstanceId getInstance(Context context) {
        if (instance == null) {
            InstanceId instance2 = new InstanceId();
            if (SdkSettings.current.useInstallationFile) {
                // the installation id lives in the app's files directory and is lost when app data is cleared
                Logger installationLogger = InstallationId.logger;
                String installationId;
                // Locking on InstallationId.class and caching in its static field means the file
                // is read or written at most once while the result is non-null.
                synchronized (InstallationId.class) {
                    if (InstallationId.installationId == null) {
                        // Also sets the shared AppFileDirectory.directory as a side effect.
                        File file = InstallationId.installationFile = new File(AppFileDirectory.directory = context.getFilesDir(), "installation");
                        try {
                            // An existing file is read as it is; a new id is written only when the
                            // file is missing.
                            if (!file.exists())
                                InstallationId.writeInstallationId();

                            InstallationId.installationId = InstallationId.readInstallationId();
                        } catch (Exception e) {
                            // On failure the id stays null, so the random UUID fallback below
                            // applies. Because the instance is cached, that fallback id lasts for
                            // the rest of the process.
                            InstallationId.logger.debug("failed to read / write installation-file", e);
                        }
                    }
                    installationId = InstallationId.installationId;
                }
                instance2.id = installationId;
            }

            // fall back to a random id
            if (instance2.id == null)
                instance2.id = UUID.randomUUID().toString().toUpperCase();

            instance = instance2;
        }
        return instance;
    }
}
