/*
 * Holds the cart reply as detail.cartList. Every item field is read-only except num, which the app
 * rewrites after a local quantity change so the item object carries the edited count.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 购物车列表。
 */
public class CartBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private List<CartListEntity> cartList;

        public List<CartListEntity> getCartList() {
            return cartList;
        }

        /**
         * 购物车中的一件商品；num 在本地修改数量后由 setNum 更新。
         */
        public static class CartListEntity {

            /**
             * cart_id names the row in the cart and is separate from goods_id, which names the
             * product.
             */
            private int cart_id;
            private String name;
            /**
             * price is a double. Multiplying it by num follows double arithmetic, so 9.9 times 3
             * gives 29.700000000000003, not exactly 29.7.
             */
            private double price;
            private int num;
            private int goods_id;
            private String image;

            public int getCart_id() {
                return cart_id;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
