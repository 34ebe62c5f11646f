/*
 * Callback contract for reporting an error number with its stack trace.
 */
package com.dm.library;

public interface ExceptionData {
    void setExceptionData(String errorNumber, String stackTrace);

}
