package com.hzy.yishougou2.bean;

/**
 * 功能:登录接口返回
 */
public class LoginBean extends BaseBean {
}
