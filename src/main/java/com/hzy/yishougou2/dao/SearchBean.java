/*
 * Row type for the xUtils table tab_Search. It keeps each search keyword once, since keyWord is
 * marked UNIQUE and id serves as the key.
 */
package com.hzy.yishougou2.dao;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tab_Search")
public class SearchBean {

    /**
     *  主键,自动增长
     */
    @Column(name = "id", isId = true)
    private int id;

    /**
     *  搜索关键字，唯一性
     */
    @Column(name = "keyWord", property = "UNIQUE")
    public String keyWord;
    /**
     * orm框架要求必须实现一个无参数的构造方法
     */
    public SearchBean(){

    }
}
