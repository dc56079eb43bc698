/*
 * A name paired with an int typeId; PSType holds a list of these.
 */
package com.hzy.yishougou2.bean;

public class TypeListEntity {

    public String name;
    public int typeId;
}
