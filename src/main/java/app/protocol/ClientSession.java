/*
 * Per-client state: the client's Messenger, a list of listener Messengers, a set of client ids,
 * and a data directory under the app's files directory. The directory name is derived from an MD5
 * hex string of the client's token.
 */
package app.protocol;

import app.camera.StringBuilderUtil;

import android.content.Context;
import android.os.Messenger;

import app.util3.AppFileDirectory;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClientSession {
    public final Messenger messenger;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final File dataDir;
    public final HashSet clientIds = new HashSet();

    public ClientSession(Messenger handle, String token, Context context) {
        messenger = handle;
        // Also stores the files directory in the shared AppFileDirectory.directory, a side effect
        // other code can read.
        File filesDir = AppFileDirectory.directory = context.getFilesDir();
        StringBuilder builder = new StringBuilder();
        String userPrefix;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding.
            m.update(token.getBytes());
            byte[] digest = m.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // toHexString does not pad, so a byte such as 0x0A adds just "a" and the prefix
                // can be shorter than 32 characters.
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
            userPrefix = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, every client shares this one prefix.
            userPrefix = "default_user";
        }
        String userDir = StringBuilderUtil.join(builder, userPrefix, "/");
        dataDir = new File(filesDir, userDir);
    }
}
