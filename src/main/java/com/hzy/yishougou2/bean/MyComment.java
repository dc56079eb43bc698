/*
 * Public-field holder for a reply with a paged comment list, where each result carries ids, text,
 * grade and two int fields.
 */
package com.hzy.yishougou2.bean;

import java.util.ArrayList;

public class MyComment {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity {

        public CommentListEntity comment_list;

        public static class CommentListEntity {
            /**
             * The paging numbers are stored as given; nothing here checks them against the size of
             * result.
             */
            public int currentPageNo;
            public int pageSize;
            public int totalCount;
            public int totalPageCount;

            /**
             * Declared as a concrete ArrayList, not a List, so only an ArrayList, or a subclass of
             * it, can be assigned.
             */
            public ArrayList<ResultEntity> result;

            public static class ResultEntity {
                public int goods_id;
                public String name;
                public int comment_id;
                public String image;
                public int grade;
                public String content;
                public int dateline;
                public String reply;
                public int replytime;
            }
        }
    }
}
