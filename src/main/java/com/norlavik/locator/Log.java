/*
 * Wraps native logging: static methods set the minimum level, stderr output and its threshold, the
 * log directory and the verbosity, and forward messages at four severities, each tagged with a
 * source file and line. The instance side only manages a native handle and releases it with the
 * same owned-handle pattern as the other wrappers.
 */
package com.norlavik.locator;

public class Log {
  public transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public Log(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(Log obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native object once, and only if owned, then leaves the handle at 0 so repeated calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_Log(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Log() {
    this(indoorslocatorJNI.new_Log(), true);
  }

  public static void init() {
    indoorslocatorJNI.Log_init();
  }

  /**
   * Severity and verbosity levels travel as long and reach the native side unchanged; nothing here
   * checks their range.
   */
  public static void setMinLogLevel(long severity) {
    indoorslocatorJNI.Log_setMinLogLevel(severity);
  }

  public static void setLogToStdErr(boolean log_to_stderr) {
    indoorslocatorJNI.Log_setLogToStdErr(log_to_stderr);
  }

  public static void setStdErrThreshold(long severity) {
    indoorslocatorJNI.Log_setStdErrThreshold(severity);
  }

  public static void setLogDir(String log_dir) {
    indoorslocatorJNI.Log_setLogDir(log_dir);
  }

  public static void setVerboseLevel(long verboselevel) {
    indoorslocatorJNI.Log_setVerboseLevel(verboselevel);
  }

  /**
   * sourceFile and lineNumber are forwarded exactly as the caller gives them, alongside the
   * message.
   */
  public static void debug(String sourceFile, int lineNumber, String message) {
    indoorslocatorJNI.Log_debug(sourceFile, lineNumber, message);
  }

  public static void info(String sourceFile, int lineNumber, String message) {
    indoorslocatorJNI.Log_info(sourceFile, lineNumber, message);
  }

  public static void warning(String sourceFile, int lineNumber, String message) {
    indoorslocatorJNI.Log_warning(sourceFile, lineNumber, message);
  }

  public static void error(String sourceFile, int lineNumber, String message) {
    indoorslocatorJNI.Log_error(sourceFile, lineNumber, message);
  }

  public boolean equals(Object obj) {
    return obj instanceof Log && ((Log) obj).swigCPtr == this.swigCPtr;
  }

  public int hashCode() {
    return (int) swigCPtr;
  }

}
