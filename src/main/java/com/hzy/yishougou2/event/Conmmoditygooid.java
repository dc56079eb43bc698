package com.hzy.yishougou2.event;

/**
 * Event whose only payload is the int type given to the constructor.
 */
public class Conmmoditygooid {
    public Conmmoditygooid(int type) {
        this.type = type;
    }

    public int type;
}
