/*
 * Supplies one lazily created value per thread, chosen by type: a random generator, an executor
 * for the thread's looper, a frame-clock context, a producer state, a zero counter, an HTTP date
 * formatter or an AES cipher. Each thread that calls get receives its own object, built by
 * initialValue on that thread's first call, so objects that cannot be shared, such as
 * SimpleDateFormat and Cipher, are not passed between threads through this holder.
 */
package app.concurrent;

import app.dispatch.WarningLevel;

import app.wifi.source.WifiProducerState;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;

import app.util3.MoreExecutors;

import app.crypto.PositioningTableLoader;

import app.os.LooperExecutor;

import app.http.CountingInputStream;

public final class ThreadLocalProvider extends ThreadLocal {
    /**
     * Fixed at construction; 0 through 10 each pick a specific value, and any other number yields
     * a SecureRandom.
     */
    public final int type;

    public ThreadLocalProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        switch (this.type) {
            case 0:
                return new Random();
            case 1: {
                LooperExecutor executor;
                // The main thread reuses the shared main-thread executor, another thread with a
                // looper gets a new executor on a Handler for its own looper, and a thread without
                // a looper gets null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    executor = MoreExecutors.mainThreadExecutor();
                } else if (Looper.myLooper() != null) {
                    executor = new LooperExecutor(new Handler(Looper.myLooper()));
                } else {
                    executor = null;
                }
                return executor;
            }
            case 2: {
                Object shared = WarningLevel.shared;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                // Unlike type 1, a thread without a looper is an error here, because the async
                // Handler needs one.
                if (looper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                WarningLevel warningLevel = new WarningLevel(choreographer, Handler.createAsync(looper));
                return warningLevel.plus(warningLevel.frameClock);
            }
            case 3:
                return new WifiProducerState();
            case 4:
                // Boxed as a Long zero, the starting value for each thread.
                return 0L;
            case 5: {
                // The US locale keeps day and month names in English whatever the device locale,
                // and strict parsing rejects out-of-range fields such as day 32 instead of rolling
                // them over.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(CountingInputStream.timeZone);
                return simpleDateFormat;
            }
            case 6:
                try {
                    return (Cipher) PositioningTableLoader.cipherFactory.create("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException generalSecurityException) {
                    // Wraps the checked failure, so a transformation the provider cannot build
                    // surfaces as an unchecked exception from get.
                    throw new IllegalStateException(generalSecurityException);
                }
            case 7:
                try {
                    return (Cipher) PositioningTableLoader.cipherFactory.create("AES/CTR/NoPadding");
                } catch (GeneralSecurityException generalSecurityException) {
                    throw new IllegalStateException(generalSecurityException);
                }
            case 8:
                try {
                    return (Cipher) PositioningTableLoader.cipherFactory.create("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException generalSecurityException) {
                    throw new IllegalStateException(generalSecurityException);
                }
            case 9:
                try {
                    return (Cipher) PositioningTableLoader.cipherFactory.create("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException generalSecurityException) {
                    throw new IllegalStateException(generalSecurityException);
                }
            case 10:
                try {
                    return (Cipher) PositioningTableLoader.cipherFactory.create("AES/GCM/NoPadding");
                } catch (GeneralSecurityException generalSecurityException) {
                    throw new IllegalStateException(generalSecurityException);
                }
            default:
                Random secureRandom = new SecureRandom();
                // Draws one value at once, so the generator seeds itself when it is created rather
                // than on the caller's first use.
                secureRandom.nextLong();
                return secureRandom;
        }
    }
}
