/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): gets the reply's body as a string.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
