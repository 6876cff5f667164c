/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): gets the reply parsed into a class.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
