package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A car for rent, with the filter options it matches and its daily price.
 */
public class RentCar {
    public long id;
    public String name;
    public long shopId;
    public long typeId;
    public long brandId;
    public long displacementId;
    public long transmissionId;
    public long price;
    public long seat;
}
