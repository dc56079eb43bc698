/*
 * Posts goods queries as form parameters: keyword search, listing by tag, and a sorted listing
 * filtered by category, tag and keyword. Each method fills a parameter map, posts it to its
 * UrlInterface address, and first reads the reply's "code" field. Only then does it parse the
 * whole body with GsonUtils into Goods4Search, passing just its detail on. The three reply and
 * error handlers are identical; only the address and parameter names differ.
 */
package com.hzy.yishougou2.service.impl;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Context;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.bean.Goods4Search;
import com.hzy.yishougou2.service.ISearchService;
import com.hzy.yishougou2.service.callback.CallBack;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every query asks for PAGESIZE items per page. code 0 reports msg through onFail and code 1 hands
 * over the detail through onSuccess; any other code reaches neither. A network error reaches
 * onFail, and onFinish follows every reply and every error.
 */
public class SearchServiceImpl implements ISearchService {

    /**
     * Sent as text, e.g. "10". pageNo is passed through unchanged, so the caller decides whether
     * page numbers start at 0 or 1.
     */
    private final int PAGESIZE = 10;

    @Override
    public void searchGoods(Context context, String keyWord, int pageNo, final CallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        // This search sends its page as "pageNo", while the tag and sort queries send "page".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", PAGESIZE + "");
        HTTPUtils.post(context, UrlInterface.GOODSSEARCH, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
                // On a network error onFail runs before onFinish, the same order as a reply with
                // code 0.
                callBack.onFinish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    // A malformed body, or a missing or non-integer "code", throws JSONException,
                    // which is only printed; then neither onSuccess nor onFail runs.
                    switch (object.getInt("code")) {
                        case 0:
                            callBack.onFail(object.getString("msg"));

                            break;
                        case 1: {
                            // The body is read twice, as a JSONObject to check code and then by
                            // Gson, and onSuccess gets only detail, not the whole Goods4Search.
                            Goods4Search data = GsonUtils.parseJSON(response, Goods4Search.class);
                            callBack.onSuccess(data.detail);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try/catch, so a JSONException does not skip it and the caller can
                // still end its loading state.
                callBack.onFinish();
            }
        });
    }

    @Override
    public void getGoodsListByTag(Context context, String tag, int pageNo, final CallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The tag string is sent as "tag_id" with no other filter.
        params.put("tag_id", tag);
        params.put("page", pageNo + "");
        params.put("pageSize", PAGESIZE + "");
        HTTPUtils.post(context, UrlInterface.TAGGOODSLIST, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
                callBack.onFinish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    switch (object.getInt("code")) {
                        case 0:
                            callBack.onFail(object.getString("msg"));

                            break;
                        case 1: {
                            Goods4Search data = GsonUtils.parseJSON(response, Goods4Search.class);
                            callBack.onSuccess(data.detail);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after any code value or JSONException, like the search handler.
                callBack.onFinish();
            }
        });
    }


    @Override
    public void sortGoodsListByTag(Context context, String catId, String tagId, int sort, String keyWord, int pageNo, final CallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", catId);
        params.put("tag_id", tagId);
        // The int sort goes out in decimal as "goods_sort", e.g. 2 becomes "2"; catId, tagId and
        // keyWord are put in unchanged.
        params.put("goods_sort", sort + "");
        params.put("keyword", keyWord);
        params.put("page", pageNo + "");
        params.put("pageSize", PAGESIZE + "");
        HTTPUtils.post(context, UrlInterface.SORTPRODUCT, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
                callBack.onFinish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    // Same code handling as the other two queries: 0 sends msg to onFail, 1 sends
                    // detail to onSuccess.
                    switch (object.getInt("code")) {
                        case 0:
                            callBack.onFail(object.getString("msg"));

                            break;
                        case 1: {
                            Goods4Search data = GsonUtils.parseJSON(response, Goods4Search.class);
                            callBack.onSuccess(data.detail);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every reply, including an unknown code or a JSONException, so
                // onFinish comes last.
                callBack.onFinish();
            }
        });
    }
}
