/*
 * Posts a prospect's JSON to the saveProspect service with no result type, so the reply reaches
 * the callback's JSONObject or error method.
 */
package dravatix.hirescapes.network;

import dravatix.hirescapes.callbacks.BaseCallback;
import dravatix.hirescapes.entity.Prospect;

public class RestCall extends Service {

    public static void saveProspect(Prospect prospect, final BaseCallback call) {
        POST("saveProspect", prospect.toJSON(), call);
    }
}
