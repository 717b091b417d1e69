/*
 * Exposes a native CoreRequest as an httpcore request, converting its URI, headers, parameters,
 * operation, content type, body and attachments into public types. Most values are fetched from
 * the core request on first access and cached, while parameters are read eagerly during
 * construction. The companion create() returns the tile subclass when the core object reports a
 * tile request type.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Request
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreRequest
import com.sytenix.internal.jni.CoreRequestType
import com.sytenix.internal.jni.CoreTileRequest

open class RtcRequest(private val coreRequest: CoreRequest) : BaseRequest(coreRequest) {

  /**
   * The url of this request.
   */
  private val urlLazy = lazy {
    coreRequest.getURI()
  }
  override val url: String by urlLazy

  /**
   * The SDK-internal representation of the parameters for this request.
   */
  private val _parameters: MutableList<Request.Parameter> = initializeParams()
  /**
   * Both names refer to one freshly built list, so edits through parameters change this request's
   * copy, not the core dictionary.
   */
  override val parameters: MutableList<Request.Parameter> = _parameters

  private val headersLazy = lazy {
    val headers = coreRequest.getHeaders()
    // Produces a new mutable list, so added or removed headers stay local to this object.
    headers.convertToPublic<String, String>().map { entry -> Request.Header(entry.key, entry.value) }
      .toMutableList()
  }
  override val headers: MutableList<Request.Header> by headersLazy

  private val httpOperationLazy = lazy {
    coreRequest.getHTTPOperation().convertToPublic()
  }
  override val httpOperation: HttpOperation by httpOperationLazy

  /**
   * Initializes [_parameters] with the converted CoreDictionary returned from
   * [CoreRequest.getParameters]
   */
  private fun initializeParams(): MutableList<Request.Parameter> {
    val parameters = coreRequest.getParameters()
    return parameters.convertToRequestParameters()
  }

  /**
   * Converts the [CoreDictionary] to a List<Request.Parameter>
   */
  private fun CoreDictionary.convertToRequestParameters(): MutableList<Request.Parameter> {
    val parameterMap = this.convertToPublic<String, String>()
    val parameters = mutableListOf<Request.Parameter>()

    // Built from a map, so each key yields exactly one Parameter.
    for ((key, value) in parameterMap) {
      parameters.add(Request.Parameter(key, value))
    }

    return parameters
  }

  private val contentTypeLazy = lazy {
    coreRequest.getContentType()
  }
  override val contentType: String by contentTypeLazy

  private val rawDataLazy = lazy {
    // Reading rawData triggers the httpOperation lookup; any operation other than RawPost gives
    // null even if the core request holds a body.
    if (httpOperation == HttpOperation.RawPost) {
      coreRequest.getBody()?.byteArray
    } else null
  }
  override val rawData: ByteArray? by rawDataLazy

  private val filePartsLazy = lazy {
    // use closes the attachment collection once every entry has been copied into a FilePart.
    coreRequest.getAttachments().use { col ->
      val parts = mutableListOf<FilePart>()
      for (index in 0L until col.size) {
        col.at(index).getValueAsRequestAttachment().run {
          parts.add(
            FilePart(
              name = parameterName,
              contentType = contentType,
              filename = fileName,
              data = data.byteArray ?: byteArrayOf()
            )
          )
        }
      }
      parts
    }
  }
  override val fileParts: List<FilePart> by filePartsLazy

  companion object {
    /**
     * Creates a new instance of the [RtcRequest] or the [RtcTileRequest]
     * based on the type
     */
    fun create(coreRequest: CoreRequest): RtcRequest {
      // Any type other than TILEREQUEST gives a plain RtcRequest; the tile branch casts the object
      // to CoreTileRequest.
      return when (coreRequest.getObjectType()) {
        CoreRequestType.TILEREQUEST -> {
          RtcTileRequest(coreRequest as CoreTileRequest)
        }

        else -> {
          RtcRequest(coreRequest)
        }
      }
    }
  }
}
