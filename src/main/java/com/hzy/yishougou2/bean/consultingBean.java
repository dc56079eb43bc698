/*
 * Holds a paged comment list: paging numbers beside one page of comments. Each comment has a user
 * name, level name, content, ids, times, a reply, a float grade, and untyped sex and face fields.
 */
package com.hzy.yishougou2.bean;

import java.util.ArrayList;

public class consultingBean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public CommentListEntity comment_list;

        public static class CommentListEntity {

            public int pageSize;
            public int totalPageCount;
            public int currentPageNo;
            public int totalCount;
            public ArrayList<ResultEntity> result;

            public static class ResultEntity {

                public String uname;
                public String levelname;
                public String content;
                public int comment_id;
                public int dateline;
                public String reply;
                public int replytime;
                public float grade;
                /**
                 * sex and face are typed Object, so whatever value they hold must be type-checked
                 * before use.
                 */
                public Object sex;
                public Object face;
            }
        }
    }
}
