/*
 * Sends HTTP requests through one static AsyncHttpClient with a 10-second timeout. Each request
 * first checks for an active, available network and shows a short toast instead of sending when
 * there is none. The plain get overloads pass the library's own handler straight to the client.
 * post and the get that takes a RequestHttpHandler also attach a saved cookie, read the JSON
 * reply's code, msg and detail into a Requests object, and report to the caller: code 0 goes to
 * onSuccess and any other code to onFail, with onResult given the raw JSON text in both cases.
 * EnvelopeHandler sends replies that are not JSON objects down the failure path.
 */
package com.hzy.yishougou2.asynchttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Created by the first getInstance call, which stores the context passed at that moment.
     */
    private static HttpUtil instance = null;
    /**
     * Used both for the network check and for showing the toast; a null context makes
     * isNetworkConnected throw.
     */
    private Context context;
    /**
     * Shared by every HttpUtil and every request, so the timeout and any header set on it apply to
     * all calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(); // 实例话对象
    static {
        client.setTimeout(10 * 1000); // 设置链接超时
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test stops two
     * threads that both saw null from each building one. A context passed on any later call is
     * ignored.
     */
    public static HttpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil(context);
                }
            }
        }
        return instance;
    }

    public HttpUtil(Context context) {
        this.context = context;
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected; otherwise isAvailable decides.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
    {
        // When offline only the toast shows, and the handler gets no callback at all, not even a
        // finish.
        if (!isNetworkConnected()){
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            client.get(urlString, res);
        }

    }

    public void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // url里面带参数
    {
        if (!isNetworkConnected()){
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            client.get(urlString, params, res);
        }
    }

    /**
     * Java picks this overload over the AsyncHttpResponseHandler one when the handler's static
     * type is JsonHttpResponseHandler, because it is the more specific type; the behaviour is the
     * same.
     */
    public void get(String urlString, JsonHttpResponseHandler res) // 不带参数，获取json对象或者数组
    {

        if (!isNetworkConnected()){
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            client.get(urlString, res);
        }
    }

    public void get(String urlString, RequestParams params, JsonHttpResponseHandler res) // 带参数，获取json对象或者数组
    {
        if (!isNetworkConnected()){
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            client.get(urlString, params, res);
        }
    }

    public void get(String uString, BinaryHttpResponseHandler bHandler) // 下载数据使用，会返回byte数据
    {
        if (!isNetworkConnected()){
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            client.get(uString, bHandler);
        }
    }

    /**
     * Returns the shared static client, so any setting changed through it affects every request
     * this class makes.
     */
    public AsyncHttpClient getClient() {
        return client;
    }



    public void post(final String url,
                     final RequestParams params,
                     final RequestHttpHandler requestHandle)

    {

        Log.d("HttpUtil",url);

        // Returning here means requestHandle is never called while offline.
        if (!isNetworkConnected()) {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The cookie value is read from saved preferences on every call and set on the shared
        // client, not on this one request.
        client.addHeader("Cookie", CookieSaveUtil.getPreference(context));
        // Flow: the library parses the body. A JSON object reaches onSuccess below. An array or
        // plain text is rerouted by EnvelopeHandler to the JSONObject onFailure.
        client.post(url, params, new EnvelopeHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                System.out.println("onFinishonFinishonFinish");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Requests requests = new Requests();

                Log.d("HttpUtil","onSuccess");



                // getString and getInt throw JSONException for a missing key. The catch then
                // overwrites all three fields, so a half-filled Requests never goes out. For
                // example, {"code":0,"msg":"ok"} without "detail" fails on the first read, gets
                // code -1, goes to onFail, and onResult still receives that text.
                try {
                    // optString and optInt return a default for a missing key instead of throwing,
                    // so these prints can't trigger the catch.
                    System.out.println("onFinishonFinishonFinish"+response.optString("Data"));
                    System.out.println("onFinishonFinishonFinish"+response.optString("Detail"));;
                    System.out.println("onFinishonFinishonFinish"+response.optInt("Return"));
                    requests.setDetail( response.getString("detail"));
                    requests.setMsg(response.getString("msg"));
                    requests.setCode(response.getInt("code"));
                } catch (JSONException e) {
                    requests.setDetail("");
                    requests.setMsg("数据异常");
                    requests.setCode(-1);

                }

                // Only code 0 counts as success, and onResult always runs after the success or
                // fail callback, never before it.
                if (requests.getCode() == 0){
                    requestHandle.onSuccess(requests);
                    requestHandle.onResult(response.toString());

                }else{
                    requestHandle.onFail(requests);
                    requestHandle.onResult(response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                System.out.println("onFailureResponse"+errorResponse);

                // The failure path always uses a fixed msg and code -1 and never calls onResult.
                // errorResponse can be null, for example when EnvelopeHandler reroutes a
                // non-object body.
                Requests requests = new Requests();
                requests.setDetail("");
                requests.setMsg("数据异常");
                requests.setCode(-1);

                if (requests!=null)
                    requestHandle.onFail(requests);
                // super runs after the caller's onFail here; get below calls super first.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

    }

    public void get(String url, RequestParams params,
                    final RequestHttpHandler requestHandle) {

        if (!isNetworkConnected()  && context != null) {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {


            // Same cookie step as post, done before the shared client sends the request.
            client.addHeader("Cookie", CookieSaveUtil.getPreference(context));
            client.get(url, params, new EnvelopeHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    System.out.println("onFinishonFinishonFinish");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Same parsing as post, so a missing key gives code -1 and routes to onFail.
                    Requests requests = new Requests();
                    try {
                        requests.setDetail(response.getString("detail"));
                        requests.setMsg(response.getString("msg"));
                        requests.setCode(response.getInt("code"));
                    } catch (JSONException e) {
                        requests.setDetail("");
                        requests.setMsg("数据异常");
                        requests.setCode(-1);

                    }

                    if (requests.getCode() == 0) {
                        requestHandle.onSuccess(requests);
                        requestHandle.onResult(response.toString());

                    } else {
                        requestHandle.onFail(requests);
                        requestHandle.onResult(response.toString());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    // Here super.onFailure runs before onFail, the reverse of the order in post.
                    super.onFailure(statusCode, headers, throwable,
                            errorResponse);
                    Requests requests = new Requests();
                    requests.setDetail("");
                    requests.setMsg("数据异常");
                    requests.setCode(-1);
                    if (requests != null)
                        requestHandle.onFail(requests);
                }
            });
        }

    }

    /**
     * The handler of post and get. A body that is not a JSON object (an array, or text such as an
     * error page) has no envelope to read and goes to the JSONObject onFailure, and so to onFail.
     */
    private abstract static class EnvelopeHandler extends JsonHttpResponseHandler {
        /**
         * The class declares no abstract methods; being abstract only means it is used through
         * subclasses, as the anonymous handlers in post and get are.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            // A successful reply that is a JSON array has no code field to read, so it counts as a
            // failure. The throwable is null because the request itself worked. The (JSONObject)
            // cast picks one of the three four-argument onFailure overloads, since a bare null
            // would be ambiguous.
            onFailure(statusCode, headers, null, (JSONObject) null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            onFailure(statusCode, headers, null, (JSONObject) null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            // The JSONArray error body is dropped, so the receiving method sees a null
            // errorResponse.
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The text error body is dropped as well; only the throwable is passed on.
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }
    }
}
