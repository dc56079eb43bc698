/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.hzy.yishougou2.event;

public class DownloadDoneNum {

}
