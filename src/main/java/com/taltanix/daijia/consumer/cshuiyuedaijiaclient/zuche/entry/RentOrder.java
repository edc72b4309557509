package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A rental order; status is unpaid, paid or cancelled.
 */
public class RentOrder {
    public long id;
    public long shopId;
    public long vehicle;
    public String passengerPhone;
    public String status;
    public double totalFee;
    public Double score;
    public String content;
}
