/*
 * Stores this installation's id in a file. One call writes a fresh random uppercase UUID, and the
 * other reads the whole file back as a string. installationFile must be set before either call.
 */
package app.protocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class InstallationId {
    public static final Logger logger = LoggerFactory.getLogger(InstallationId.class.getSimpleName());

    public static String installationId = null;
    public static File installationFile = null;

    public static String readInstallationId() throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes;
        try {
            // The file length is cast to int, and the whole file is read and decoded with the
            // default charset.
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
        } finally {
            f.close();
        }
        return new String(bytes);
    }

    public static void writeInstallationId() throws IOException {
        // A failure to create the directory is only logged; the FileOutputStream below then throws
        // if the directory is still missing.
        if (!installationFile.getParentFile().exists() && !installationFile.getParentFile().mkdirs()) {
            logger.warn("Could not create parent directory of installation file.");
        }
        FileOutputStream out = new FileOutputStream(installationFile);
        InstanceId current = InstanceId.instance;
        try {
            // Writes a 36-character uppercase UUID string and replaces any earlier contents.
            out.write(UUID.randomUUID().toString().toUpperCase().getBytes());
        } finally {
            out.close();
        }
    }
}
