/*
 * Callback that HttpUtil's post and get call with parsed or raw results.
 */
package com.hzy.yishougou2.asynchttp;

public interface RequestHttpHandler {
    void onSuccess(Requests requests); // 请求成功后需要做的工作

    void onFail(Requests requests); // 请求失败后的操作

    void onResult(String result);

}
