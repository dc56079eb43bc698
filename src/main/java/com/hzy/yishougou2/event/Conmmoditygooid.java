package com.hzy.yishougou2.event;

/**
 * Event whose only payload is the int goodsId given to the constructor.
 */
public class Conmmoditygooid {
    public Conmmoditygooid(int goodsId) {
        this.goodsId = goodsId;
    }

    public int goodsId;
}
