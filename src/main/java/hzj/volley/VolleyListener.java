package hzj.volley;

import com.android.volley.Response;

/**
 * 请求回调：成功时 onResponse(String)，失败时 onErrorResponse(VolleyError)。
 */
public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
}
