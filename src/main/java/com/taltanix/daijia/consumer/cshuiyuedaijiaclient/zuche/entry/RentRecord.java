package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A traffic violation during a rental.
 */
public class RentRecord {
    public long id;
    public long passengerId;
    public String address;
    public double fine;
    public int points;
}
