/*
 * Holds a reply with code, msg and a detail that groups three independent sets of figures, all set
 * and read through plain setters and getters. No figure is derived from another here: the totals
 * are stored just as given, not summed from the other two groups.
 */
package com.hzy.yishougou2.bean;

/**
 * 钱包
 */
public class MyWalletBean {

    private int code;
    private String msg;

    /**
     * Null until setDetail is called, so getDetail() on an unset bean returns null.
     */
    private DetailEntity detail;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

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

        /**
         * Each of the three groups may be null on its own, so reading storeMap tells nothing about
         * whether distributorMap is set.
         */
        private StoreMapEntity storeMap;

        private DistributorMapEntity distributorMap;

        private TotalMapEntity totalMap;

        public void setStoreMap(StoreMapEntity storeMap) {
            this.storeMap = storeMap;
        }

        public void setDistributorMap(DistributorMapEntity distributorMap) {
            this.distributorMap = distributorMap;
        }

        public void setTotalMap(TotalMapEntity totalMap) {
            this.totalMap = totalMap;
        }

        public StoreMapEntity getStoreMap() {
            return storeMap;
        }

        public DistributorMapEntity getDistributorMap() {
            return distributorMap;
        }

        public TotalMapEntity getTotalMap() {
            return totalMap;
        }

        public static class StoreMapEntity {
            /**
             * The only double in this group. The other three are ints, so they can't hold a value
             * such as 0.5.
             */
            private double turnover;
            private int ticheng;
            /**
             * An int that accepts any value, including a negative one, without a check.
             */
            private int freeze;
            /**
             * Stored as set; nothing here compares it with turnover or freeze.
             */
            private int maywithdraw;

            public void setTurnover(double turnover) {
                this.turnover = turnover;
            }

            public void setTicheng(int ticheng) {
                this.ticheng = ticheng;
            }

            public void setFreeze(int freeze) {
                this.freeze = freeze;
            }

            public void setMaywithdraw(int maywithdraw) {
                this.maywithdraw = maywithdraw;
            }

            public double getTurnover() {
                return turnover;
            }

            public int getTicheng() {
                return ticheng;
            }

            public int getFreeze() {
                return freeze;
            }

            public int getMaywithdraw() {
                return maywithdraw;
            }
        }

        public static class DistributorMapEntity {
            /**
             * Every field in this group is an int, so fractional values can't be stored.
             */
            private int agencyNum;
            private int surplus;
            private int popularize;
            private int league;
            /**
             * Kept separate from popularize; this class doesn't link the two.
             */
            private int pop_money;
            /**
             * Returned as set by getTotaltx; no other field is derived from it.
             */
            private int totaltx;

            public void setAgencyNum(int agencyNum) {
                this.agencyNum = agencyNum;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }

            public void setPopularize(int popularize) {
                this.popularize = popularize;
            }

            public void setLeague(int league) {
                this.league = league;
            }

            public void setPop_money(int pop_money) {
                this.pop_money = pop_money;
            }

            public void setTotaltx(int totaltx) {
                this.totaltx = totaltx;
            }

            public int getAgencyNum() {
                return agencyNum;
            }

            public int getSurplus() {
                return surplus;
            }

            public int getPopularize() {
                return popularize;
            }

            public int getLeague() {
                return league;
            }

            public int getPop_money() {
                return pop_money;
            }

            public int getTotaltx() {
                return totaltx;
            }
        }

        public static class TotalMapEntity {
            /**
             * A double, while totalfreeze and totalwithdraw are ints, the same split as between
             * turnover and the other fields in StoreMapEntity.
             */
            private double totalturnover;
            /**
             * Not computed from freeze in StoreMapEntity; it holds whatever setTotalfreeze last
             * stored.
             */
            private int totalfreeze;
            /**
             * Kept exactly as set, with no range check, so a negative value is kept.
             */
            private int totalwithdraw;

            public void setTotalturnover(double totalturnover) {
                this.totalturnover = totalturnover;
            }

            public void setTotalfreeze(int totalfreeze) {
                this.totalfreeze = totalfreeze;
            }

            public void setTotalwithdraw(int totalwithdraw) {
                this.totalwithdraw = totalwithdraw;
            }

            public double getTotalturnover() {
                return totalturnover;
            }

            public int getTotalfreeze() {
                return totalfreeze;
            }

            public int getTotalwithdraw() {
                return totalwithdraw;
            }
        }
    }
}
