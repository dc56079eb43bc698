/*
 * Holds a paged list of sell-back records: paging numbers beside one page of results, each with an
 * ordersn, an id, a regtime and a tradestatus.
 */
package com.hzy.yishougou2.bean;

import java.util.ArrayList;

public class ReturnRequestbean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public SellBackListEntity sell_back_list;

        public static class SellBackListEntity {

            public int currentPageNo;
            public int pageSize;
            public int totalCount;
            public int totalPageCount;
            /**
             * One page of records; the paging fields above say which page it is.
             */
            public ArrayList<ResultEntity> result;

            public static class ResultEntity {

                public String ordersn;
                public int id;
                public int regtime;
                public int tradestatus;
            }
        }
    }
}
