package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A group of car filter options (type, brand, ...).
 */
public class RentProperty {
    public long id;
    public String name;
}
