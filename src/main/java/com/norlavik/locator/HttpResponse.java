/*
 * Wraps a native HTTP response with status code, body, download file name and headers; strings and
 * the code move by value, headers come back as a non-owning view, and delete frees an owned
 * response at most once.
 */
package com.norlavik.locator;

public class HttpResponse {
	public transient long cPtr;
	protected transient boolean swigCMemOwn;

	public HttpResponse(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(HttpResponse obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Clears ownership and zeroes the address so that later calls and finalize do nothing.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_HttpResponse(cPtr);
			}
			cPtr = 0;
		}
	}

	public boolean equals(Object o) {
		return o instanceof HttpResponse && ((HttpResponse) o).cPtr == cPtr;
	}

	public int hashCode() {
		return (int) cPtr;
	}

	public HttpResponse() {
		this(indoorslocatorJNI.new_HttpResponse(), true);
	}

	public String getBody() {
		return indoorslocatorJNI.HttpResponse_body_get(cPtr, this);
	}

	/**
	 * The status code is a plain int.
	 */
	public int getCode() {
		return indoorslocatorJNI.HttpResponse_code_get(cPtr, this);
	}

	public String getDownload_file_name() {
		return indoorslocatorJNI.HttpResponse_download_file_name_get(cPtr, this);
	}

  /**
   * Non-owning view into this response's headers, valid only while the response lives; null for
   * address 0.
   */
  public CppMapOfStringsAndStrings getHeaders() {
    long cPtr = indoorslocatorJNI.HttpResponse_headers_get(this.cPtr, this);
    return (cPtr == 0) ? null : new CppMapOfStringsAndStrings(cPtr, false);
  }

	public void setBody(String x) {
		indoorslocatorJNI.HttpResponse_body_set(cPtr, this, x);
	}

	public void setCode(int x) {
		indoorslocatorJNI.HttpResponse_code_set(cPtr, this, x);
	}

	public void setDownload_file_name(String x) {
		indoorslocatorJNI.HttpResponse_download_file_name_set(cPtr, this, x);
	}

  /**
   * Passes the map's address; a null map becomes 0.
   */
  public void setHeaders(CppMapOfStringsAndStrings x) {
    indoorslocatorJNI.HttpResponse_headers_set(cPtr, this, CppMapOfStringsAndStrings.getCPtr(x), x);
  }
}
