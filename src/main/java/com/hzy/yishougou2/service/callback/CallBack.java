/*
 * Every hook is an empty default, so callers override only the events they need.
 */
package com.hzy.yishougou2.service.callback;

/**
 * 回调函数
 */
public abstract class CallBack<T> {
    public void onSuccess(T data) {

    }

    public void onFail(String msg) {

    }

    public void onFinish() {

    }
}
