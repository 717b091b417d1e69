/*
 * Unchecked library exception that can carry an ErrorCode. The errorCode field stays null unless
 * one of the two ErrorCode constructors is used.
 */
package com.norlavik.library;

public class IndoorsException extends RuntimeException {

  public ErrorCode errorCode;

  public IndoorsException() {
    super();
  }

  public IndoorsException(String detailMessage) {
    super(detailMessage);
  }

  public IndoorsException(Throwable throwable) {
    super(throwable);
  }

  public IndoorsException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public IndoorsException(String detailMessage, Throwable throwable, ErrorCode errorCode) {
    super(detailMessage, throwable);
    this.errorCode = errorCode;
  }

  /**
   * The code's own error message becomes the detail message, so a null errorCode throws
   * NullPointerException here.
   */
  public IndoorsException(ErrorCode errorCode){
    super(errorCode.getErrorMessage());
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
