/*
 * Checks conversions between SDK values and the engine's core objects. A list of mixed values goes
 * to a core element and back unchanged. A core error becomes an exception class chosen by its
 * code, or, when it wraps a client throwable, that throwable itself. Writes through the public map
 * and list views land in the core dictionary and vector beneath them. The core tasks and errors
 * are built from handles that Engine makes.
 */
package com.sytenix.internal

import com.sytenix.Guid
import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.exceptions.ArcGISException
import com.sytenix.exceptions.GeodatabaseException
import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreTask
import com.sytenix.internal.platformextensions.coreElement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import java.io.IOException

/** Values cross to the engine and back, and engine errors surface as the SDK's exceptions. */
@RunWith(RobolectricTestRunner::class)
class CoreConversionTest {

	@Test
	fun listOfStringsNumbersAndGuidRoundTrips() {
		val values = listOf("survey", 42, 7L, 2.5, Guid("5f6d2a7e-8b1c-4d3e-9f40-1a2b3c4d5e6f"))

		// use closes the core element once it is converted, so the returned list must still hold
		// its values after that close.
		val back = values.coreElement.use { it.convertToPublic<List<Any?>>() }

		assertEquals(values, back.toList())
	}

	@Test
	fun coreErrorOfAFailedTaskSurfacesAsTheExceptionOfItsDomain() {
		// Engine.task gets a core error with code 18007 as its second argument, and the test
		// expects awaiting the task to throw that error's exception.
		val task = CoreTask.createCoreTaskFromHandle(Engine.task(0, Engine.error(18007, "Forbidden", "no access")))
		try {
			// convertToPublic wraps the core task so it can be awaited, and runBlocking rethrows
			// its failure on this thread into the catch below.
			runBlocking { CoreTaskWrapper.Factory.convertToPublic(task)!!.await() }
			// This line runs only if await returned normally, which means the error was lost.
			fail("the task failed")
		} catch (e: ArcGISAuthenticationException) {
			// The exception keeps the numeric code, and additionalMessage comes from the third
			// argument ("no access"), not the second ("Forbidden").
			assertEquals(18007, e.errorCode)
			assertEquals("no access", e.additionalMessage)
		}
	}

	@Test
	fun errorCodesPickTheExceptionClass() {
		// Each call builds an error with message m and no additional message, so only the code
		// differs between the checks below.
		fun convert(code: Int) = CoreError.createCoreErrorFromHandle(Engine.error(code, "m", null)).convertToPublic()

		// Codes 17 and 18011 both map to cancellation, so there is not one class per code.
		assertTrue(convert(17) is OperationCancelledException)
		assertTrue(convert(18011) is OperationCancelledException)
		assertTrue(convert(18009) is ArcGISAuthenticationException.CredentialCannotBeSharedException)
		assertTrue(convert(3001) is GeodatabaseException)
		// The runtime class is compared rather than checked with is, because every subclass is
		// also an ArcGISException and code 2 must fall through to the base class itself.
		assertSame(ArcGISException::class.java, convert(2).javaClass)
	}

	@Test
	fun failureFromClientCodeIsReturnedAsThrown() {
		val failure = IOException("connection reset")
		val error = CoreError.createCoreErrorFromHandle(Engine.failure(failure))

		// assertSame shows that the same instance comes back, not an ArcGISException wrapping it.
		assertSame(failure, error.convertToPublic())
	}

	@Test
	fun mapAndListWritesReachTheCoreCollections() {
		val dictionary = CoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT)
		// The public map is a view over this core dictionary, so the second assertion below reads
		// the same entries through a fresh conversion.
		val attributes = MutableDictionaryImpl<String, Any?>(dictionary)
		attributes["name"] = "door"
		attributes["floor"] = 2
		attributes.remove("name")
		// A value the engine cannot take is not kept either.
		assertThrows(IllegalStateException::class.java) { attributes["door"] = Any() }
		// The failed put of door leaves no entry behind, and the removed name is gone.
		assertEquals(mapOf("floor" to 2), attributes.toMap())
		assertEquals(mapOf("floor" to 2), dictionary.convertToPublic<String, Any?>().toMap())

		val vector = CoreVector(CoreElementType.STRING)
		val names = vector.convertToPublic<String>()
		names.add("a")
		names.add("c")
		// Inserting at index 1 gives a, b, c, and removeAt(0) then leaves b, c.
		names.add(1, "b")
		names.removeAt(0)
		// The core vector is read directly by index, closing each element, to show that the list
		// writes reached it.
		assertEquals(listOf("b", "c"), (0L until vector.size).map { vector.at(it).use { e -> e.valueAsString } })
	}
}
