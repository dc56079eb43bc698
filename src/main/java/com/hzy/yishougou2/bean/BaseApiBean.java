/*
 * Generic reply holder whose detail takes any caller-chosen type T.
 */
package com.hzy.yishougou2.bean;

/**
 * 功能:接口数据基类
 */
public class BaseApiBean<T> {
    public String msg;
    public int code;
    public T detail;
}
