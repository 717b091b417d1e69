/*
 * Adapts an OkHttp response to the httpcore Response type and builds such responses from httpcore
 * values. Each property is read from the wrapped okhttp3.Response on first access and then cached.
 * The body is wrapped in BodyImpl, whose methods delegate to the OkHttp ResponseBody. The builders
 * go the other way: Body.BuilderImpl makes an OkHttp body from a stream, and BuilderImpl assembles
 * an okhttp3.Response from a RequestImpl-backed request and wraps it.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.Request
import com.sytenix.httpcore.Response
import java.io.Closeable
import java.io.InputStream
import okhttp3.internal.http.RealResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.source

class ResponseImpl(
  internal val okHttpResponse: okhttp3.Response
) : Response(), Closeable {

  private val hostLazy = lazy {
    okHttpResponse.request.url.host
  }
  override val host: String by hostLazy
  private val eTagLazy = lazy {
    // The header name is matched ignoring case, the first ETag header wins, and a response without
    // one yields "".
    okHttpResponse.headers.firstOrNull { header ->
      header.first.equals("etag", ignoreCase = true)
    }?.second.orEmpty()
  }
  override val eTag: String by eTagLazy
  private val codeLazy = lazy {
    okHttpResponse.code
  }
  override val code: Int by codeLazy
  private val headersLazy = lazy {
    okHttpResponse.headers.map { header -> Request.Header(header.first, header.second) }
  }
  override val headers: List<Request.Header> by headersLazy
  private val messageLazy = lazy {
    okHttpResponse.message
  }
  override val message: String by messageLazy
  private val bodyLazy = lazy {
    // Null when OkHttp has no body; the single cached BodyImpl means every reader shares one
    // underlying source.
    okHttpResponse.body?.let { body ->
      BodyImpl(body)
    }
  }
  override val body: Response.Body? by bodyLazy
  private val contentTypeLazy = lazy {
    // Reading contentType goes through body, so it creates the BodyImpl if needed; with no body it
    // is "".
    body?.contentType().orEmpty()
  }
  override val contentType: String by contentTypeLazy

  override fun close() {
    okHttpResponse.close()
  }

  class BodyImpl(
    internal val okHttpResponseBody: okhttp3.ResponseBody
  ) : Response.Body(), Closeable {
    override fun byteStream(): InputStream {
      // byteStream, source, bytes and string all draw from the same OkHttp source, so the content
      // can be consumed only once across them.
      return okHttpResponseBody.source().inputStream()
    }

    override fun bytes(): ByteArray {
      return okHttpResponseBody.bytes()
    }

    override fun close() {
      okHttpResponseBody.close()
    }

    override fun contentLength(): Long {
      return okHttpResponseBody.contentLength()
    }

    override fun contentType(): String {
      return okHttpResponseBody.contentType()?.toString().orEmpty()
    }

    override fun peek(): InputStream {
      // The peek source reads ahead without consuming, so later reads still see the same bytes.
      val source = okHttpResponseBody.source().peek()
      return source.inputStream()
    }

    override fun source(): BufferedSource {
      return okHttpResponseBody.source()
    }

    override fun string(): String {
      return okHttpResponseBody.string()
    }

    class BuilderImpl : Response.Body.Builder() {
      private var contentType: String? = null
      private var contentLength: Long? = null
      private var data: InputStream? = null

      override fun contentType(contentType: String) = also { this.contentType = contentType }

      override fun data(data: InputStream, contentLength: Long) = also {
        this.data = data
        this.contentLength = contentLength
      }

      override fun build(): Response.Body {
        val mediaType = this.contentType
        // -1 is OkHttp's value for an unknown length, used when data() was never called.
        val length = this.contentLength ?: -1L
        // Without data the body reads from an empty buffer.
        val source = data?.let { inputStream ->
          inputStream.source().buffer()
        } ?: Buffer()
        // The media type string is passed unparsed; a null type stays null.
        val okBody = RealResponseBody(mediaType, length, source)
        return BodyImpl(okBody)
      }
    }
  }

  class BuilderImpl : Response.Builder() {

    private var request: Request? = null
    /**
     * The status is 200 unless code() is called.
     */
    private var code: Int = 200
    private val headers = mutableListOf<Request.Header>()
    private var body: Response.Body? = null

    override fun request(request: Request) = apply { this.request = request }
    override fun code(code: Int) = apply { this.code = code }
    override fun addHeader(name: String, value: String) =
      addHeader(Request.Header(name, value))

    override fun addHeader(header: Request.Header) = apply {
      headers += header
    }

    override fun body(body: Response.Body) = apply { this.body = body }

    override fun build(): Response {
      val builder = okhttp3.Response.Builder()
      // Throws IllegalStateException if request() was not called; the request must also be a
      // RequestImpl to convert.
      builder.request(checkNotNull(request) { "Request must not be null" }.toOkHttpRequest())
      // OkHttp's builder requires a protocol and a message before build, so fixed values are
      // supplied here.
      builder.protocol(okhttp3.Protocol.HTTP_2) // Default to HTTP/2.0
      builder.message("")
      builder.code(code)
      // Headers are added in insertion order, and repeated names stay as separate entries.
      headers.forEach { header ->
        builder.addHeader(header.name, header.value)
      }
      // The body must be a BodyImpl, such as one from Body.BuilderImpl, to convert.
      body?.let { b ->
        builder.body(b.toOkHttpResponseBody())
      }
      val response = builder.build()
      return ResponseImpl(response)
    }
  }
}
