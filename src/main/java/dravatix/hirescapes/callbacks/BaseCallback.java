/*
 * Receives network results: a parsed JSON object, a typed object, or the request error.
 */
package dravatix.hirescapes.callbacks;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface BaseCallback {
    void onSuccess(JSONObject jsonObject);
    void onError(ANError error);
    void onSuccess(Object genericItem);
}
