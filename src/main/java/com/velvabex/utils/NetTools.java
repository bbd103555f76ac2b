/*
 * Sends JSON GET and POST requests and bitmap downloads through one shared Volley request queue,
 * reporting results to caller-supplied callbacks. init must run first, since it creates the queue
 * held in a static field; every request method checks that field and, while it is null, only logs
 * a warning and returns without calling the listener. The appid variants put the configured game
 * id into an extra header map, and the overloads without headers pass null, so all JSON calls end
 * in the two header-aware methods, which merge those headers over a fixed JSON content type.
 */
package com.velvabex.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetTools {
    /**
     * Shared by every call; Volley starts its dispatch threads when the queue is created and
     * delivers responses and errors on the main thread.
     */
    private static RequestQueue requestQueue;

    public static void init(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    /**
     * The id travels as an HTTP header named appid, not as a query parameter.
     */
    public static void httpGetWithAppid(String url, final HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", GlobalGameConfig.getGameAppId());
        httpGet(url, map, listener);
    }

    public static void httpPostWithAppid(String url, JSONObject param, final HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", GlobalGameConfig.getGameAppId());
        httpPost(url, param, map, listener);
    }

    public static void httpPost(String url, JSONObject param, final HttpListener listener) {
        httpPost(url, param, null, listener);
    }

    public static void httpPost(String url, JSONObject param, Map<String, String> extraHeader, final HttpListener listener) {
        if (requestQueue == null) {
            GLogger.w("NetTools has not been initialized.");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, param,
                response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        // The failure is wrapped as {errMsg: message}; when the Volley error
                        // carries no message, org.json's put with a null value stores nothing, so
                        // onFail receives an empty object.
                        JSONObject result = new JSONObject();
                        try {
                            result.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFail(result);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Starts from Volley's default headers, adds the JSON content type, then copies
                // the extra headers in, so an extra entry with the same name, such as
                // Content-Type, overrides the default; for example extra {appid: a} yields
                // Content-Type plus appid.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                if (extraHeader != null) {
                    for (String key : extraHeader.keySet()) {
                        headers.put(key, extraHeader.get(key));
                    }
                }
                return headers;
            }
        };
        requestQueue.add(request);
    }

    public static void httpGet(String url, HttpListener listener) {
        httpGet(url, null, listener);
    }

    public static void httpGet(String url, Map<String, String> extraHeader, HttpListener listener) {
        if (requestQueue == null) {
            GLogger.w("NetTools has not been initialized.");
            return;
        }
        // A GET sends no body, so null is passed as the request object and only the headers carry
        // values such as the appid.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFail(result);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                if (extraHeader != null) {
                    for (String key : extraHeader.keySet()) {
                        headers.put(key, extraHeader.get(key));
                    }
                }
                return headers;
            }
        };
        requestQueue.add(request);
    }

    public static void requestImage(String url, ImageView.ScaleType scaleType, ImageRequestCallback callback) {
        if (requestQueue == null) {
            GLogger.w("NetTools has not been initialized.");
            return;
        }
        // Width and height of 0 tell Volley to decode the bitmap at its full size, keeping the
        // given scale type; on success the decoded bitmap goes straight to the callback.
        ImageRequest imgRequest = new ImageRequest(url, callback::onResponse, 0, 0, scaleType, Bitmap.Config.ARGB_8888, (error) -> {

        });
        requestQueue.add(imgRequest);
    }

    public interface ImageRequestCallback {
        public void onResponse(Bitmap bitmap);
    }

    public interface HttpListener {
        public void onSuccess(JSONObject response);

        public void onFail(JSONObject error);
    }
}
