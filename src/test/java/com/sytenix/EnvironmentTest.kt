/*
 * Checks ArcGISEnvironment under Robolectric. Setting the application context yields an HTTP
 * client, an authentication manager named after the package, and engine settings recorded by
 * ShadowCoreArcGISRuntimeEnvironment. A licence key made the way MainActivity makes it is refused.
 */
package com.sytenix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.ShadowCoreArcGISRuntimeEnvironment

/** The environment starts under the engine stand-in, and MainActivity's licence path ends in the refusal. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

	@Test
	fun startsWithApplicationContextHttpClientAndAuthenticationManager() {
		val context = ApplicationProvider.getApplicationContext<Context>()
		ArcGISEnvironment.applicationContext = context

		// The environment keeps the context's application context.
		assertSame(context.applicationContext, ArcGISEnvironment.applicationContext)
		assertNotNull(ArcGISEnvironment.arcGISHttpClient)
		assertEquals(context.packageName, ArcGISEnvironment.authenticationManager.refererAppId)
		val settings = ShadowCoreArcGISRuntimeEnvironment.settings
		// The engine receives the APK path and the temp folder as named settings.
		assertEquals(context.applicationInfo.sourceDir, settings["AndroidAPKPath"])
		assertEquals(ArcGISEnvironment.defaultTempFolder.absolutePath, settings["TempDirectory"])
	}

	@Test
	fun licenceKeyIsRefusedAsMainActivityReadsIt() {
		// MainActivity builds its key from an empty list of codes.
		val licenseKey = LicenseKey.create("")
		assertNotNull(licenseKey)

		val result = ArcGISEnvironment.setLicense(licenseKey!!)
		assertSame(LicenseStatus.Invalid, result.licenseStatus)
		// The overload taking extension keys refuses it too, and the licence level stays
		// Developer.
		assertSame(LicenseStatus.Invalid, ArcGISEnvironment.setLicense(licenseKey, listOf(licenseKey)).licenseStatus)
		assertSame(LicenseLevel.Developer, ArcGISEnvironment.license.level)
	}
}
