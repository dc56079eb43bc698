/*
 * Declares an empty class that has no fields or methods.
 */
package com.hzy.yishougou2.bean;

public class LoginDetail {
}
