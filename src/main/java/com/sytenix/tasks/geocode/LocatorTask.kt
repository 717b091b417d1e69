package com.sytenix.tasks.geocode

import com.sytenix.internal.collections.toPublicList
import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocatorTask
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * LocatorTask connects to a service that provides geocoding (converts a description of a location
 * in one of several forms into a point location).
 */

public class LocatorTask internal constructor(internal val coreLocatorTask: CoreLocatorTask) : ApiKeyResource by ApiKeyResourceImpl(
  coreLocatorTask
), Loadable by LoadableImplWithCore(coreLocatorTask) {

  /**
   * Holds the converted LocatorInfo once a conversion returns non-null. While it is null, every
   * read of locatorInfo converts again, so a null result is never cached.
   */
  private var _locatorInfo: LocatorInfo? = null

  /**
   * Construct a [LocatorTask] instance using the URI of the locator service.
   */
  public constructor(uri: String) : this(CoreLocatorTask(uri))

  /**
   * Creates geocode results for a set of field, value search parameters.
   *
   * @param searchValues map of field-value pairs for use with a complex query
   * @param parameters additional geocode parameters
   */
  public suspend fun geocode(
    searchValues: Map<String, String>,
    parameters: GeocodeParameters? = null
  ): Result<List<GeocodeResult>> = runCatching {
    // runCatching also catches CancellationException. The onFailure below rethrows it so coroutine
    // cancellation propagates instead of turning into a failed Result. Every other error is
    // returned as a failure, including the NullPointerException from !! when no wrapper is
    // produced.
    CoreTaskWrapper.Factory.convertToPublic(
      coreLocatorTask.geocodeWithSearchValuesAndParameters(
        createCoreDictionary(searchValues, CoreElementType.STRING, CoreElementType.STRING),
        parameters?.coreGeocodeParameters
      )
    )!!.await { coreElement: CoreElement -> coreElement.toPublicList<GeocodeResult>() } as List<GeocodeResult>
  }.onFailure { if (it is CancellationException) throw it }

  /**
   * Creates geocode results for a free form geocoding search text.
   *
   * @param searchText free form search text
   * @param parameters additional geocode parameters
   */
  public suspend fun geocode(
    searchText: String,
    parameters: GeocodeParameters? = null
  ): Result<List<GeocodeResult>> = runCatching {
    // Same failure rules as the map overload: cancellation is rethrown and everything else ends up
    // in the Result.
    CoreTaskWrapper.Factory.convertToPublic(
      coreLocatorTask.geocodeWithParameters(
        searchText, parameters?.coreGeocodeParameters
      )
    )!!.await { coreElement: CoreElement -> coreElement.toPublicList<GeocodeResult>() } as List<GeocodeResult>
  }.onFailure { if (it is CancellationException) throw it }

  /**
   * Creates geocode results for a [SuggestResult] through geocoding.
   *
   * @param suggestResult the [SuggestResult] to geocode
   * @param parameters additional geocode parameters
   */
  public suspend fun geocode(
    suggestResult: SuggestResult?,
    parameters: GeocodeParameters? = null
  ): Result<List<GeocodeResult>> = runCatching {
    // A null suggestResult or null parameters is passed to the core call as null rather than
    // rejected here.
    CoreTaskWrapper.Factory.convertToPublic(
      coreLocatorTask.geocodeWithSuggestResultAndParameters(
        suggestResult?.coreSuggestResult, parameters?.coreGeocodeParameters
      )
    )!!.await { coreElement: CoreElement -> coreElement.toPublicList<GeocodeResult>() } as List<GeocodeResult>
  }.onFailure { if (it is CancellationException) throw it }

  /**
   * Information about the locator. It is converted from the core locator task on first access
   * and cached afterwards.
   */
  public val locatorInfo: LocatorInfo?
    get() = _locatorInfo ?: LocatorInfo.Factory.convertToPublic(coreLocatorTask.locatorInfo).also { _locatorInfo = it }

  /**
   * The network location for the Locator Task.
   */
  public val uri: String?
    get() = coreLocatorTask.uri

  /**
   * Creates geocode results for a [Point] through reverse geocoding.
   *
   * @param location the [Point] for reverse geocoding
   * @param parameters additional reverse geocode parameters
   */
  public suspend fun reverseGeocode(
    location: Point,
    parameters: ReverseGeocodeParameters? = null
  ): Result<List<GeocodeResult>> = runCatching {
    // With no parameters, the separate parameterless core call is used. This differs from geocode,
    // which passes null through.
    val wrapper = if (parameters != null) {
      CoreTaskWrapper.Factory.convertToPublic(
        coreLocatorTask.reverseGeocodeWithParameters(
          location.corePoint, parameters.coreReverseGeocodeParameters
        )
      )!!
    } else {
      CoreTaskWrapper.Factory.convertToPublic(
        coreLocatorTask.reverseGeocode(
          location.corePoint
        )
      )!!
    }
    // The element delivered on completion is converted to a list of GeocodeResult and cast to the
    // declared type.
    wrapper.await { coreElement: CoreElement -> coreElement.toPublicList<GeocodeResult>() } as List<GeocodeResult>
  }.onFailure { if (it is CancellationException) throw it }

  /**
   * Creates suggest results for a free form search text.
   *
   * @param searchText free form search text
   * @param parameters additional suggest parameters
   */
  public suspend fun suggest(
    searchText: String,
    parameters: SuggestParameters? = null
  ): Result<List<SuggestResult>> = runCatching {
    // Same branching as reverseGeocode: null parameters selects the parameterless suggest call.
    val wrapper = if (parameters != null) {
      CoreTaskWrapper.Factory.convertToPublic(
        coreLocatorTask.suggestWithParameters(
          searchText, parameters.coreSuggestParameters
        )
      )!!
    } else {
      CoreTaskWrapper.Factory.convertToPublic(
        coreLocatorTask.suggest(
          searchText
        )
      )!!
    }
    // Converted as SuggestResult rather than GeocodeResult, otherwise like the geocode methods.
    wrapper.await { coreElement: CoreElement -> coreElement.toPublicList<SuggestResult>() } as List<SuggestResult>
  }.onFailure { if (it is CancellationException) throw it }

  /** Object to convert between core and public [LocatorTask]. */
  internal object Factory : WrappingFactory<CoreLocatorTask, LocatorTask>(::LocatorTask)
}
