package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * One filter option of the group parentId.
 */
public class RentScreen {
    public long id;
    public long parentId;
    public String name;
}
