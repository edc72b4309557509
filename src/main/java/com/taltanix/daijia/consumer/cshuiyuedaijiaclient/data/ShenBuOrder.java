package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.data;

/**
 * An order as the findOne calls answer it; type tells which service it belongs to.
 */
public class ShenBuOrder {

    private long orderId;
    private String status;
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
