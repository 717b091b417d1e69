package com.sytenix

import android.content.Context
import com.sytenix.arcade.ArcadeConsoleMessageContext
import com.sytenix.arcade.ArcadeConsoleMessageEvent
import com.sytenix.http.internal.RtcRequestHandler
import com.sytenix.httpcore.ArcGISHttpClient
import com.sytenix.httpcore.authentication.AuthenticationManager
import com.sytenix.internal.SdkVersion
import com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment
import com.sytenix.internal.jni.CoreArcadeConsoleMessageContext
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementReference
import com.sytenix.internal.jni.CoreRequest
import com.sytenix.internal.jni.CoreScreenCoordinateType
import com.sytenix.internal.jni.CoreWebSocketConnection
import com.sytenix.internal.kotlinextensions.createSupervisorScope
import com.sytenix.internal.realtime.WebSocketConnection
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Prevents [ArcGISEnvironment.initialize] from initializing the core when `false`.
 */
internal val initializeCore: AtomicBoolean = AtomicBoolean(true)

/**
 * Checks that [ArcGISEnvironment.applicationContext] is not null.
 */
internal fun ArcGISEnvironment.checkApplicationContext(): Context {
    // Throws IllegalStateException with this message when the context was never set or was cleared
    // with null.
    return checkNotNull(applicationContext) { "ArcGISEnvironment.applicationContext must be set" }
}

/**
 * A class representing the runtime environment of the ArcGIS Maps SDK.
 */
public object ArcGISEnvironment {

    /**
     * The tag used for logging.
     */
    public const val TAG: String = "ArcGIS Maps SDK"

    /**
     * A context provided by the client application and used in several places.
     * This context must survive throughout the lifetime of the application.
     * In most cases, the application context should be used.
     *
     * Note: You must set this property as soon as possible within your application. This can be
     * done in your main activity or in your custom application class (extended from [Application])
     * using [ArcGISEnvironment.applicationContext].
     *
     * To prevent memory leaks, this [Context] instance will be converted to its corresponding
     * [Context.getApplicationContext] instance.
     *
     * @see [Context.getApplicationContext]
     */
    public var applicationContext: Context? = null
        set(value) {
            // Only the application-level context is kept, so passing an Activity doesn't retain
            // it; null clears the stored context.
            field = value?.applicationContext
            val context = field

            if (context != null) {
                // The APK path is set first; the resources directory set next points inside this
                // APK.
                CoreArcGISRuntimeEnvironment.setAndroidAPKPath(context.applicationInfo.sourceDir)
                // Resources live within "<apk folder>/assets/com/sytenix"
                CoreArcGISRuntimeEnvironment.setResourcesDirectory("assets/com/sytenix")
                // Set the application ID as the referer for authentication.
                ArcGISEnvironment.authenticationManager.refererAppId = context.applicationInfo.packageName
            } else {
                // The application context is being removed. Update internal data.
                ArcGISEnvironment.authenticationManager.refererAppId = ""
            }
        }

    /**
     * The authentication manager shared by the entire client application.
     */
    public val authenticationManager: AuthenticationManager
        get() = _authenticationManager

    /**
     * Assigned only in initialize; if initialize returned early because initializeCore was false,
     * any read throws UninitializedPropertyAccessException.
     */
    private lateinit var _authenticationManager: AuthenticationManager

    /**
     * The API key used to access location services.
     *
     * If the API key is set, null can be passed in to clear it.
     */
    public var apiKey: ApiKey?
        get() = ApiKey.create(CoreArcGISRuntimeEnvironment.getAPIKey())
        set(value) {
            // Null clears the key in the core.
            CoreArcGISRuntimeEnvironment.setAPIKey(value?.coreApiKey)
        }

    /**
     * Use this to modify or update your [ArcGISHttpClient] configuration.
     *
     * The existing instance is closed and a new one is built from the configured
     * [ArcGISHttpClient.Builder]. The challenge handlers and the network credential store of
     * the [authenticationManager] are carried over to the new instance.
     */
    public fun configureArcGISHttpClient(configure: (ArcGISHttpClient.Builder.() -> Unit)? = null) {
        // A new builder is used, so settings of the current client are not copied; anything not
        // set in configure takes the builder's defaults.
        val httpClientBuilder = ArcGISHttpClient.Builder()

        // A null configure builds a client with default settings.
        configure?.invoke(httpClientBuilder)

        // Get all properties from the current instance that may get removed.
        val arcGISAuthenticationChallengeHandler =
            authenticationManager.arcGISAuthenticationChallengeHandler
        val networkAuthenticationChallengeHandler =
            authenticationManager.networkAuthenticationChallengeHandler
        val networkCredentialStore = authenticationManager.networkCredentialStore

        // Built before the old client is closed, so if building throws, the current client stays
        // in place and open.
        val arcGISHttpClient = httpClientBuilder.build()

        // Clean up old instance
        runBlocking(Dispatchers.Default) {
            // Blocks the calling thread until the old client has finished closing.
            _arcGISHttpClient.close()
        }

        // The swap happens only after the old client is closed, so readers never get a half-closed
        // instance from here.
        _arcGISHttpClient = arcGISHttpClient

        // Put the properties back on the internal instance.
        authenticationManager.arcGISAuthenticationChallengeHandler =
            arcGISAuthenticationChallengeHandler

        authenticationManager.networkAuthenticationChallengeHandler =
            networkAuthenticationChallengeHandler

        authenticationManager.networkCredentialStore =
            networkCredentialStore
    }

    /**
     * The current [ArcGISHttpClient]. It is replaced by [configureArcGISHttpClient].
     */
    public val arcGISHttpClient: ArcGISHttpClient
        get() = _arcGISHttpClient

    private lateinit var _arcGISHttpClient: ArcGISHttpClient

    /**
     * Called from [initialize].
     */
    private fun initializeArcGISHttpClient() {
        _arcGISHttpClient = ArcGISHttpClient.Builder().build()
    }

    /**
     * Called from [initialize].
     */
    private fun initializeAuthenticationManager() {
        // The core is given this manager's core object; the two must be set together.
        _authenticationManager = AuthenticationManager()
        CoreArcGISRuntimeEnvironment.setAuthenticationManager(
            _authenticationManager.coreAuthenticationManager
        )
    }

    /**
     * Set on the first attempt and never cleared: if that attempt throws, later calls do nothing
     * and isInitialized stays false.
     */
    private val hasInitializationStarted = AtomicBoolean(false)
    private var isInitialized: Boolean = false

    /**
     * Performs startup initialization including loading libruntimecore shared object.
     *
     * This function does nothing if [initializeCore] is false.
     *
     * ## Notes:
     * Called from [ArcGISEnvironment]
     */
    @JvmStatic
    @Synchronized
    public fun initialize() {
        // initializeCore has to be false before ArcGISEnvironment is first touched, because the
        // init block calls this method. When it is false, no libraries are loaded and the lateinit
        // client and manager stay unset.
        if (!initializeCore.get()) {
            return
        }

        // @Synchronized plus the flag make the body run at most once, even under concurrent calls.
        if (!hasInitializationStarted.getAndSet(true) && !isInitialized) {
            // Must run before any CoreArcGISRuntimeEnvironment call below, which goes through
            // these native libraries.
            initRuntimeLibs()

            try {
                // Pass the default temporary folder to the core
                initializeTempDirectoryInCore(defaultTempFolder.absolutePath)

                // Set initial core environment properties for the default setup
                CoreArcGISRuntimeEnvironment.setScreenCoordinateType(CoreScreenCoordinateType.PIXELS)
                CoreArcGISRuntimeEnvironment.setPlatformHelpersProvider(PlatformHelpersProvider.corePlatformHelpersProvider)
                CoreArcGISRuntimeEnvironment.disableRequestChaining()
                initializeArcGISHttpClient()
                initializeAuthenticationManager()
            } catch (e: IOException) {
                // An IOException, for example from createTempFile in defaultTempFolder, is
                // rethrown unchecked; initialization is not retried afterwards.
                throw RuntimeException(e)
            }
            // Reached only when every step above succeeded.
            isInitialized = true
        }
    }

    private fun initRuntimeLibs() {
        System.loadLibrary(LIBRUNTIMECORE_SO)
        System.loadLibrary(LIBRUNTIMECORE_KOTLIN_SO)
    }

    /**
     * The scope that request handling coroutines are launched from.
     */
    internal var scope: CoroutineScope = createSupervisorScope()

    /**
     * The SDK version.
     */
    internal val sdkVersion = SdkVersion.fromVersionString("200.6.0")
        ?: SdkVersion(0, 0, 0)

    /**
     * The SDK API version.
     */
    public val apiVersion: String = sdkVersion.toString()

    /**
     * Publishes the messages that appear in the Arcade console.
     */
    private val _arcadeConsoleMessage = MutableSharedFlow<ArcadeConsoleMessageEvent>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * A shared flow of any messages that appear in the Arcade console.
     */
    public val arcadeConsoleMessage: SharedFlow<ArcadeConsoleMessageEvent> = _arcadeConsoleMessage.asSharedFlow()

    /**
     * Enables the Field Maps context in the core.
     */
    internal fun enableFieldMapsContext() {
        CoreArcGISRuntimeEnvironment.enableFieldmapsContext()
    }

    /**
     * Returns the license currently applied to the runtime, if any.
     *
     * @see [setLicense]
     */
    public val license: License
        get() = License.Factory.convertToPublic(CoreArcGISRuntimeEnvironment.getLicense())!!

    /**
     * Sets the license on the ArcGISEnvironment. See the topic Licensing and deployment
     * located in the Guide for more information.
     *
     * The license can only be set once per the lifecycle of the application. If you attempt to
     * set a new or different license (e.g. by supplying different extensions or switching from a
     * 'lite' to an 'advanced' license), this setter will return a failed status.
     *
     * @param licenseKey The license key
     * @param LicenseExtensions A list of license extension keys that you have purchased.
     *                       Default is an empty list.
     * @return The result of the license operation.
     */
    @JvmStatic
    public fun setLicense(
        licenseKey: LicenseKey,
        LicenseExtensions: List<LicenseKey> = emptyList(),
    ): LicenseResult {
        return if (LicenseExtensions.isEmpty()) {
            val licenseResult = CoreArcGISRuntimeEnvironment.setLicense(
                licenseKey.coreLicenseKey
            )
            LicenseResult.Factory.convertToPublic(licenseResult)
        } else {
            val licenseResult = CoreArcGISRuntimeEnvironment.setLicenseWithExtensions(
                /* licenseKey = */ licenseKey.coreLicenseKey,
                /* extensions = */ LicenseExtensions.toCoreVector())
            LicenseResult.Factory.convertToPublic(licenseResult)
        }
    }

    /**
     * Sets the license info for the application previously saved with [LicenseInfo.toJson].
     *
     * The license info can only be set once per the lifecycle of the application. If you attempt
     * to set a new or different license info, this function will return a failed status.
     */
    @JvmStatic
    public fun setLicense(licenseInfo: LicenseInfo): LicenseResult {
        val codedLicenseInfo = licenseInfo.coreLicenseInfo
        val licenseResult = CoreArcGISRuntimeEnvironment.setLicenseInfo(codedLicenseInfo)
        return LicenseResult.Factory.convertToPublic(licenseResult)
    }

    /**
     * Sets the default temporary folder location.
     */
    private fun initializeTempDirectoryInCore(path: String) {
        CoreArcGISRuntimeEnvironment.setTempDirectory(path)
    }

    /**
     * The default temporary folder location, found as the parent of a temporary file.
     * @throws IOException
     */
    internal val defaultTempFolder: File by lazy {
        // A real file is created only to learn the default temporary directory; the null suffix
        // gives it the ".tmp" suffix.
        val dummyTemp = File.createTempFile("dummy", null)
        val tmpDir = dummyTemp.parentFile
        // The delete result is ignored; only the parent directory is needed.
        dummyTemp.delete()
        // If this block throws, lazy caches nothing, and the next access runs it again.
        tmpDir!!
    }

    /**
     * Handles the requests that the core asks the client to perform.
     */
    private val rtcRequestHandler: RtcRequestHandler by lazy { RtcRequestHandler() }

    /**
     * Determines how geometry is loaded by ServiceFeatureTable and FeatureCollectionTable.
     *
     * @see [ServiceCurveGeometryMode]
     */
    public var serviceCurveGeometryMode: ServiceCurveGeometryMode
        get() = ServiceCurveGeometryMode.Factory.convertToPublic(
            CoreArcGISRuntimeEnvironment.getServiceCurveGeometryMode()
        )
        set(value) {
            CoreArcGISRuntimeEnvironment.setServiceCurveGeometryMode(value.coreServiceCurveGeometryMode)
        }

    /**
     * Handle a web socket connection request by binding it to a [WebSocketConnection] instance.
     */
    @JvmStatic
    private fun onWebSocketConnectionRequired(
        webSocketConnectionHandle: Long,
        connectionReferenceHandle: Long
    ) {
        val coreWebSocketConnection: CoreWebSocketConnection =
            CoreWebSocketConnection.createCoreWebSocketConnectionFromHandle(
                webSocketConnectionHandle
            )
        val connectionReference: CoreElementReference =
            CoreElementReference.createCoreElementReferenceFromHandle(connectionReferenceHandle)
        // The reference is closed once its value is set, while the core connection is handed to
        // WebSocketConnection and not closed here.
        connectionReference.use { reference ->
            reference.value =
                CoreElement.fromClientReference(WebSocketConnection(coreWebSocketConnection))
        }
    }

    /**
     * Handle a core request by passing it to the [RtcRequestHandler].
     */
    @JvmStatic
    private fun onRequestRequired(requestHandle: Long) {
        // Create a request object from the core handle
        val request = CoreRequest.createFromHandle(requestHandle)
        // Launch the data request from a coroutine so that response can be sent back asynchronously
        scope.launch {
            rtcRequestHandler.handleRequest(request)
        }
    }

    /**
     * Publish a message of the Arcade console on [arcadeConsoleMessage].
     */
    @JvmStatic
    private fun onArcadeConsoleMessage(
        context: Long,
        messageString: ByteArray?
    ) {
        // A null context or null message publishes nothing. The bytes are decoded as UTF-8.
        CoreArcadeConsoleMessageContext.createCoreArcadeConsoleMessageContextFromHandle(context)?.let { messageContext ->
            // Create the message and publish it.
            messageString?.let {
                // tryEmit never suspends and, with an unbounded buffer and DROP_OLDEST, always
                // succeeds; with no collector, messages are dropped because the flow keeps no
                // replay.
                _arcadeConsoleMessage.tryEmit(
                    ArcadeConsoleMessageEvent(
                        ArcadeConsoleMessageContext(messageContext),
                        String(it, StandardCharsets.UTF_8)
                    )
                )
            } ?: messageContext.close()
        }
    }

    /**
     * System.loadLibrary takes the bare name, so this loads libruntimecore.so.
     */
    private const val LIBRUNTIMECORE_SO = "runtimecore"
    private const val LIBRUNTIMECORE_KOTLIN_SO = "runtimecore_kotlin"

    // Initialize the runtime when the object is first accessed.
    init {
        // Runs after every property initializer above, so initialize can use them. Any first
        // access of the object triggers it; if it throws, the object fails to initialize and stays
        // unusable for the process.
        initialize()
    }
}
