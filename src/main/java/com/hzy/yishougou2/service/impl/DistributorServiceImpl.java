/*
 * Sends distributor audit requests as GET calls: fetch details, approve, and reject with a reason.
 * Each method appends business_id as a query parameter to a UrlInterface address. A reply is
 * parsed with GsonUtils into DistributorBean or BaseBean and handed to onSuccess. A network error
 * sends a fixed message to onFail, and onFinish is not called by any method here.
 */
package com.hzy.yishougou2.service.impl;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.DistributorBean;
import com.hzy.yishougou2.service.callback.CallBack;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DistributorServiceImpl implements  IDistributorService{

    @Override
    public void DistributorDetail(Context context, int business_id, final CallBack callBack) {
        HTTPUtils.get(context, UrlInterface.DETAILAUDIT + "?business_id=" + business_id, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                DistributorBean bean = GsonUtils.parseJSON(response,DistributorBean.class);
                // The raw reply is logged at error level after parsing, so it is logged whatever
                // the parse gives.
                Log.e("DistributorService","DistributorService:"+response);
                callBack.onSuccess(bean);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
            }
        });

    }

    @Override
    public void DistributorAuditPass(Context context, int business_id, final CallBack callBack) {
        HTTPUtils.get(context, UrlInterface.AUDITPASS + "?business_id=" + business_id, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = GsonUtils.parseJSON(response,BaseBean.class);
                callBack.onSuccess(baseBean);
            }
        });

    }

    @Override
    public void DistributorAuditReject(Context context, int business_id, String reason, final CallBack callBack) {
        // 驳回原因需编码后再拼入查询参数
        String encodedReason = String.valueOf(reason);
        // String.valueOf above turns a null reason into the text "null", so encoding never
        // receives null; UTF-8 is a required charset, so the catch is not expected to run and
        // would leave the reason unencoded.
        try {
            encodedReason = URLEncoder.encode(encodedReason, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For business_id 12 and reason "a b", this appends "?business_id=12&reason=a+b", since
        // URLEncoder encodes a space as "+".
        HTTPUtils.get(context, UrlInterface.AUDITREJECT + "?business_id=" + business_id + "&reason=" + encodedReason , new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onFail("网络连接错误！");
            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = GsonUtils.parseJSON(response,BaseBean.class);
                callBack.onSuccess(baseBean);
            }
        });
    }
}
