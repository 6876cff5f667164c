/*
 * Builds HTTP requests with Fast Android Networking and routes each reply to a BaseCallback. Both
 * POST overloads delegate to callPOST, which takes a string path when no type is given and a
 * parsed-object path otherwise; GET always takes the string path. Every URL is baseURL followed by
 * the service name, and every call builds its own OkHttpClient. Replies come back asynchronously
 * through the library's listeners.
 */
package dravatix.hirescapes.network;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import dravatix.hirescapes.callbacks.BaseCallback;
import dravatix.hirescapes.entity.GenericItem;

public class Service {

/***************************************************STATIC CONTENTS**********************************************************/

    private static String TAG = "API";
    /**
     * No separator is inserted between this and the service name, so it must end with a slash.
     */
    public static String baseURL = "https://api.service.example/";

    protected static void POST(final String service, final JSONObject jsonObject, final BaseCallback callback) {
        callPOST(service, jsonObject, callback, null);
    }

    protected static void POST(final String service, final JSONObject jsonObject, final BaseCallback callback, Class type) {
        callPOST(service, jsonObject, callback, type);
    }

    protected static void callPOST(final String service, final JSONObject jsonObject, final BaseCallback callback, Class type) {

        // For service "saveProspect" this yields baseURL + "saveProspect".
        String mURL = baseURL + service;


        // A client with default settings, made per request; setOkHttpClient below makes this
        // request use it rather than the library's shared client.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        // jsonObject must not be null; the body is logged in full before sending.
        Log.e(TAG, mURL + "\n" + jsonObject.toString());

        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(mURL);
        postRequestBuilder.addHeaders("Content-Type", "application/x-www-form-urlencoded");
        postRequestBuilder.setPriority(Priority.HIGH);
        postRequestBuilder.setOkHttpClient(client);

        // An empty JSONObject prints as "{}" (2 characters), so the body is attached only when the
        // object has content; {"a":1} is 7 characters and is sent.
        if (jsonObject.toString().length() > 3)
            postRequestBuilder.addJSONObjectBody(jsonObject);

        // A null type selects the string path, whose successes always reach onSuccess(JSONObject).
        if (type == null) {
            postRequestBuilder.build().getAsString(new StringRequestListener() {
                public void onResponse(String response) {
                    try {
                        // The reply must be JSON object text; plain text or a JSON array throws,
                        // and the failure goes to onError as an ANError with code 0.
                        JSONObject jsonObject = new JSONObject(response);
                        callback.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(new ANError(0, e));
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A 400 reply is handed to onSuccess with an empty object, so a caller cannot
                    // tell it apart from an empty successful reply.
                    if (anError.getErrorCode() == 400) {
                        callback.onSuccess(new JSONObject());
                    } else {
                        callback.onError(anError);
                    }
                }
            });
        } else {

            // The library parses the body into type, and the result reaches the Object overload of
            // onSuccess, never the JSONObject one.
            postRequestBuilder.build().getAsObject(type, new ParsedRequestListener<GenericItem>() {
                @Override
                public void onResponse(GenericItem response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onError(ANError error) {
                    callback.onError(error);
                }
            });
        }

    }

    /**
     * Unlike POST, every error goes to onError, including 400. A non-JSON reply goes to onError
     * too.
     */
    protected static void GET(final String service, final BaseCallback callback) {
        // Sends no body, only the URL; the reply goes through the same JSON object parsing as the
        // POST string path.
        String mURL = baseURL + service;

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Log.e(TAG, mURL + "\n" );

        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(mURL);
        getRequestBuilder.addHeaders("Content-Type", "application/json");
        getRequestBuilder.setPriority(Priority.HIGH);
        getRequestBuilder.setOkHttpClient(client);
        getRequestBuilder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(new ANError(0, e));
                }
            }

            @Override
            public void onError(ANError anError) {
                callback.onError(anError);
            }
        });
    }

}
