package com.norlavik.library;

import app.messaging.ServiceStateCallback;

import android.content.Context;
import android.os.Message;

import app.http.RuntimeInit;
import app.util3.Preconditions;

import com.norlavik.library.callbacks.IndoorsServiceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the process-wide Indoors instance and the callbacks waiting on its connection state. The
 * static methods that change it are synchronized on the class.
 */
public final class IndoorsFactory {

    public static final Logger log = LoggerFactory.getLogger("IndoorsFactory");
    /**
     * A synchronized list still needs its lock for iteration, which notifyCallbacks takes.
     */
    public static final List callbacks = Collections.synchronizedList(new ArrayList());
    public static final String ANDROID_XML_SERVICE_STRING = "<serviceandroid:name=\"com.norlavik.service.Worker\"android:process=\":remote\" ></service>";
    public static volatile Indoors instance;
    public static volatile IndoorsException initError;
    /**
     * Static, so Builder.setRunLocalization changes it for every later createInstance.
     */
    public static boolean runLocalization = true;
    public static volatile boolean connected;
    public static final ServiceStateCallback serviceCallback = new ServiceStateCallback();

    public static void notifyCallbacks() {
        // Locks are taken class first, then list. createInstance adds to the list in the same
        // order, so the two cannot deadlock.
        synchronized (IndoorsFactory.class) {
            synchronized (callbacks) {
                for (IndoorsServiceCallback callback : (List<IndoorsServiceCallback>) callbacks) {
                    // An error takes precedence over connected. A callback gets nothing while
                    // neither is set.
                    if (initError != null) {
                        callback.onError(initError);
                    } else if (connected) {
                        callback.connected();
                    }
                }
            }
        }
    }

    public static synchronized void createInstance(Context context, String licenseKey, String username, String password, IndoorsServiceCallback serviceCallback, boolean useDeveloperKey, boolean isOfflineMode) {
        if (context == null) {
            throw new IllegalArgumentException("must provide context");
        } else if (serviceCallback == null) {
            throw new IllegalArgumentException("must provide service callback");
        } else if (licenseKey == null) {
            throw new IllegalArgumentException("must provide license key");
        } else {
            List missingPermissions = new ArrayList();
            if (!isOfflineMode) {
                // -1 is PackageManager.PERMISSION_DENIED. Offline mode skips these network
                // permission checks.
                if (context.checkCallingOrSelfPermission("android.permission.INTERNET") == -1) {
                    missingPermissions.add("android.permission.INTERNET");
                }
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == -1) {
                    missingPermissions.add("android.permission.ACCESS_NETWORK_STATE");
                }
            }
            if (!missingPermissions.isEmpty()) {
                throw new IllegalStateException("missing permissions in AndroidManifest: " + missingPermissions.toString());
            }
            if (instance == null) {
                // The application context, so the long-lived instance does not keep an Activity
                // alive.
                Indoors indoors = new Indoors(context.getApplicationContext(), IndoorsFactory.serviceCallback);
                indoors.connectToService(licenseKey, username, password, useDeveloperKey, runLocalization, isOfflineMode);
                // Assigned only after connectToService returns, so a failed bind leaves instance
                // null and the next call retries.
                instance = indoors;
                log.debug("createInstance " + instance);
                RuntimeInit.initialize();
            } else if (!instance.bound) {
                instance.connectToService(licenseKey, username, password, useDeveloperKey, runLocalization, isOfflineMode);
            }
            // A late caller is told the current state at once. Here connected is checked before
            // initError.
            if (connected) {
                serviceCallback.connected();
            } else if (IndoorsFactory.initError != null) {
                serviceCallback.onError(initError);
            }
            // Added on every call, so a callback passed twice needs two releaseInstance calls
            // before the service is unbound.
            callbacks.add(serviceCallback);
        }
    }

    /**
     * Creates the {@link Indoors} instance and binds it to the service, unless this has already
     * been done. The callback is held in a list and notified about the service connection.
     * <p/>
     * Use the {@link #releaseInstance(IndoorsServiceCallback)} method with the same
     * callback instance to remove the callback from the callback list.
     * If the list of callbacks becomes empty, the service is unbound.
     *
     * @param context   the current context.
     * @param apiKey    your API key.
     * @param callback  your callback listener.
     * @throws java.lang.IllegalStateException if the INTERNET or ACCESS_NETWORK_STATE permission or the
     *                                         service entry is missing in your AndroidManifest.
     */
    public static synchronized void createInstance(Context context, String apiKey, IndoorsServiceCallback callback) {
        createInstance(context, apiKey, (String) null, (String) null, callback, false, false);
    }

    /**
     * Creates the {@link Indoors} instance and binds it to the service, unless this has already
     * been done. The callback is held in a list and notified about the service connection.
     * <p/>
     * Use the {@link #releaseInstance(IndoorsServiceCallback)} method with the same
     * callback instance to remove the callback from the callback list.
     * If the list of callbacks becomes empty, the service is unbound.
     *
     * @param context   the current context.
     * @param apiKey    your API key.
     * @param callback  your callback listener.
     * @param useDeveloperKey passed to the service as its debug flag.
     * @throws java.lang.IllegalStateException if the INTERNET or ACCESS_NETWORK_STATE permission or the
     *                                         service entry is missing in your AndroidManifest.
     */
    public static synchronized void createInstance(Context context, String apiKey, IndoorsServiceCallback callback, boolean useDeveloperKey) {
        createInstance(context, apiKey, (String) null, (String) null, callback, useDeveloperKey, false);
    }

    /**
     * Removes the given {@link com.norlavik.library.callbacks.IndoorsServiceCallback}
     * object from the callback list and performs a service unbind if the list is empty.
     * </p>
     * This method has to be called with the same {@link IndoorsServiceCallback} instance
     * that was passed to {@link IndoorsFactory#createInstance(Context, String, IndoorsServiceCallback)}.
     *
     * @param callback the object that acts as {@link IndoorsServiceCallback} to release
     */
    public static synchronized void releaseInstance(IndoorsServiceCallback callback) {
        // An unknown callback does nothing. Only removing the last callback destroys the instance.
        boolean removed = callbacks.remove(callback);
        if (removed && callbacks.isEmpty()) {
            destroyInstance();
        }

    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            Context ctx = instance.context;
            if (ctx != null && instance.serviceConnection != null) {
                // The unregister command (what 1) is allowed before authentication, but
                // sendMessage needs a connected Messenger, hence this check.
                if (instance.serviceMessenger != null) {
                    instance.sendMessage(Message.obtain(null, 1));
                    Indoors.log.debug("unregister client");
                }
                ctx.unbindService(instance.serviceConnection);
            }
            // State is reset so the next createInstance builds a fresh instance with no stale
            // error.
            instance.authenticated = false;
            instance.bound = false;
            connected = false;
            initError = null;
            instance = null;
            log.debug("destroyInstance");
        }
    }

    public static synchronized Indoors getInstance() {
        if (instance == null) {
            throw new IllegalStateException("#createInstance(Context, String, IndoorsServiceCallback) not called.");
        } else {
            return instance;
        }
    }

    /**
     * Builder for configuring and creating the {@link com.norlavik.library.Indoors} instance.
     * <p/>
     * The AndroidManifest.xml must contain the following &lt;service&gt; tag inside the
     * &lt;application&gt; tag
     * <p/>
     * <CODE>
     * &lt;service
     * android:name="com.norlavik.service.Worker"
     * android:process=":remote"
     * &gt;
     * &lt;/service&gt;
     * </CODE>
     *
     * @see com.norlavik.library.IndoorsFactory#createInstance(android.content.Context, String, IndoorsServiceCallback)
     */
    public static class Builder {
        static {
            // Runs once when the Builder class loads. createInstance also calls it when it creates
            // the first instance.
            RuntimeInit.initialize();
        }

        // configuration options
        public Context context;
        public String apiKey;
        public Long buildingId;
        public String username;
        public String password;

        public boolean forceOfflineMode = false;
        public String mapDirectory;
        public IndoorsLocationListener userInteractionListener;
        public IndoorsLocationListener surfaceListener;
        public IndoorsServiceCallbackImpl serviceCallback;
        public LocalizationParameters localizationParameters;
        public boolean built;
        public boolean debug;
        public IndoorsServiceCallback passiveServiceCallback;
        public boolean evaluationMode;

        /**
         * @throws IllegalStateException if the builder was already built
         */
        public final void assertNotBuilt() {
            if (built)
                throw new IllegalStateException("Navora has already been built! Do not attempt to change the Builder after calling build()");
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setEvaluationMode(boolean evaluationMode) {
            assertNotBuilt();
            this.evaluationMode = evaluationMode;
        }

        /**
         * Set the {@link android.content.Context} to use.
         *
         * @param context the {@link android.content.Context} to use
         * @return The builder object
         */
        public Builder setContext(Context context) {
            assertNotBuilt();
            this.context = context;
            return this;
        }

        /**
         * Set the API key to use.
         *
         * @param apiKey the API key to use.
         * @return The builder object
         */
        public Builder setApiKey(String apiKey) {
            assertNotBuilt();
            this.apiKey = apiKey;
            return this;
        }

        /**
         * Set the ID of the building to use.
         *
         * @param buildingId the ID of the building.
         * @return The builder object
         */
        public Builder setBuildingId(Long buildingId) {
            assertNotBuilt();
            this.buildingId = buildingId;
            return this;
        }

        public void setForceOfflineMode(boolean forceOfflineMode) {
            this.forceOfflineMode = forceOfflineMode;
        }

        /**
         * Set the directory containing the maps.
         *
         * @param mapDirectory Directory where the Maps are located in the device.
         * @return The builder object
         */
        public Builder setMapDirectory(String mapDirectory) {
            assertNotBuilt();
            this.mapDirectory = mapDirectory;
            return this;
        }

        /**
         * Set the surface {@link IndoorsLocationListener}.
         *
         * @param userInteractionListener the {@link IndoorsLocationListener} to set as surface listener.
         * @return The builder object
         */
        public Builder setSurfaceListener(IndoorsLocationListener userInteractionListener) {
            assertNotBuilt();
            this.surfaceListener = userInteractionListener;
            return this;
        }

        /**
         * Set the user interaction {@link IndoorsLocationListener}.
         *
         * @param userInteractionListener the {@link IndoorsLocationListener} to set as user interaction listener.
         * @return The builder object
         */
        public Builder setUserInteractionListener(IndoorsLocationListener userInteractionListener) {
            this.userInteractionListener = userInteractionListener;
            return this;
        }

        /**
         * Associate a {@link com.norlavik.library.LocalizationParameters} object to
         * adjust different localization settings.
         *
         * @param localizationParameters the {@link com.norlavik.library.LocalizationParameters} object to associate.
         * @return The builder object
         */
        public Builder setLocalizationParameters(LocalizationParameters localizationParameters) {
            assertNotBuilt();
            this.localizationParameters = localizationParameters;
            return this;
        }

        public Builder setPassiveServiceCallback(IndoorsServiceCallback passiveServiceCallback) {
            assertNotBuilt();
            this.passiveServiceCallback = passiveServiceCallback;
            return this;
        }

        public Builder setUsername(String username) {
            assertNotBuilt();
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            assertNotBuilt();
            this.password = password;
            return this;
        }

        /**
         * Validates the settings and creates the {@link Indoors} instance via
         * {@link IndoorsFactory#createInstance(Context, String, String, String, IndoorsServiceCallback, boolean, boolean)}.
         */
        public void build() {
            Preconditions.checkNotNull(context, "no Context set");
            Preconditions.checkNotNull(apiKey, "no API key set");
            // The literal placeholder key and building ID 12345 count as not set.
            Preconditions.checkArgument("no API key set", !"YOUR-API-KEY".equals(apiKey));
            if (buildingId != null) {
                Preconditions.checkArgument("no building ID set",
                        12345L != buildingId.longValue());
            }

            // A new callback is made on each build. It is the one createInstance registers and
            // releaseInstance must be given.
            this.serviceCallback = new IndoorsServiceCallbackImpl(this);
            if (localizationParameters == null) {
                // Defaulted here so getLocalizationParameters is never null after build.
                localizationParameters = new LocalizationParameters();
            }
            createInstance(context, apiKey, username, password, serviceCallback, debug, forceOfflineMode);
            // Set only after createInstance succeeds, so a build that throws can be corrected and
            // retried.
            built = true;
        }

        public boolean isDebug() {
            return this.debug;
        }

        public boolean isEvaluationMode() {
            return evaluationMode;
        }

        public Context getContext() {
            return this.context;
        }

        public String getApiKey() {
            return this.apiKey;
        }

        public Long getBuildingId() {
            return buildingId;
        }

        public String getMapDirectory() {
            return this.mapDirectory;
        }

        public IndoorsLocationListener getUserInteractionListener() {
            return this.userInteractionListener;
        }

        public IndoorsLocationListener getSurfaceListener() {
            return this.surfaceListener;
        }

        public LocalizationParameters getLocalizationParameters() {
            return this.localizationParameters;
        }

        public IndoorsServiceCallback getPassiveServiceCallback() {
            return passiveServiceCallback;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public IndoorsServiceCallbackImpl getServiceCallback() {
            return serviceCallback;
        }

        public boolean isForceOfflineMode() {
            return forceOfflineMode;
        }

        public boolean isRunLocalization() {
            return runLocalization;
        }

        public void setRunLocalization(boolean run) {
            runLocalization = run;
        }
    }
}
