/*
 * Maps HTTP status codes to enum constants, each storing its numeric code in swigValue, and
 * converts a code back to its constant through swigToEnum.
 */
package com.norlavik.locator;

public enum HttpStatus {
  HTTP_STATUS_OK(200),
  HTTP_STATUS_CREATED(201),
  HTTP_STATUS_ACCEPTED(202),
  HTTP_STATUS_MOVED_PERMANENTLY(301),
  HTTP_STATUS_MOVED_TEMPORARILY(302),
  HTTP_STATUS_NOT_MODIFIED(304),
  HTTP_STATUS_BAD_REQUEST(400),
  HTTP_STATUS_UNAUTHORIZED(401),
  HTTP_STATUS_FORBIDDEN(403),
  HTTP_STATUS_NOT_FOUND(404),
  HTTP_STATUS_METHOD_NOT_ALLOWED(405),
  HTTP_STATUS_REQUEST_TIMEOUT(408),
  HTTP_STATUS_INTERNAL_SERVER_ERROR(500),
  HTTP_STATUS_NOT_IMPLEMENTED(501),
  HTTP_STATUS_BAD_GATEWAY(502),
  HTTP_STATUS_SERVICE_UNAVAILABLE(503),
  HTTP_STATUS_GATEWAY_TIMEOUT(504);

  public final int swigValue() {
    return swigValue;
  }

  public static HttpStatus swigToEnum(int swigValue) {
    HttpStatus[] swigValues = HttpStatus.class.getEnumConstants();
    // This fast path treats the code as an array index. Every code here is 200 or more and there
    // are 17 constants, so it never matches: 404 falls through to the scan and returns
    // HTTP_STATUS_NOT_FOUND, while 3 fails both checks and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (HttpStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + HttpStatus.class + " with value " + swigValue);
  }

  HttpStatus(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue;

}
