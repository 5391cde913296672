// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A /me request answered from the token's stored user fields. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private String fields = "id,name";

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        fields = parameters.getString("fields", fields);
    }

    /** Answers on the main thread; with no token the answer (like a failed request's) has no object. */
    public void executeAsync() {
        final JSONObject me = token == null ? null : me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }

    private JSONObject me() {
        Map<String, Object> m = new HashMap<>();
        for (String f : fields.split(",")) {
            String v = token.user.get(f.trim());
            if (v != null) m.put(f.trim(), !f.trim().equals("picture") ? v
                    : new JSONObject(Collections.singletonMap("data", new JSONObject(Collections.singletonMap("url", v)))));
        }
        return new JSONObject(m);
    }
}
