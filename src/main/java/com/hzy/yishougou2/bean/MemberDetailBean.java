/*
 * Maps the member detail reply that MineActivity reads: code and msg at the top level, and a
 * detail with username, mobile and avatar address, which that screen reads only when code is 1.
 */
package com.hzy.yishougou2.bean;

/**
 * Reply of member!member_detail.do: the signed-in member's own information.
 */
public class MemberDetailBean {

    private int code;
    private String msg;
    private DetailEntity detail;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private String uname;
        private String mobile;
        private String face;

        public String getUname() {
            return uname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFace() {
            return face;
        }
    }
}
