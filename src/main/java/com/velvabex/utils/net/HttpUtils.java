/*
 * Sends JSON GET and POST requests through a static Volley queue, attaching an app id supplied to
 * init rather than read from elsewhere. init creates the queue and stores the id in shared static
 * fields, so it must run before any request. The appid variants pass that id as a header named
 * appid, and every overload funnels into the two methods that take an extra header map, which
 * merge it over a JSON content type and wrap failures as {errMsg: message} for the listener.
 */
package com.velvabex.utils.net;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Protected, so subclasses share the same queue and id; both are replaced on each init call.
     */
    protected static RequestQueue requestQueue;
    protected static String appid;

    public static void init(Application application, String appid) {
        requestQueue = Volley.newRequestQueue(application);
        HttpUtils.appid = appid;
    }

    public static void httpGetWithAppid(String url, final HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        // If init has not run, appid is null and the header map carries a null value.
        map.put("appid", appid);
        httpGet(url, map, listener);
    }

    public static void httpPostWithAppid(String url, JSONObject param, final HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        httpPost(url, param, map, listener);
    }

    public static void httpPost(String url, JSONObject param, final HttpListener listener) {
        httpPost(url, param, null, listener);
    }

    public static void httpPost(String url, JSONObject param, Map<String, String> extraHeader, final HttpListener listener) {
        // Without a queue the POST is dropped silently: no log and no listener call.
        if (requestQueue == null) {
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
                        JSONObject result = new JSONObject();
                        try {
                            // A null error message makes org.json store no key, so onFail can
                            // receive an empty object.
                            result.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFail(result);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies Volley's defaults into a mutable map, then extra headers are written
                // after Content-Type, so a caller's own Content-Type entry wins.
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
        // The GET passes null as the body, so the request carries only the URL and headers.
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

    public interface HttpListener {
        public void onSuccess(JSONObject response);

        public void onFail(JSONObject error);
    }
}
