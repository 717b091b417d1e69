/*
 * Bundles many unrelated callback roles into one class: the integer kind fixed at construction
 * decides which role an instance plays, and payload holds the object that role works on.
 * Constructors set the kind and, for several kinds, build the payload, such as a latch, a future,
 * settings, a device holder or a service lookup. onSuccess and showLicenses branch on kind, while
 * most other members cast payload to the single type they expect, so calling them on an instance
 * built for another role throws ClassCastException. Some roles chain through a nested instance:
 * kind 14 wraps a kind 17 instance whose future releaseSession completes.
 */
package app.core

import app.adapters.LicenseAdapter
import app.camera.CameraEvent
import app.camera.CameraLog
import app.capture.CaptureSession
import app.capture.ModeMapping
import app.capture.SessionHolder
import app.characteristics.CameraDeviceHolder
import app.characteristics.CameraMetadataHolder
import app.checks.StateCheck
import app.classdata.ClassData
import app.classdata.ClassResolver
import app.collections.ClassMapping
import app.descriptors.ClassDescriptor
import app.descriptors.ModuleSource
import app.deserialization.ClassFileSource
import app.flags.ClassFlags
import app.futures.FutureCallback2
import app.geometry.LicenseTextReader
import app.javaclasses.PackageFragment
import app.listeners.ItemClickListener
import app.lookup.LookupSource
import app.modules.ModuleProvider
import app.names.ClassIdentifier
import app.portal.PortalDataSource
import app.ranges.DefaultDynamicRanges
import app.ranges.ProfileRanges
import app.reflection.ClassObject
import app.runnables.TaggedRunnable
import app.sensor.BeaconFragment
import app.sensor.CaptureInfo
import app.sensor.Services
import app.sensor.ZoomCollector
import app.session.CaptureCallback
import app.session.CaptureSessionState
import app.session.OrientationMapper
import app.settings.CaptureDefaults
import app.settings.CaptureSettings
import app.tasks.CallbackHandler
import app.tasks.CancelableCallback
import app.tasks.CompleteCallback
import app.tasks.ExceptionCallback
import app.tasks.LayoutFutureHolder
import app.tasks.ResultFuture
import app.util3.LicenseResources
import app.util3.PortalSources
import app.zoom.ZoomCallback
import android.content.res.Resources
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

// kind selects which of the combined behaviours an instance performs; payload holds its state.
class TaggedCallback(
    val kind: Int,
    var payload: Any?,
) : FutureCallback2,
    CaptureCallback,
    CancelableCallback,
    ZoomCallback,
    CompleteCallback,
    ExceptionCallback,
    CallbackHandler,
    ClassResolver,
    SessionHolder {

    /**
     * Typed view of payload for SessionHolder; on an instance whose payload is not a
     * CaptureSession, the cast throws.
     */
    override val session: CaptureSession?
        get() = payload as CaptureSession?

    constructor(componentHolder: ModeMapping) : this(19, null) {
        // Kind 19 stores the value of the CaptureInfo that the ModeMapping returns, or null when
        // it returns none.
        payload = (componentHolder.get(CaptureInfo::class.java) as CaptureInfo?)?.value
    }

    /**
     * Builds the payload for kinds 20, 21, 12, 16, 17 and 14; any other kind keeps a null payload.
     */
    constructor(c: Int) : this(c, null) {
        when (c) {
            20 -> {
                payload = Services.instance.get(BeaconFragment::class.java) as BeaconFragment?
            }

            21 -> {
                payload = Services.instance.get(ZoomCollector::class.java) as ZoomCollector?
            }

            12 -> {
                payload = CaptureSettings()
                (payload as CaptureSettings).mode = CaptureDefaults.standard
            }

            // A single-count latch: the first onComplete, onException, or onSuccess outside kinds
            // 15 and 2 releases any waiter, and later countDown calls do nothing.
            16 -> {
                payload = CountDownLatch(1)
            }

            17 -> {
                payload = ResultFuture<Any?>()
            }

            // Kind 14 nests a kind 17 instance so that releaseSession can reach its ResultFuture
            // through two payload levels.
            14 -> {
                payload = TaggedCallback(17)
            }
        }
    }

    constructor(portalRepository: PortalDataSource) : this(22, portalRepository)

    constructor(
        session: CameraCaptureSession,
    ) : this(kind = 7, payload = LicenseResources(session, null))

    constructor(device: CameraDevice) : this(9, null) {
        payload = CameraDeviceHolder()
        (payload as CameraDeviceHolder).device = device
        (payload as CameraDeviceHolder).extra = null
    }

    companion object {
        /**
         * Returns a kind 11 instance wrapping the camera's dynamic range profiles on API 33 and
         * above when the characteristic is present. On older APIs, or when it is absent, the
         * shared DefaultDynamicRanges.standard is returned.
         */
        @JvmStatic
        fun fromCharacteristics(characteristics: CameraMetadataHolder): TaggedCallback {
            val sdk = Build.VERSION.SDK_INT
            var ranges: TaggedCallback? = null
            if (sdk >= 33) {
                val profiles = characteristics.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                ) as DynamicRangeProfiles?
                if (profiles != null) {
                    StateCheck.check(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33
                    )
                    ranges = TaggedCallback(11, ProfileRanges(profiles))
                }
            }
            return ranges ?: DefaultDynamicRanges.standard
        }
    }

    /**
     * Stops the opener under the state's lock in every case. The error is logged and finishClose
     * called only for states whose ordinal maps to 6, 5 or 3, and only when the failure is not a
     * cancellation, so a cancelled open stops the opener without closing.
     */
    override fun onFailure(t: Throwable) {
        synchronized((payload as CaptureSessionState).lock) {
            (payload as CaptureSessionState).opener.impl.stop()
            when (OrientationMapper.ordinalOf((payload as CaptureSessionState).state)) {
                6, 5, 3 -> {
                    if (!(t is CancellationException)) {
                        CameraLog.error(
                            "CaptureSession",
                            "Opening session with fail ${
                                OrientationMapper.nameOf((payload as CaptureSessionState).state)
                            }",
                            t
                        )
                        (payload as CaptureSessionState).finishClose()
                    }
                }
            }
        }
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {
    }

    /**
     * Expects a kind 14 instance and completes the inner kind 17 instance's ResultFuture with
     * null.
     */
    fun releaseSession() {
        ((payload as TaggedCallback).payload as ResultFuture<Any?>).setResult(null)
    }

    /**
     * Searches only package fragments that are ClassFileSource, in the order packageFragments
     * returns them, and returns the first non-null match; returns null when the package has none.
     */
    override fun findClass(classId: ClassIdentifier): ClassData? {
        for (f in PortalSources.packageFragments(
            payload as ModuleSource,
            classId.packageName
        )) {
            if (f is ClassFileSource) {
                val d: ClassData? = f.classFinder.findClass(classId)
                if (d != null) {
                    return d
                }
            }
        }
        return null
    }

    override fun onCallback(t: CameraEvent) {
    }

    override fun onComplete() {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Kind 15 signals the callback held by its nested instance's LayoutFutureHolder and kind 2
     * ignores the result. Any other kind counts down its latch, so success and onException release
     * the same waiter.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            15 -> {
                ((payload as TaggedCallback).payload as LayoutFutureHolder).callback.signal()
            }

            2 -> {
            }
            else -> {
                (payload as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Clamps the reported maximum to at least 1.0, matching minZoom: a missing value or 0.5 yields
     * 1.0, while 4.0 is returned as is.
     */
    override val maxDigitalZoom: Float
        get() {
            val maxDigitalZoom: Float? =
                (payload as CameraMetadataHolder).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            if (maxDigitalZoom == null) {
                return 1.0f
            }
            if (maxDigitalZoom < 1.0f) {
                return 1.0f
            }
            return maxDigitalZoom
        }

    override val minZoom: Float
        get() = 1.0f

    /**
     * Kind 4 fills in the license detail screen held in payload; any other kind treats payload as
     * the license menu screen. Both return early once the activity is destroyed or finishing. Both
     * then look up their layout and view ids by name through the resources that
     * LicenseResources.forPackage returns.
     */
    override fun showLicenses(companyName: ResultFuture<*>) {
        when (kind) {
            4 -> {
                val licenseActivity = payload as OssLicensesActivity
                if (licenseActivity.isDestroyed || licenseActivity.isFinishing) {
                    return
                } else {
                    val packageName: String = licenseActivity.packageName
                    // The string from w0 when it succeeded, otherwise this activity's package
                    // name, is passed to LicenseResources.forPackage; every lookup below goes
                    // through the result's resources and packageName.
                    licenseActivity.y0 = LicenseResources.forPackage(
                        licenseActivity,
                        if (licenseActivity.w0.isSuccessful())
                            licenseActivity.w0.getResult() as String
                        else packageName
                    )
                    licenseActivity.setContentView(
                        licenseActivity.getLayoutInflater().inflate(
                            (licenseActivity.y0.resources as Resources).getXml(
                                (licenseActivity.y0.resources as Resources).getIdentifier(
                                    "libraries_social_licenses_license_activity",
                                    "layout",
                                    licenseActivity.y0.packageName as String
                                )
                            ), null, false
                        )
                    )
                    licenseActivity.s0 = licenseActivity.findViewById(
                        (licenseActivity.y0.resources as Resources).getIdentifier(
                            "license_activity_scrollview",
                            "id",
                            licenseActivity.y0.packageName as String
                        )
                    )
                    licenseActivity.t0 = licenseActivity.findViewById(
                        (licenseActivity.y0.resources as Resources).getIdentifier(
                            "license_activity_textview",
                            "id",
                            licenseActivity.y0.packageName as String
                        )
                    )
                    // The text comes from v0 when it succeeded and is non-empty. Otherwise it
                    // comes from q0: read from the app's raw third_party_licenses resource when
                    // q0.path is empty, or from the file at that path, using q0.offset and
                    // q0.length in both cases.
                    if (licenseActivity.v0.isSuccessful()) {
                        licenseActivity.r0 = licenseActivity.v0.getResult() as String
                    }
                    if (licenseActivity.r0 == null || licenseActivity.r0.isEmpty()) {
                        licenseActivity.r0 = if (licenseActivity.q0.path.isEmpty()) {
                            val n: Resources = licenseActivity.applicationContext.resources
                            LicenseTextReader.read(
                                n.openRawResource(
                                    n.getIdentifier(
                                        "third_party_licenses",
                                        "raw",
                                        n.getResourcePackageName(2131755008)
                                    )
                                ), licenseActivity.q0.offset, licenseActivity.q0.length
                            )
                        } else {
                            // A missing file and an empty read both end as the same
                            // RuntimeException. The one thrown inside the try is not a
                            // FileNotFoundException, so the catch does not intercept it.
                            try {
                                val contentIs: String? =
                                    LicenseTextReader.read(
                                        BufferedInputStream(
                                            FileInputStream(licenseActivity.q0.path)
                                        ), licenseActivity.q0.offset, licenseActivity.q0.length
                                    )
                                if (contentIs == null || contentIs.isEmpty()) {
                                    throw RuntimeException(
                                        licenseActivity.q0.path + " does not contain res/raw/third_party_licenses"
                                    )
                                }
                                contentIs
                            } catch (aee: FileNotFoundException) {
                                throw RuntimeException(
                                    licenseActivity.q0.path + " does not contain res/raw/third_party_licenses"
                                )
                            }
                        }
                    }
                    // Reached with null only when the raw-resource read returned null; a fixed
                    // string resource is shown instead.
                    if (licenseActivity.r0 == null) {
                        licenseActivity.r0 = licenseActivity.getString(2131820743)
                    }
                    licenseActivity.t0.setText(licenseActivity.r0)
                    // When u0 is non-zero, a kind 25 TaggedRunnable is posted to the scroll view,
                    // so it runs after this method returns and the text is in place.
                    if (licenseActivity.u0 != 0) {
                        licenseActivity.s0.post(TaggedRunnable(25, this))
                    }
                }
            }

            else -> {
                val licenseMenuActivity = payload as OssLicensesMenuActivity
                val packageName: String = licenseMenuActivity.packageName
                if (licenseMenuActivity.isDestroyed || licenseMenuActivity.isFinishing) {
                    return
                } else {
                    // companyName's result when it succeeded, otherwise the package name, is
                    // passed to LicenseResources.forPackage.
                    val title: String =
                        if (companyName.isSuccessful()) companyName.getResult() as String else packageName
                    licenseMenuActivity.t0 = LicenseResources.forPackage(licenseMenuActivity, title)
                    licenseMenuActivity.setContentView(
                        licenseMenuActivity.getLayoutInflater().inflate(
                            (licenseMenuActivity.t0.resources as Resources).getXml(
                                (licenseMenuActivity.t0.resources as Resources).getIdentifier(
                                    "libraries_social_licenses_license_menu_activity",
                                    "layout",
                                    licenseMenuActivity.t0.packageName as String
                                )
                            ), null, false
                        )
                    )
                    licenseMenuActivity.q0 =
                        licenseMenuActivity.findViewById(
                            (licenseMenuActivity.t0.resources as Resources).getIdentifier(
                                "license_list",
                                "id",
                                licenseMenuActivity.t0.packageName as String
                            )
                        )
                    licenseMenuActivity.r0 = LicenseAdapter(licenseMenuActivity, licenseMenuActivity)
                    licenseMenuActivity.q0.setAdapter(licenseMenuActivity.r0)
                    // Clicks on list items are routed to a kind 3 ItemClickListener that holds
                    // this instance.
                    licenseMenuActivity.q0.setOnItemClickListener(ItemClickListener(3, this))
                }
            }
        }
    }

    override fun onException(t: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onCancelled() {
    }

    /**
     * Resolves a class from its outermost declaring class inward. A nested class is looked up by
     * simple name in the inner-class scope of its recursively resolved outer descriptor, so A.B.C
     * resolves A through its package, then B inside A, then C inside B. A null or
     * non-ClassDescriptor result at any level gives null.
     */
    fun resolveClassDescriptor(javaClass: ClassObject): ClassDescriptor? {
        val fqName = javaClass.fqName()
        if (fqName != null) {
            ClassFlags.values()
        }
        val outerClass = javaClass.klass.declaringClass
        val objectClass: ClassObject?
        objectClass = if (outerClass != null) {
            ClassObject(outerClass)
        } else {
            null
        }
        // Nested classes are handled before the fqName check, so they resolve even when fqName is
        // null.
        if (objectClass != null) {
            val outerClassDescriptor: ClassDescriptor? = resolveClassDescriptor(objectClass)
            return (outerClassDescriptor?.innerClassesScope()?.findClassifier(
                javaClass.name(),
                LookupSource.FROM_JAVA_LOADER
            ) as? ClassDescriptor)
        }
        if (fqName == null) {
            return null
        }
        // Top-level classes use only the first package fragment of the parent package; the result
        // is null when there is none or the class is not in its scope.
        val packageFragment = ClassMapping.firstOrNull(
            (payload as ModuleProvider).packageFragments(
                fqName.parent()
            )
        ) as PackageFragment?
        var descriptor: ClassDescriptor? = null
        if (packageFragment != null) {
            descriptor = packageFragment.scope.classes.findClass(javaClass.name(), javaClass)
        }
        return descriptor
    }
}
