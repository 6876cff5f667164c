/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): a failed request. The error code is
 * the HTTP status of the reply, 0 when no reply came.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;

    public ANError(int errorCode, Throwable cause) {
        super("HTTP " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
