/*
 * Wraps a native HTTP request whose fields (URL, body, method, headers, upload file, download
 * path) are read and written one at a time; strings move by value, headers come back as a
 * non-owning map view, and header keys as a new owned vector.
 */
package com.norlavik.locator;

public class HttpRequest {
	public transient long cPtr;
	protected transient boolean swigCMemOwn;

	public HttpRequest(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(HttpRequest obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Releases the owned native request once; the zeroed address makes repeat calls harmless.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_HttpRequest(cPtr);
			}
			cPtr = 0;
		}
	}

	public boolean equals(Object o) {
		return o instanceof HttpRequest && ((HttpRequest) o).cPtr == cPtr;
	}

	public int hashCode() {
		return (int) cPtr;
	}

	public HttpRequest() {
		this(indoorslocatorJNI.new_HttpRequest(), true);
	}

	public String getBody() {
		return indoorslocatorJNI.HttpRequest_body_get(cPtr, this);
	}

	public String getDownload_path() {
		return indoorslocatorJNI.HttpRequest_download_path_get(cPtr, this);
	}

  /**
   * The returned map views the request's own headers and does not free them; null when the native
   * address is 0.
   */
  public CppMapOfStringsAndStrings getHeaders() {
    long cPtr = indoorslocatorJNI.HttpRequest_headers_get(this.cPtr, this);
    return (cPtr == 0) ? null : new CppMapOfStringsAndStrings(cPtr, false);
  }

  /**
   * Converts the stored integer; a value outside 0 to 4 makes HttpMethod.swigToEnum throw
   * IllegalArgumentException.
   */
  public HttpMethod getMethod() {
    return HttpMethod.swigToEnum(indoorslocatorJNI.HttpRequest_method_get(cPtr, this));
  }

	public String getUpload_file() {
		return indoorslocatorJNI.HttpRequest_upload_file_get(cPtr, this);
	}

	public String getUrl() {
		return indoorslocatorJNI.HttpRequest_url_get(cPtr, this);
	}

	public void setBody(String x) {
		indoorslocatorJNI.HttpRequest_body_set(cPtr, this, x);
	}

	public void setDownload_path(String x) {
		indoorslocatorJNI.HttpRequest_download_path_set(cPtr, this, x);
	}

  public void setHeaders(CppMapOfStringsAndStrings x) {
    indoorslocatorJNI.HttpRequest_headers_set(cPtr, this, CppMapOfStringsAndStrings.getCPtr(x), x);
  }

  /**
   * The method is stored as its integer value.
   */
  public void setMethod(HttpMethod x) {
    indoorslocatorJNI.HttpRequest_method_set(cPtr, this, x.swigValue());
  }

	public void setUpload_file(String x) {
		indoorslocatorJNI.HttpRequest_upload_file_set(cPtr, this, x);
	}

	public void setUrl(String x) {
		indoorslocatorJNI.HttpRequest_url_set(cPtr, this, x);
	}

  /**
   * Unlike getHeaders, this returns a new vector the wrapper owns and frees.
   */
  public CppVectorOfStrings getHeaderKeys() {
    return new CppVectorOfStrings(indoorslocatorJNI.HttpRequest_getHeaderKeys(cPtr, this), true);
  }
}
