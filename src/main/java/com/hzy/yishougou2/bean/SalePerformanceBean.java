/*
 * An empty class: it declares no fields or methods.
 */
package com.hzy.yishougou2.bean;

public class SalePerformanceBean {
}
