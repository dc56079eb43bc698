/*
 * Response whose detail is a bare list of TypeListEntity name and id pairs.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class PSType {

    public int code;
    public String msg;
    public List<TypeListEntity> detail;
}
