/*
 * Holds a head string, a content string and an int type, all set by the constructor.
 */
package com.hzy.yishougou2.event;

public class BillInfoEvent {
    public String head;
    public String content;
    public int type;

    public BillInfoEvent(String head, String content, int type) {
        this.head = head;
        this.content = content;
        this.type = type;
    }
}
