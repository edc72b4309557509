package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A rental store; distance (km) from the position asked about.
 */
public class RentStore {
    public long id;
    public String name;
    public String cityName;
    public String address;
    public String phone;
    public double lat;
    public double lng;
    public double distance;
}
