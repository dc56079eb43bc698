/*
 * Sends string requests through one Volley queue shared by the app, created on first use from the
 * application context. Each request puts the saved cookie into its Cookie header and decodes the
 * body as UTF-8; login requests also store the received Set-Cookie value, which later requests
 * then send. One VolleyListener gets both success and error callbacks, which Volley delivers on
 * the main thread.
 */
package hzj.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hzy.yishougou2.utils.CookieSaveUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：带上保存的 Cookie，按 UTF-8 读返回内容，回调在主线程。
 */
public class HTTPUtils {

    private static RequestQueue queue;

    /**
     * Synchronized so concurrent first calls create only one queue; the application context keeps
     * activities out of the static field.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static void get(Context context, String url, VolleyListener listener) {
        // Params are null because a GET has no body.
        queue(context).add(new AppRequest(context, Request.Method.GET, url, null, false, listener));
    }

    public static void post(Context context, String url, Map<String, String> params, VolleyListener listener) {
        queue(context).add(new AppRequest(context, Request.Method.POST, url, params, false, listener));
    }

    /**
     * 登录：保存返回的会话 Cookie
     */
    public static void postlogin(Context context, String url, Map<String, String> params, VolleyListener listener) {
        queue(context).add(new AppRequest(context, Request.Method.POST, url, params, true, listener));
    }

    private static class AppRequest extends StringRequest {
        private final Context context;
        private final Map<String, String> params;
        private final boolean saveCookie;

        AppRequest(Context context, int method, String url, Map<String, String> params, boolean saveCookie,
                   VolleyListener listener) {
            // The listener serves as both success and error listener through its two interfaces.
            super(method, url, listener, listener);
            this.context = context.getApplicationContext();
            this.params = params;
            this.saveCookie = saveCookie;
            // Responses are never cached, so every call reaches the server.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // With null params a POST is sent without a body.
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            String cookie = CookieSaveUtil.getPreference(context);
            // An empty saved cookie, the state before login, adds no Cookie header.
            if (cookie.length() > 0) {
                headers.put("Cookie", cookie);
            }
            return headers;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            if (saveCookie && response.headers != null) {
                // headers holds one value per name; only the part before the first ';' is stored,
                // dropping attributes like Path.
                for (Map.Entry<String, String> header : response.headers.entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                        // E.g. "sid=ab; Path=/" is saved as "sid=ab".
                        CookieSaveUtil.savePreference(context, header.getValue().split(";")[0]);
                    }
                }
            }
            String body;
            try {
                // UTF-8 is forced whatever charset Content-Type names, which StringRequest would
                // otherwise use.
                body = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                body = new String(response.data);
            }
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
